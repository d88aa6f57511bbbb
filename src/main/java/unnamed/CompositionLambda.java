/*
 * Keeps the arguments of one render call and replays it when invoked with a composer; the second
 * invoke argument plays no part.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Re-invokes {@link StatefulContent#render} with the captured arguments. */
public final class CompositionLambda extends ArityLambda implements Function2 {
   public final ContentState state;
   public final Modifier modifier;
   public final Function2 content;
   public final int changed;

   public CompositionLambda(ContentState state, Modifier modifier, Function2 content, int changed) {
      // super(2) records the two-argument arity of invoke.
      super(2);
      this.state = state;
      this.modifier = modifier;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Bit 1 is forced on in the stored value before updateChangedFlags, whatever changedArg
      // holds.
      int flags = ComposerFlags.updateChangedFlags(this.changed | 1);
      StatefulContent.render(this.state, this.modifier, this.content, composer, flags);
      return Unit.INSTANCE;
   }
}
