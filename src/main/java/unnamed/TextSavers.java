/*
 * Two ValueSaver instances, created when the class loads and shared by every caller.
 */
package unnamed;

/** Compose's savers of text values. */
public final class TextSavers {
    public static ValueSaver a = new ValueSaver();
    public static ValueSaver p = new ValueSaver();

    private TextSavers() {
    }
}
