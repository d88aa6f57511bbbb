package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Static helpers kept in one holder. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** The modifier with its composed parts made (Compose's materializeModifier). */
    public static ChainableModifier materializeModifier(Composer composer, androidx.compose.ui.Modifier modifier) {
        return (ChainableModifier) ModifierChain.of(androidx.compose.ui.ComposedModifierKt.materializeModifier(composer.real, ModifierChain.unwrap(modifier)));
    }

    public static ChainableModifier g0(Composer composer, androidx.compose.ui.Modifier modifier) {
        return materializeModifier(composer, modifier);
    }

    /** Material3's button (LibraryLambdasKt.composeButton); it restarts through ContentLambda. */
    public static void composeContent(Callback onClick, androidx.compose.ui.Modifier modifier, boolean enabled, ModifierState shape, AlignmentSpec colors, BorderStroke border, ContentScope contentPadding, Arrangement content, Composer composer, int changed) {
        LibraryLambdasKt.composeButton(onClick, modifier, enabled, shape, colors, border, contentPadding, content, composer, changed);
    }

    /** The navigation rail of the top-level destinations. */
    public static void listSection(java.util.List items, String currentRoute, UnaryFunction onNavigate, Composer composer, int changed) {
        AppRootKt.NavigationRailSection(items, currentRoute, onNavigate, composer.real, 0);
    }

    /** Whether the two dates are the same day. */
    public static boolean isSameDay(java.time.LocalDate a, java.time.LocalDate b) {
        return java.util.Objects.equals(a, b);
    }

    /** Whether two values are equal (Intrinsics.areEqual). */
    public static boolean C(Object a, Object b) {
        return EqualityUtil.areEqual(a, b);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** Intrinsics.areEqual. */
    public static boolean equal(Object a, Object b) {
        return EqualityUtil.areEqual(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return EqualityUtil.areEqual(a, b);
    }
}
