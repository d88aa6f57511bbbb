/*
 * Creates observable Compose state for any value. Under structural equality, writing a value equal
 * to the current one doesn't notify readers. H makes the same call.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

/** Compose's mutableStateOf with the structural-equality policy. */
public final class BooleanHolder {
    private BooleanHolder() {
    }

    public static ObservedState create(Object value) {
        return ObservedState.of(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }

    public static ObservedState H(Object value) {
        return create(value);
    }
}
