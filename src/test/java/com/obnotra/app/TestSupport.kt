/*
 * Shared harness for the Robolectric tests. Screen builds MainActivity, drives frames and layout
 * by hand, and finds nodes by test tag, content description or text across the Compose semantics
 * trees of every window. Every Screen adds itself to a companion list, and resetWorkManager, run
 * from @After, closes them all before it clears WorkManager's static instances. There are two
 * polling loops. The top-level waitFor only runs the main looper's due messages, with a 10 s
 * limit. Screen.waitFor advances the looper clock and lays out frames, with a 15 s limit.
 */
package com.obnotra.app

import androidx.work.impl.WorkManagerImpl

/** Resets between tests what a real process would never have twice. */
object TestSupport {
    /** WorkManager keeps its instance in static fields, which would outlive the test's application. */
    fun resetWorkManager() {
        Screen.closeAll()
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // Both names are static fields, so the receiver is null. Clearing them lets the next
            // test's application get its own WorkManager instance instead of one bound to an
            // earlier application.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}

/** Runs the main looper until [condition] holds, for at most ten seconds. */
inline fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    // The condition is checked first. When it already holds, nothing is idled.
    while (!condition()) {
        // idle() runs only the messages already due and does not advance the looper clock, so no
        // frames come from it while the choreographer is paused.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The deadline is checked after each idle, so a condition that never holds fails with
        // "timed out" after about ten seconds.
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
    }
}

/** Runs the main screen in Robolectric and reads and clicks its Compose semantics. */
class Screen(intent: android.content.Intent? = null) {
    init {
        // Frames come with the looper's clock (one per 16 ms that settle() lets pass), not at once
        // whenever one is asked for: an endless animation (the voice wave) would never let go.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    }

    /**
     * This property comes after the first init block, so the choreographer is already paused when
     * setup() creates, starts and resumes the activity.
     */
    val controller = org.robolectric.Robolectric.buildActivity(com.obnotra.app.presentation.MainActivity::class.java, intent).setup()
    val activity: com.obnotra.app.presentation.MainActivity get() = controller.get()

    init {
        // The first frames are settled before the screen registers for closing, so a test starts
        // on a composed, laid-out screen.
        settle()
        open += this
    }

    /**
     * Ends the activity and lets Compose finish its work: Compose's main dispatcher outlives the
     * test, and a recomposition still queued when Robolectric resets the looper would never run.
     */
    fun close() {
        // The lifecycle steps run in Android's order, and each call returns the controller for the
        // next.
        controller.pause().stop().destroy()
        settle()
    }

    companion object {
        private val open = mutableListOf<Screen>()

        /** Closes the screens a test opened (call in @After). */
        fun closeAll() {
            // runCatching keeps one failing close from leaving later screens open. The list is
            // cleared in any case.
            open.forEach { runCatching { it.close() } }
            open.clear()
        }
    }

    /** Lets Compose run its frames and the main looper its messages. */
    fun settle(frames: Int = 30) {
        // Each frame does four things in order. It sends pending snapshot writes, so recomposition
        // is scheduled. It advances the looper by 16 ms, which lets the paused choreographer emit
        // one frame. It lays out the windows. It measures and lays out each Compose root. The
        // default of 30 frames is 480 ms of looper time, and settle(2) is 32 ms.
        repeat(frames) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            layOut()
            composeViews().forEach { it.measureAndLayoutForTest() }
        }
    }

    /** Robolectric runs no layout traversals by itself: each window's views are measured and laid out by hand. */
    private fun layOut() {
        val metrics = activity.resources.displayMetrics
        for (view in windows()) {
            // A view not yet laid out has width 0 and gets the display size. Once laid out, it
            // keeps its own size, so dialogs smaller than the screen aren't stretched.
            val width = if (view.width > 0) view.width else metrics.widthPixels
            val height = if (view.height > 0) view.height else metrics.heightPixels
            view.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY),
            )
            view.layout(0, 0, width, height)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<android.view.View> {
        // WindowManagerGlobal keeps every attached window's root view in mViews. It is read by
        // reflection because it isn't public.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // toList copies the list, so windows opened or closed while the caller iterates don't
        // change it.
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<android.view.View>).toList()
    }

