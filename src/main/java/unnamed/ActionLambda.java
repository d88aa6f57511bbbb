/*
 * Function object whose kind picks one of two behaviours. Kind 0 draws a 48-size icon button whose
 * click handler wraps the stored callback. Any other kind passes the first argument to that
 * callback and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ActionLambda implements ComposableFunction2 {
    public final int kind;
    public final UnaryFunction callback;

    public ActionLambda(UnaryFunction no, int i) {
        this.kind = i;
        this.callback = no;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The body runs only when the composer reports it must. Here the test uses the low
                // bit and whether the two low bits of the flags equal 2. Otherwise skipToGroupEnd
                // keeps what was drawn before.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    boolean callbackChanged = composer.changed(this.callback);
                    final UnaryFunction continuation2 = this.callback;
                    Object onClick = composer.rememberedValue();
                    // The click wrapper is rebuilt only when the callback changed or nothing has
                    // been remembered yet, so the icon button gets the same handler across
                    // recompositions.
                    if (callbackChanged || onClick == ComposerCompanion.EMPTY) {
                        onClick = new InvokeCallback(5, continuation2, false);
                        composer.updateRememberedValue(onClick);
                    }
                    OptionRows.iconButton((Callback) onClick, SizeModifiers.size(EmptyModifier.INSTANCE, 48.0f), false, null, null, ComposeUtils.iconContent, composer, 1572912, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Kinds other than 0 cast the second argument to Unit and ignore it.
                Unit unused = (Unit) obj2;
                this.callback.invoke(obj);
                return Unit.INSTANCE;
        }
    }
}
