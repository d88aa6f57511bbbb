package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Static helpers that R8 merged into one holder. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
