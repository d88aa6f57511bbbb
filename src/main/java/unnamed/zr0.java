package unnamed;


/** LazyColumn. */
public final class zr0 {
    private zr0() {
    }

    public static void a(androidx.compose.ui.Modifier modifier, s61 state, es1 contentPadding, Object arrangement, Object alignment, Object fling, boolean userScrollEnabled, Object overscroll, no0 content, Composer composer, int changed, int mask) {
        UiKitKt.lazyColumn((mask & 1) != 0 ? null : modifier, (mask & 2) != 0 ? null : state, (mask & 4) != 0 ? null : contentPadding, content, composer.real, 0);
    }
}
