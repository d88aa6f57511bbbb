package com.obnotra.app

import androidx.work.impl.WorkManagerImpl

/** Resets between tests what a real process would never have twice. */
object TestSupport {
    /** WorkManager keeps its instance in static fields, which would outlive the test's application. */
    fun resetWorkManager() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}

/** Runs the main screen in Robolectric and reads and clicks its Compose semantics. */
class Screen(intent: android.content.Intent? = null) {
    val controller = org.robolectric.Robolectric.buildActivity(com.obnotra.app.presentation.MainActivity::class.java, intent).setup()
    val activity: com.obnotra.app.presentation.MainActivity get() = controller.get()

    init {
        settle()
    }

    /** Lets Compose run its frames and the main looper its messages. */
    fun settle(frames: Int = 30) {
        repeat(frames) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
    }

    private fun root(): androidx.compose.ui.semantics.SemanticsNode {
        val host = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        return (host.getChildAt(0) as androidx.compose.ui.node.RootForTest).semanticsOwner.unmergedRootSemanticsNode
    }

    private fun all(node: androidx.compose.ui.semantics.SemanticsNode = root()): List<androidx.compose.ui.semantics.SemanticsNode> =
        listOf(node) + node.children.flatMap { all(it) }

    /** Every text on the screen, in layout order. */
    fun texts(): List<String> = all().flatMap { n ->
        n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.map { it.text }
    }

    fun tags(): List<String> = all().mapNotNull { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } }

    private fun find(key: String) = all().firstOrNull { n ->
        n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } == key ||
            n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { emptyList() }.contains(key) ||
            n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.any { it.text == key }
    } ?: error("nothing on the screen is $key; tags: ${tags()}, texts: ${texts()}")

    /** Clicks the node with this tag, content description or text (or its nearest clickable parent). */
    fun click(key: String) {
        var node: androidx.compose.ui.semantics.SemanticsNode? = find(key)
        while (node != null && androidx.compose.ui.semantics.SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    fun has(key: String) = runCatching { find(key) }.isSuccess
}
