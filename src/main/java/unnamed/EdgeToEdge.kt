/*
 * Sets up the activity window. It installs the splash screen from API 31, draws the bars edge to
 * edge with auto styles that pick a scrim through a dark-mode test, sets a cutout mode chosen by
 * SDK class, and hosts the compose content. InsetsApplier applies the two InsetsCallback styles,
 * and EdgeToEdgeMarkerView runs it again on every configuration change, so a night-mode switch
 * picks the scrims again. ComposeHostView keeps its content in snapshot state, so replacing the
 * content recomposes the view.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.obnotra.app.presentation.MainActivity

/** The splash screen from API 31 (core-splashscreen's Impl31); below it VariantHolder kind 15 does the work. */
class EdgeToEdgeApi31(activity: MainActivity) : VariantHolder(15, activity) {
    /**
     * The cast relies on target being the MainActivity passed to the constructor.
     */
    override fun setupSplashScreen() {
        (target as MainActivity).installSplashScreen()
    }
}

/** A system bar style (activity's SystemBarStyle.auto): its scrims and the dark-mode test on resources. */
class InsetsCallback(lightScrim: Int, darkScrim: Int, detector: DispatchFunction) {
    /**
     * The detector receives Resources and must return a Boolean, or the cast throws.
     */
    @JvmField val style = SystemBarStyle.auto(lightScrim, darkScrim) { detector.invoke(it) as Boolean }
}

/** The default scrims (activity's EdgeToEdge) and the style chosen once per process. */
object EdgeToEdgeConfig {
    /**
     * Alpha 0xe6 is 230 of 255, about 90% opaque white.
     */
    @JvmField val defaultLightScrim = android.graphics.Color.argb(0xe6, 0xFF, 0xFF, 0xFF)

    /**
     * Alpha 0x80 is 128 of 255, a roughly half-opaque near-black.
     */
    @JvmField val defaultDarkScrim = android.graphics.Color.argb(0x80, 0x1b, 0x1b, 0x1b)

    @JvmField var cachedStyle: EdgeToEdgeStyle? = null
}

/** The display-cutout mode a window gets by SDK level (activity's EdgeToEdgeImpl classes). */
open class EdgeToEdgeStyle {
    /**
     * Below API 28 nothing is changed, so the window keeps its default cutout mode.
     */
    open fun apply(window: Window) {}
}

open class EdgeToEdgeStyleApi28 : EdgeToEdgeStyle() {
    override fun apply(window: Window) {
        // SHORT_EDGES lets content extend into a cutout only along the short edges.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

/**
 * Adds nothing, so API 29 keeps the short-edges mode.
 */
open class EdgeToEdgeStyleApi29 : EdgeToEdgeStyleApi28()

open class EdgeToEdgeStyleApi30 : EdgeToEdgeStyleApi29() {
    override fun apply(window: Window) {
        // From API 30, content may extend into cutouts on every edge.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/**
 * Inherits the API 30 mode unchanged.
 */
class EdgeToEdgeStyleApi35 : EdgeToEdgeStyleApi30()

/** Draws the activity edge to edge with the two bar styles (activity's enableEdgeToEdge). */
class InsetsApplier(
    private val style: EdgeToEdgeStyle, private val statusBar: InsetsCallback, private val navigationBar: InsetsCallback,
    private val activity: ComponentActivity, private val view: View, private val kind: Int,
) : Runnable {
    override fun run() {
        // Reapplying the same styles runs their dark-mode tests again, and that is how a theme
        // change reaches the bars.
        activity.enableEdgeToEdge(statusBar.style, navigationBar.style)
    }
}

/** A hidden view in the decor that applies the bar styles again when the configuration (night mode) changes. */
class EdgeToEdgeMarkerView(private val applier: Runnable, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // View requires the super call first; the applier then reruns with the new configuration
        // in effect.
        super.onConfigurationChanged(newConfig)
        applier.run()
    }
}

object LayoutDefaults {
    /**
     * Shared parameters that size a view to its content in both directions.
     */
    @JvmField val defaultLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** The activity's compose view (ComponentActivity.setContent's ComposeView). */
class ComposeHostView(context: Context) : AbstractComposeView(context) {
    /**
     * Snapshot state, so writing to it invalidates Content, and the next recomposition shows the
     * new content.
     */
    private val content = mutableStateOf<Any?>(null)

    fun setContent(content: ComposableContent) {
        this.content.value = content
        // While the view is detached, composition is left until attach, when AbstractComposeView
        // creates it itself.
        if (isAttachedToWindow) createComposition()
    }

    @Composable
    override fun Content() {
        // Until content is set, nothing is emitted.
        content.value?.let { callContent(it) }
    }

    /**
     * Reports this class's own name to accessibility services.
     */
    override fun getAccessibilityClassName(): CharSequence = javaClass.name
}
