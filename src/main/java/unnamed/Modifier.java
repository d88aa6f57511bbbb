package unnamed;

/**
 * A Compose Modifier as the app's code chains it: {@code then} (or {@code e}) keeps the
 * result one of ours. Every such object is a real Compose Modifier.
 */
public interface Modifier extends androidx.compose.ui.Modifier {
    @Override
    default Modifier then(androidx.compose.ui.Modifier other) {
        return ModifierChain.of(androidx.compose.ui.Modifier.super.then(other));
    }

    default Modifier e(androidx.compose.ui.Modifier other) {
        return then(other);
    }
}
