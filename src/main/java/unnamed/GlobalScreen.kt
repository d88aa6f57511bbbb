package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text

/*
 * The global (dateless) tasks screen's pieces (DrawerContent mode 0).
 */

/** The global screen's view model. */
open class fp2

/** The global screen's editor. */
open class jq0

/** The empty state's action (kind 3): turns the add flag on. */
class to(private val viewModel: fp2, private val flag: bk2, private val kind: Int) : co0 {
    override fun a(): Any? {
        (flag as MutableStateHolder).setValue(true)
        return kotlin.Unit
    }
}

/** The global list's items (kind 10): one row per task. */
class c2(private val tasks: bk2, private val editor: jq0, private val viewModel: fp2, private val kind: Int) : no0 {
    override fun k(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val list = tasks.value as List<com.obnotra.app.domain.model.Task>
        (value as LazyListScope).items(list, key = { it.id }) { task -> ListItem(headlineContent = { Text(task.title) }) }
        return kotlin.Unit
    }
}
