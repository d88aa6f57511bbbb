/*
 * Static helpers for Java: a character-boundary lookup through java.text.BreakIterator, plus
 * wrappers that create Compose snapshot state and collect a flow into state.
 */
package unnamed;

import java.text.BreakIterator;

/** Static helpers kept in one holder. */
public final class CharAndStateHelpers {
    private CharAndStateHelpers() {
    }

    /** The boundary finder for characters, or null where none is available. */
    public static CharBoundaryFinder w() {
        // Always null here, so callers of w must handle having no finder.
        return null;
    }

    /** The end of the character that starts at {@code offset}, or -1 at the end of the text. */
    public static int u(int offset, String text) {
        // An offset at or past the end returns -1 before any iterator is built; for example,
        // offset 5 in a five-character text gives -1.
        if (offset >= text.length()) {
            return -1;
        }
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        // following returns the first boundary after offset, so offset 0 in "ab" gives 1. A
        // negative offset makes following throw IllegalArgumentException.
        return iterator.following(offset);
    }

    /** mutableStateOf(value). */
    public static ObservedState H(Object value) {
        // With structural equality, writing a value equal to the current one does not count as a
        // change, so readers are not invalidated.
        return ObservedState.of(androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy()));
    }

    public static StateReader n(kotlinx.coroutines.flow.Flow flow, Object initial, Object context, Composer composer, int changed, int mask) {
        // composer.real is the Compose composer inside the app wrapper; the flow is collected
        // through UiKitKt.collectState with changed flags of 0.
        return UiKitKt.collectState(flow, initial, composer.real, 0);
    }
}
