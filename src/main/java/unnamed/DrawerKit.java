/*
 * Java entry points that forward the drawer and its items from the app's composer to UiKitKt,
 * unwrapping composer.real and always passing 0 as the changed mask.
 */
package unnamed;


/** The modal navigation drawer and its items. */
public final class DrawerKit {
    /**
     * Cannot be instantiated; only the static calls are meant to be used.
     */
    private DrawerKit() {
    }

    /** The modal drawer; gesturesEnabled and scrimColor are left at their defaults. */
    public static void c(Object drawerContent, androidx.compose.ui.Modifier modifier, DrawerStateHolder drawerState, boolean gesturesEnabled, long scrimColor, Object content, Composer composer, int changed) {
        UiKitKt.modalDrawer(drawerContent, drawerState, content, composer.real, 0);
    }

    public static void d(Object label, boolean selected, Action onClick, androidx.compose.ui.Modifier modifier, Object icon, Object badge, Object colors, Composer composer, int changed) {
        UiKitKt.drawerItem(label, selected, onClick, modifier, icon, composer.real, 0);
    }
}
