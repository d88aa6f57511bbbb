/*
 * Immutable pair of width and brush whose equality, hash and text all use both fields: width goes
 * through DpValues.areEqual and DpValues.format, and brush through its own equals and toString.
 */
package unnamed;

import androidx.compose.ui.graphics.Brush;

public final class BorderStroke {
   public final float width;
   public final Brush brush;

   public BorderStroke(float width, Brush brush) {
      this.width = width;
      this.brush = brush;
   }

   @Override
   public final String toString() {
      return "BorderStroke(width=" + DpValues.format(this.width) + ", brush=" + this.brush + ')';
   }

   @Override
   public final int hashCode() {
      // The hash is the brush hash plus 31 times the width's float hash, combining the same two
      // fields that equals compares.
      return this.brush.hashCode() + Float.hashCode(this.width) * 31;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BorderStroke) {
            BorderStroke stroke = (BorderStroke)other;
            if (DpValues.areEqual(this.width, stroke.width) && this.brush.equals(stroke.brush)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
