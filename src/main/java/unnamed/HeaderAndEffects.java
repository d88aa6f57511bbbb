/*
 * Static forwarders that turn calls made with the app's Composer wrapper into calls on the UI kit,
 * the header and the node lookup code. The wrapper is unwrapped where the callee needs the real
 * composer. c builds a BufferedChannel and admits only the suspending overflow policy.
 */
package unnamed;


/** The screen header and LaunchedEffect. */
public final class HeaderAndEffects {
    private HeaderAndEffects() {
    }

    /** The screen header (ScreenHeaderKt.ScreenHeader). */
    public static void g(String title, String subtitle, int count, boolean showMenu, Action onMenu, Object leading, Object trailing, Action onAction, Composer composer, int changed, int mask) {
        ScreenHeaderKt.ScreenHeader(title, subtitle, count, showMenu, onMenu, leading, trailing, onAction, composer, changed, mask);
    }

    /** A channel of {@code capacity} (kotlinx's Channel with its defaults); only SUSPEND on overflow. */
    public static BufferedChannel c(int capacity, int defaults, kotlinx.coroutines.channels.BufferOverflow overflow) {
        // Any other policy, e.g. DROP_OLDEST, throws IllegalArgumentException naming it, so
        // callers get a suspending channel or nothing.
        if (overflow != kotlinx.coroutines.channels.BufferOverflow.SUSPEND) {
            throw new IllegalArgumentException("Only SUSPEND on overflow: " + overflow);
        }
        return new BufferedChannel(capacity);
    }

    public static void l(Composer composer, Lambda2 block, Object key) {
        // The key is handed on first, so the effect's block is cancelled and relaunched whenever
        // key changes between compositions.
        UiKitKt.launchedEffect(key, block, composer.real, 0);
    }

    /** A node's layout node: its density and layout direction (requireLayoutNode). */
    public static NodeLayout N(androidx.compose.ui.Modifier.Node node) {
        return NodeLookup.layout(node);
    }

    /** A node's coordinator of the given kind (4, layout): its measured size. */
    public static NodeCoordinator L(androidx.compose.ui.Modifier.Node node, int kind) {
        return NodeLookup.coordinator(node);
    }
}
