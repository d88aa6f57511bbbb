package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A screen's header: the menu (or back) button, the title with its subtitle, the count of items,
 * and its action (add, or clear on the completed screen). [leading] and [trailing] are never given by the screens.
 */
@Composable
fun ScreenHeader(
    title: String, subtitle: String?, count: Int, showMenu: Boolean, onMenu: Action?, leading: Any? = null, trailing: Any? = null,
    onAction: Action?,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showMenu && onMenu != null) {
            IconButton({ onMenu.a() }, Modifier.semantics { contentDescription = "menu" }) { placeholderIcon() }
        }
        Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(title, Modifier.testTag("header_title"), style = MaterialTheme.typography.titleLarge)
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodyMedium)
        }
        if (count > 0) Text(count.toString(), Modifier.padding(12.dp).testTag("header_count"))
        if (onAction != null) IconButton({ onAction.a() }, Modifier.testTag("header_action")) { placeholderIcon(MaterialTheme.colorScheme.secondary) }
    }
}
