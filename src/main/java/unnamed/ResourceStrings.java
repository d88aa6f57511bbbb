/*
 * Unwraps the app's Composer for stringResource and converts packed sizes.
 */
package unnamed;


/** stringResource. */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String W(int id, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer.real, 0);
    }

    /** IntSize.toSize: a packed int size as a packed float size. */
    public static long d0(long size) {
        // Width is in the high 32 bits and height in the low 32; for example, 100 by 50 becomes
        // 100.0 by 50.0.
        return Packer.pack((float) (int) (size >> 32), (float) (int) size);
    }
}
