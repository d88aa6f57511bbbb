/*
 * Two-argument composable body with three variants picked by kind, each holding a packed colour
 * and two captured objects. Kind 0 provides the colour and the labelLarge text style around a
 * keyed scoped content lambda. Kind 1 draws a text button coloured by color that acts on an
 * ActionTarget and shows a String label. Any other kind hands the colour, a text style and content
 * to ContentStyleProvider.
 */
package unnamed;

import kotlin.Unit;

public final class DispatchLambda implements ComposableFunction2 {
    public final int kind;
    /**
     * Packed colour. Kinds 0 and 2 pass it to the content-style providers, and kind 1 passes it as
     * the second colour argument to ButtonStyles.colors.
     */
    public final long color;
    /**
     * Kind 0 reads a ContentScope here, kind 1 an ActionTarget and other kinds a TextColor.
     */
    public final Object first;
    /**
     * Kind 0 reads the inner content lambda here, kind 1 the label String and other kinds the
     * content to style.
     */
    public final Object second;

    public DispatchLambda(long j, Object obj, Object obj2, int i) {
        this.kind = i;
        this.color = j;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // The body runs only when the composer says so, based on the low bit and whether
                // the two low bits equal 2. Otherwise skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextColor textColor = ((MaterialTheme) composer.consume(MaterialThemeKeys.typography)).labelLarge;
                    // The scope and the inner content are wrapped in a composable lambda with a
                    // fixed key, then styled with this colour.
                    Arrangement content = ComposableLambdas.composableLambda(417635459, new ScopedContentLambda(1, (ContentScope) this.first, (ComposableFunction3) this.second), composer);
                    LayoutComposables.provideContentStyle(this.color, textColor, content, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                ActionTarget target = (ActionTarget) this.first;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    FixedPadding padding = ButtonStyles.contentPadding;
                    ButtonColorSet colors = ButtonStyles.colors(0L, this.color, composer, 13);
                    boolean targetChanged = composer.changed(target);
                    Object onClick = composer.rememberedValue();
                    // The click handler is rebuilt only when the target changed or nothing is
                    // remembered yet.
                    if (targetChanged || onClick == ComposerCompanion.EMPTY) {
                        onClick = new ActionTargetCallback(target, 1);
                        composer.updateRememberedValue(onClick);
                    }
                    // The label String from the second slot is drawn inside its own keyed
                    // composable lambda as the button's content.
                    CommonUtils.textButton((Callback) onClick, null, false, null, colors, null, ComposableLambdas.composableLambda(521110564, new LabelContent((String) this.second, 2), composer), composer, 805306368, 494);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextColor textColor2 = (TextColor) this.first;
                    ComposableFunction2 content = (ComposableFunction2) this.second;
                    // The colour, the captured text style and the content are forwarded unchanged.
                    ContentStyleProvider.provide(this.color, textColor2, content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
