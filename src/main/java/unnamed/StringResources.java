/*
 * Resolves Android string resources through the current composition's Composer, always with change
 * flags 0; get is W under another name.
 */
package unnamed;

/** stringResource, plain (W) and with format arguments (X). */
public final class StringResources {
    private StringResources() {
    }

    public static String W(int id, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer.real, 0);
    }

    public static String get(int id, Composer composer) {
        return W(id, composer);
    }

    /**
     * args fill the format placeholders in order: a resource reading "%1$d items" with {3} gives
     * "3 items".
     */
    public static String X(int id, Object[] args, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, args, composer.real, 0);
    }

    /** The global snapshot's unsupported operations fail here. */
    public static void fail() {
        throw new IllegalStateException("Unsupported operation on the global snapshot");
    }
}
