/*
 * Holds the date picker's confirm label, built once from the ok string.
 */
package unnamed;

/** The date picker's confirm label. */
public final class DateLambdas {
    public static final ComposableContent buttonContent = SettingsPartsKt.label(com.obnotra.appp.R.string.ok);

    private DateLambdas() {
    }
}
