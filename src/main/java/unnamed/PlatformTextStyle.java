/*
 * Value holder pairing a platform span style with a platform paragraph style, with equality,
 * hashing and a readable string over both fields.
 */
package unnamed;

import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.PlatformSpanStyle;

public final class PlatformTextStyle {
  public final PlatformSpanStyle spanStyle;
  public final PlatformParagraphStyle paragraphStyle;

  public PlatformTextStyle(PlatformSpanStyle spanStyle, PlatformParagraphStyle paragraphStyle) {
    this.spanStyle = spanStyle;
    this.paragraphStyle = paragraphStyle;
  }

  /**
   * Two instances are equal when both paragraphStyle and spanStyle match through
   * ObjectUtils.areEqual; paragraphStyle is compared first.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PlatformTextStyle)) {
      return false;
    }
    PlatformTextStyle other = (PlatformTextStyle) o;
    PlatformParagraphStyle paragraphStyle = other.paragraphStyle;
    if (!ObjectUtils.areEqual(this.paragraphStyle, paragraphStyle)) {
      return false;
    }
    if (!ObjectUtils.areEqual(spanStyle, other.spanStyle)) {
      return false;
    }
    return true;
  }

  /**
   * A null field counts as 0, so with both null the hash is 0; with a span hash of 2 and a
   * paragraph hash of 5 it is 2 * 31 + 5 = 67.
   */
  @Override
  public final int hashCode() {
    PlatformSpanStyle spanStyle = this.spanStyle;
    int i = (spanStyle != null ? spanStyle.hashCode() : 0) * 31;
    PlatformParagraphStyle paragraphStyle = this.paragraphStyle;
    return i + (paragraphStyle != null ? paragraphStyle.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "PlatformTextStyle(spanStyle=" + spanStyle + ", paragraphSyle=" + paragraphStyle + ")";
  }
}
