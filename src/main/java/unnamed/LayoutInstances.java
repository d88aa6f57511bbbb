/*
 * Gives direct access to the shared Column, Row and Box scope objects. Through them, their
 * scope-only modifier functions can be called outside a layout's content lambda. The private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

/** Compose's shared column, row and box scopes. */
final class LayoutInstances {
    static final ColumnScope COLUMN = ColumnScopeInstance.INSTANCE;
    static final RowScope ROW = RowScopeInstance.INSTANCE;
    static final BoxScope BOX = BoxScopeInstance.INSTANCE;

    private LayoutInstances() {
    }
}
