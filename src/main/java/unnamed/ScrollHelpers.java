package unnamed;


/** rememberScrollState and verticalScroll. */
public final class ScrollHelpers {
    private ScrollHelpers() {
    }

    public static ScrollStateHolder B(Composer composer) {
        return new ScrollStateHolder(androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer.real, 0, 1));
    }

    /**
     * Modifier.verticalScroll: foundation's scrolling container (gestures, overscroll, clip) and
     * NodeElement2's scroll layout. The container is internal to foundation in Kotlin; Java calls it.
     */
    public static ChainableModifier D(androidx.compose.ui.Modifier modifier, ScrollStateHolder state) {
        androidx.compose.ui.Modifier container = androidx.compose.foundation.ScrollingContainerKt.scrollingContainer(ModifierChain.unwrap(modifier), state.real,
                androidx.compose.foundation.gestures.Orientation.Vertical, true, false, null, null, true, null, null);
        return (ChainableModifier) ModifierChain.of(container.then(new NodeElement2(state)));
    }

    /**
     * Keeps a scroll state's extent and viewport as a scroll layout measured them. ScrollState's
     * setters are internal to foundation; Java reaches them under their compiled names.
     */
    public static void setExtent(androidx.compose.foundation.ScrollState state, int maxValue, int viewportSize) {
        state.setMaxValue$foundation_release(maxValue);
        state.setViewportSize$foundation_release(viewportSize);
    }
}
