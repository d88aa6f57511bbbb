package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow

/** Static helpers kept in one holder. */
object QueryFlowHelpers {
    /** A flow of [block]'s result that runs again whenever one of [tables] changes. */
    @JvmStatic
    fun <R> x(db: RoomDatabase, tables: Array<String>, block: (SqlDriver) -> R): Flow<R> =
        createFlow(db, false, tables) { connection -> block(SqlDriver(connection)) }

    /** invalidateDraw. */
    @JvmStatic
    fun J(node: androidx.compose.ui.node.DrawModifierNode) = NodeLookup.invalidateDraw(node)
}
