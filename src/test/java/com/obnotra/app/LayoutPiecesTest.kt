/*
 * Checks the laid-out geometry of semantics nodes: the spacing of the drawer's items and the
 * scroll extent of the settings column. nodes walks the unmerged semantics tree from the Compose
 * root view, so every tagged node is seen even when a parent merges it. tag, subtree, node and
 * bottom read test tags and unclipped bounds from that tree. Positions are in pixels, so expected
 * dp values are multiplied by the display density and compared with a one-pixel tolerance.
 */
package com.obnotra.app

import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The padding and scroll layouts of the app's modifier nodes, as the screens lay them out. */
@RunWith(RobolectricTestRunner::class)
class LayoutPiecesTest {
    @After
    fun tearDown() = TestSupport.resetWorkManager()

    @Test
    fun drawerItemsSitInsideTheirPadding() {
        val screen = Screen()
        screen.click("menu")
        val dp = screen.activity.resources.displayMetrics.density
        // Sorting from top to bottom makes zipWithNext pair each item with the one right below it.
        val items = screen.nodes().filter { it.tag()?.startsWith("drawer_nav_") == true }.sortedBy { it.boundsInRoot.top }
        // At least four nav entries must be tagged, or the spacing loops below would check too
        // little.
        assertTrue(items.map { it.tag() }.toString(), items.size >= 4)
        for (item in items) {
            // The nearest ancestor with a vertical scroll range is the drawer's column. first
            // throws if no ancestor scrolls.
            val column = generateSequence(item.parent) { it.parent }.first { SemanticsProperties.VerticalScrollAxisRange in it.config }
            // padding(horizontal = 12, vertical = 2) around each item of the drawer's column
            assertEquals(12 * dp, item.boundsInRoot.left - column.boundsInRoot.left, 1f)
            // Both sides must show 12dp. At density 2.0 that is 24 pixels, give or take 1.
            assertEquals(12 * dp, column.boundsInRoot.right - item.boundsInRoot.right, 1f)
        }
        for ((upper, lower) in items.zipWithNext()) {
            // Neighbouring items are 4dp apart: the 2dp bottom padding of one plus the 2dp top
            // padding of the next.
            assertEquals(4 * dp, lower.boundsInRoot.top - upper.boundsInRoot.bottom, 1f)
        }
    }

    @Test
    fun settingsScrollToTheirEndAndNoFurther() {
        val screen = Screen()
        screen.click("menu")
        screen.click("drawer_nav_settings")
        screen.waitFor { screen.has("settings_theme_dark") }
        // The settings column is the scrollable node whose subtree holds the dark theme option, so
        // other scrollers are skipped.
        val column = screen.nodes().first { node ->
            SemanticsProperties.VerticalScrollAxisRange in node.config && node.subtree().any { it.tag() == "settings_theme_dark" }
        }
        val range = column.config[SemanticsProperties.VerticalScrollAxisRange]
        val max = range.maxValue()
        assertTrue("the settings are taller than the screen: $max", max > 0f)
        // A fresh screen starts at scroll offset 0.
        assertEquals(0f, range.value(), 0f)

        // The last tag is the tagged node with the largest unclipped bottom. Its bottom must lie
        // below the column's bottom before any scrolling.
        val lastTag = column.subtree().mapNotNull { node -> node.tag()?.let { it to node.bottom() } }.maxBy { it.second }.first
        assertTrue("$lastTag starts below the screen", screen.node(lastTag).bottom() > column.boundsInRoot.bottom)

        // A scroll far beyond the content is clamped at the end, so the offset must equal the
        // earlier max and the max must not grow.
        column.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
        screen.settle()
        assertEquals(max, range.value(), 0f)
        assertEquals(max, range.maxValue(), 0f)
        // Once scrolled to the end, the last node ends inside the column, within one pixel.
        assertTrue("$lastTag is in view at the end", screen.node(lastTag).bottom() <= column.boundsInRoot.bottom + 1f)
    }

    /** The bottom of a node as laid out, not clipped to what shows. */
    private fun SemanticsNode.bottom(): Float = positionInRoot.y + size.height

    private fun Screen.node(tag: String) = nodes().first { it.tag() == tag }

    private fun Screen.nodes(): List<SemanticsNode> {
        // The first child of the content view hosts Compose, and that host's first child is the
        // root that implements RootForTest.
        val host = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        return (host.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode.subtree()
    }

    /**
     * Pre-order walk: the node itself comes first, then each child's subtree in order.
     */
    private fun SemanticsNode.subtree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.subtree() }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)
}
