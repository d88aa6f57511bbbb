/*
 * Reads the user's font weight adjustment from the context's current resource configuration,
 * through the shared instance a.
 */
package unnamed;

import android.content.Context;

public final class FontWeightReader {
    public static final FontWeightReader a = new FontWeightReader();

    public final int a(Context context) {
        // This Configuration field exists only on API 31 and later, so callers must check the
        // version first.
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }
}
