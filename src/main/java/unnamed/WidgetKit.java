/*
 * Static entry points that take the app's Composer wrapper, call the app's composables, and pass
 * them composer.real with a changed value of 0. Mask bits choose defaults: a set bit leaves out
 * the argument it stands for. Equality and modifier materialising are handed to Objects.equals and
 * ObjectUtils.
 */
package unnamed;

/** Equality, materialize, and the drawer header, picker row and button. */
public final class WidgetKit {
    private WidgetKit() {
    }

    public static boolean C(Object a, Object b) {
        // Two nulls are equal, and a null is never equal to a value.
        return java.util.Objects.equals(a, b);
    }

    public static ChainableModifier g0(Composer composer, androidx.compose.ui.Modifier modifier) {
        return ObjectUtils.materializeModifier(composer, modifier);
    }

    /** The drawer header. */
    public static void g(String name, Action onClick, Composer composer, int changed) {
        AppRootKt.DrawerHeader(name, onClick, composer.real, 0);
    }

    /** A picker row: icon, label, value and an optional trailing content; mask 16 leaves out the trailing. */
    public static void h(Object icon, String label, String value, Action onClick, Object trailing, Composer composer, int changed, int mask) {
        // Example: mask 16 passes null as the trailing content whatever was given, while mask 0
        // passes it on.
        EditorKt.PickerRow(icon, label, value, onClick, (mask & 16) != 0 ? null : trailing, composer.real, 0);
    }

    /**
     * material3 TextButton, as the button ObjectUtils.composeContent makes with the text button's
     * defaults; mask 2 leaves out the modifier, 4 the enabled flag (enabled).
     */
    public static void r(Callback onClick, androidx.compose.ui.Modifier modifier, boolean enabled, Object shape, Object colors, Object border, Object content, Composer composer, int changed, int mask) {
        // A set 4 bit forces enabled to true, so mask 4 with enabled false still gives an enabled
        // button; a set 2 bit passes null as the modifier.
        ObjectUtils.composeContent(onClick, (mask & 2) != 0 ? null : modifier, (mask & 4) != 0 || enabled, (ModifierState) shape, (AlignmentSpec) colors, (BorderStroke) border, null, (Arrangement) content, composer, 0);
    }

    /** material3 Button. */
    public static void a(Action onClick, androidx.compose.ui.Modifier modifier, boolean enabled, ShapeValue shape, Object colors, Object elevation, Object border, Object contentPadding, Object content, Composer composer, int changed, int mask) {
        UiKitKt.button(onClick, modifier, enabled, shape, content, composer.real, 0);
    }
}
