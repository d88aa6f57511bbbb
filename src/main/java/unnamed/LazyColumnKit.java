/*
 * Forwards a lazy column to the UI kit. Each set bit of mask swaps one parameter for null, e.g.
 * mask 5 (bits 1 and 4) nulls modifier and contentPadding but keeps state.
 */
package unnamed;


/** LazyColumn. */
public final class LazyColumnKit {
    private LazyColumnKit() {
    }

    public static void a(androidx.compose.ui.Modifier modifier, ListState state, ContentPadding contentPadding, Object arrangement, Object alignment, Object fling, boolean userScrollEnabled, Object overscroll, UnaryCallback content, Composer composer, int changed, int mask) {
        UiKitKt.lazyColumn((mask & 1) != 0 ? null : modifier, (mask & 2) != 0 ? null : state, (mask & 4) != 0 ? null : contentPadding, content, composer.real, 0);
    }
}