    /** The Compose roots of every window: the activity's, and those of its dialogs and sheets. */
    private fun roots(): List<androidx.compose.ui.semantics.SemanticsNode> = composeViews().map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun composeViews(): List<androidx.compose.ui.node.RootForTest> {
        // The search stops at the first RootForTest on each branch and doesn't look inside it.
        fun composeRoots(view: android.view.View): List<androidx.compose.ui.node.RootForTest> = when (view) {
            is androidx.compose.ui.node.RootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Windows are searched in the order of mViews, so the activity's window normally comes
        // before the dialogs and sheets opened over it.
        return windows().flatMap(::composeRoots)
    }

    private fun all(): List<androidx.compose.ui.semantics.SemanticsNode> = roots().flatMap { tree(it) }

    /**
     * Pre-order: a node comes before its children. find returns the first match in this order.
     */
    private fun tree(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
        listOf(node) + node.children.flatMap { tree(it) }

    /** Every text on the screen, in layout order. */
    fun texts(): List<String> = all().flatMap { n ->
        n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.map { it.text }
    }

    fun tags(): List<String> = all().mapNotNull { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } }

    /**
     * A key matches exactly one of four things: a test tag, one entry of the content description,
     * a whole text, or the editable text. Partial text does not match.
     */
    private fun find(key: String) = all().firstOrNull { n ->
        n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } == key ||
            n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { emptyList() }.contains(key) ||
            n.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.any { it.text == key } ||
            n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.EditableText) { null }?.text == key
    } ?: error("nothing on the screen is $key; tags: ${tags()}, texts: ${texts()}")

    /** Clicks the node with this tag, content description or text (or its nearest clickable parent). */
    fun click(key: String) {
        var node: androidx.compose.ui.semantics.SemanticsNode? = find(key)
        // The search climbs from the matched node through its parents to the first one with a
        // click action. If no ancestor has one, node ends up null and the !! throws.
        while (node != null && androidx.compose.ui.semantics.SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // Settling after the click lets the resulting recomposition and layout show before the
        // test reads the screen.
        settle()
    }

    /**
     * Any failure in find, including "nothing on the screen", counts as absent.
     */
    fun has(key: String) = runCatching { find(key) }.isSuccess

    /** How many lines the text with this tag or text takes. */
    fun lineCount(key: String): Int {
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        // The action fills the list with the node's text layout. single() requires exactly one
        // layout.
        find(key).config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().lineCount
    }

    /** Waits (settling the screen) until the database work a click started has [condition] hold. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            // The deadline is checked before each pause, so a condition that never holds fails
            // after about fifteen seconds.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // Two frames per round advance the looper clock, so delayed work and frame-driven UI
            // both move on between checks.
            settle(2)
        }
    }

    /** Replaces the text of the field with this tag or text (or its nearest editable parent). */
    fun type(key: String, text: String) {
        var node: androidx.compose.ui.semantics.SemanticsNode? = find(key)
        // The search climbs to the nearest node with SetText, so a label or placeholder inside a
        // field also finds the field. SetText replaces the whole text; it does not append.
        while (node != null && androidx.compose.ui.semantics.SemanticsActions.SetText !in node.config) node = node.parent
        node!!.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        settle()
    }

    /** Whether the clickable node with this tag or text is enabled. */
    fun enabled(key: String): Boolean {
        var node: androidx.compose.ui.semantics.SemanticsNode? = find(key)
        while (node != null && androidx.compose.ui.semantics.SemanticsActions.OnClick !in node.config) node = node.parent
        // Enabled means the clickable node has no Disabled property.
        return androidx.compose.ui.semantics.SemanticsProperties.Disabled !in node!!.config
    }
}
