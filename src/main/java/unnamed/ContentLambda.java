/*
 * Holds the arguments of one ObjectUtils.composeContent call and replays that call when invoked
 * with a Composer, returning Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContentLambda implements CoroutineScope {

   public final AlignmentSpec alignment;
   public final Modifier painter;
   public final Callback content;
   public final boolean clipToBounds;
   public final ContentScope textStyle;
   public final ModifierState modifierState;
   public final BorderStroke scrollState;
   public final int maxLines;
   public final Arrangement colorScheme;


   /**
    * Stores each argument as given, with no null checks.
    */
   public ContentLambda(Callback content, Modifier painter, boolean clipToBounds, ModifierState modifierState, AlignmentSpec alignment, BorderStroke scrollState, ContentScope textStyle, Arrangement colorScheme, int maxLines) {
      this.content = content;
      this.painter = painter;
      this.clipToBounds = clipToBounds;
      this.modifierState = modifierState;
      this.alignment = alignment;
      this.scrollState = scrollState;
      this.textStyle = textStyle;
      this.colorScheme = colorScheme;
      this.maxLines = maxLines;
   }


   @Override
   public final Object invoke(Object arg0, Object arg1) {
      int flags = ((Integer)arg1).intValue();
      Composer composer = (Composer)arg0;
      int changed = this.maxLines;
      // The flags passed on come from the stored maxLines value with bit 1 set, run through
      // ChangedFlags.update; the Integer argument plays no part in them.
      flags = ChangedFlags.update(changed | 1);
      ObjectUtils.composeContent(this.content, this.painter, this.clipToBounds, this.modifierState, this.alignment, this.scrollState, this.textStyle, this.colorScheme, composer, flags);
      return Unit.INSTANCE;
   }
}
