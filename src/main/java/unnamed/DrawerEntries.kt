/*
 * Holds the drawer's fixed composable entries, each built once with the object under its own key
 * constant. G runs suspending work inside one Room transaction: it commits when the block returns,
 * rolls back when the block throws, and returns the block's result.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.obnotra.appp.R

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending

/** Static helpers kept in one holder. */
object DrawerEntries {
    /** The drawer's search and about entries: label (g, i) and icon (h, j). */
    @JvmField val g = ComposableContent.of(0x7b01, composable { Text(stringResource(R.string.nav_search)) })

    @JvmField val h = ComposableContent.of(0x7b02, composable { placeholderIcon() })

    @JvmField val i = ComposableContent.of(0x7b03, composable { Text(stringResource(R.string.nav_about)) })

    @JvmField val j = ComposableContent.of(0x7b04, composable { placeholderIcon() })

    /** Runs [block] in one transaction of [db]. */
    @JvmStatic
    suspend fun <R> G(db: RoomDatabase, block: suspend () -> R): R = performInTransactionSuspending(db, block)
}
