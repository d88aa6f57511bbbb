/*
 * Draws the voice button and the listening overlay for the VoiceInputViewModel that
 * LocalVoiceInput provides. VoiceOverlay collects the controller's flows and keeps its own
 * animation state in remembered holders: a LevelSource for the level and the idle hint, two phases
 * for the wave, and a FloatAnimatable for the overlay's opacity. Five effects keyed on the
 * listening flag restart whenever it changes and drive those holders, and a Canvas draws the wave
 * from them. LevelCollector and StepAnimationContinuation update the LevelSource for each level
 * and each listening change.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.obnotra.appp.R
import kotlin.math.sin

/*
 * The voice input's button and overlay: the level wave (WaveAnimationJob), the idle hint
 * (IdleFadeCoroutine), the overlay's appearing (AnimateAlphaCoroutine) and the reactions to the
 * level and the listening state (ConditionalSuspendAction).
 */

/** The activity's voice input, provided by MainActivity's root content; without it FallbackFactory kind 13 throws. */
val LocalVoiceInput = staticCompositionLocalOf<VoiceInputViewModel> { FallbackFactory(13).a() as VoiceInputViewModel }

/** A float the overlay animates and draws. */
class MutableFloat(initial: Float) {
    /**
     * Snapshot state, so a read of value during composition or drawing is tracked, and a write
     * makes those readers run again.
     */
    private val state = mutableFloatStateOf(initial)

    var value: Float
        get() = state.floatValue
        set(v) {
            state.floatValue = v
        }
}

/** Animatable<Float>; `c` animates to a target. */
class FloatAnimatable(initial: Float) {
    @JvmField val real = Animatable(initial)

    /**
     * Suspends until the animation ends; starting another animation on the same Animatable cancels
     * the one that is running.
     */
    suspend fun c(target: Float, spec: AnimationSpec<Float> = spring()) = real.animateTo(target, spec)
}

/** Animation specs and delay under the app's names. */
object AnimationSpecs {
    /**
     * A tween over millis with Compose's default easing.
     */
    @JvmStatic fun B(millis: Int): AnimationSpec<Float> = tween(millis)

    /**
     * A spring with the given damping ratio and the default stiffness; a ratio of 1 gives no
     * bounce, and lower ratios overshoot.
     */
    @JvmStatic fun z(dampingRatio: Float): AnimationSpec<Float> = spring(dampingRatio)

    /** The first value of BlockValueElement's node: none until its source is set. */
    @JvmField val I: Any? = null

    /** coroutineScope for a body that does not return (an input session ends by cancellation). */
    @JvmStatic suspend fun n(block: suspend (kotlinx.coroutines.CoroutineScope) -> Any?): Nothing {
        // coroutineScope returns only after the block and every coroutine it launched have
        // finished. A normal return therefore reaches the throw, while cancellation leaves through
        // CancellationException and never reaches it.
        kotlinx.coroutines.coroutineScope { block(this) }
        throw IllegalStateException("The session ended without being cancelled")
    }
}

/** The latest level, as the wave reads it. */
class LevelProvider {
    /**
     * Volatile, so each read sees the latest write from whatever thread made it.
     */
    @Volatile private var level = 0f

    /**
     * Returns the Float boxed as Any, and the Canvas casts it back to Float.
     */
    fun current(): Any = level

    fun set(value: Float) {
        level = value
    }
}

/** The overlay's voice state: the latest 0..1 level, when speech was last heard, and the idle hint's fade. */
class LevelSource {
    @JvmField val provider = LevelProvider()
    /**
     * Starts at construction, as though speech had just been heard; nanoTime is meaningful only as
     * a difference between two readings.
     */
    @JvmField var lastActivityNanos = System.nanoTime()
    @JvmField var idle = false
    /**
     * The idle hint's opacity, where 0 means hidden.
     */
    @JvmField val idleAlpha = FloatAnimatable(0f)

    /** Starts a new listening: nothing heard yet, the hint hidden. */
    suspend fun prepare() {
        provider.set(0f)
        lastActivityNanos = System.nanoTime()
        idle = false
        // snapTo jumps to 0 without animating and cancels any animation of the hint that is
        // running.
        idleAlpha.real.snapTo(0f)
    }
}

/** Reads a state for snapshotFlow (kind 9 the level, kind 10 the listening flag). */
class ScopeFlow(private val state: StateHolder, private val kind: Int) : () -> Any? {
    /**
     * Reads the holder's value again at each call.
     */
    override fun invoke(): Any? = state.value
}

/** Takes each level (kind 2): the wave follows it, and a level above the quiet threshold counts as speech. */
class LevelCollector(private val kind: Int, completion: Any?, private val level: LevelSource) : suspend (Any?) -> kotlin.Unit {
    override suspend fun invoke(value: Any?) {
        val v = (value as Number).toFloat()
        level.provider.set(v)
        // Example: a level of 0.05 moves the wave but does not count as speech, while 0.3 also
        // refreshes lastActivityNanos.
        if (v > 0.1f) level.lastActivityNanos = System.nanoTime()
    }
}

/** On a listening change: the hint starts hidden again. */
class StepAnimationContinuation(private val level: LevelSource, completion: Any?) : suspend (Any?) -> kotlin.Unit {
    override suspend fun invoke(value: Any?) {
        level.lastActivityNanos = System.nanoTime()
        level.idle = false
        // Animates with the default spring and suspends until the hint is hidden or the animation
        // is cancelled.
        level.idleAlpha.c(0f)
    }
}

/** The voice button: starts and stops listening (asking for the microphone first when needed). */
@Composable
fun VoiceButton(modifier: Modifier = Modifier) {
    val voice = LocalVoiceInput.current
    // Keyed on voice, so one helper exists per controller, and a new one is built only when the
    // provided controller changes.
    val helper = remember(voice) { VoiceInputHelper(voice) }
    val listening by voice.listening.collectAsState()
    // The content description switches between voice_stop and voice with the state, and the icon
    // takes the error colour while listening.
    FloatingActionButton({ helper.onVoiceButton() }, modifier.semantics { contentDescription = if (listening) "voice_stop" else "voice" }) {
        placeholderIcon(if (listening) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onPrimaryContainer)
    }
}

/** The overlay while listening: the level wave, the partial text, the idle hint; then what came of it. */
@Composable
fun VoiceOverlay() {
    val voice = LocalVoiceInput.current
    val listening by voice.listening.collectAsState()
    val partial by voice.partialText.collectAsState()
    val result by voice.result.collectAsState()
    // levelState and listeningState are kept as State objects and handed to the effects, so their
    // values are read there rather than in this composable's body.
    val levelState = voice.level.collectAsState()
    val listeningState = voice.listening.collectAsState()
    // remember keeps these holders across recompositions, so the animations and the last-heard
    // time survive each new level or partial text.
    val level = remember { LevelSource() }
    val wavePhase = remember { MutableFloat(0f) }
    val driftPhase = remember { MutableFloat(0f) }
    val shown = remember { FloatAnimatable(0f) }
    val scope = ContextScope(rememberCoroutineScope().coroutineContext)
    // Every effect is keyed on listening, so a change cancels all five and starts them again with
    // the new value.
    LaunchedEffect(listening) { AnimateAlphaCoroutine(shown, if (listening) 0 else 1).invoke(scope) }
    LaunchedEffect(listening) { ConditionalSuspendAction(0, listening, ObservedState.of(levelState), level).invoke() }
    LaunchedEffect(listening) { ConditionalSuspendAction(1, listening, ObservedState.of(listeningState), level).invoke() }
    LaunchedEffect(listening) { IdleFadeCoroutine(listening, level).invoke(scope) }
    LaunchedEffect(listening) { scope.runWaveAnimation(listening, wavePhase, level, driftPhase) }
    Column(Modifier.fillMaxWidth()) {
        // After listening ends, the overlay stays composed as long as shown's value is above 0,
        // and it leaves once that value reaches 0.
        if (listening || shown.real.value > 0f) {
            Surface(Modifier.fillMaxWidth().padding(12.dp).alpha(shown.real.value).testTag("voice_overlay"), tonalElevation = 4.dp) {
                Column(Modifier.padding(12.dp)) {
                    val color = MaterialTheme.colorScheme.primary
                    Canvas(Modifier.fillMaxWidth().height(40.dp)) {
                        // The amplitude is half the height times 0.15 plus the level clamped to
                        // 0..1. Example: at 80 px tall and a level of 0.5, 40 × 0.65 gives 26 px,
                        // and silence still gives 6 px.
                        val amplitude = size.height / 2 * (0.15f + (level.provider.current() as Float).coerceIn(0f, 1f))
                        var last = Offset(0f, size.height / 2)
                        // Draws 40 segments from the left edge to the right. Each point advances
                        // the sine by 0.5 rad, so the line spans 20 rad, a little over three
                        // periods, shifted by wavePhase and driftPhase.
                        for (x in 1..40) {
                            val px = size.width * x / 40
                            val next = Offset(px, size.height / 2 + amplitude * sin(wavePhase.value + x * 0.5f + driftPhase.value))
                            drawLine(color, last, next, 3f)
                            last = next
                        }
                    }
                    Text(partial, Modifier.testTag("voice_partial"))
                    // The hint is always laid out and only its alpha changes, so showing it moves
                    // nothing else.
                    Box(Modifier.alpha(level.idleAlpha.real.value)) { Text(stringResource(R.string.voice_speak_hint)) }
                }
            }
        }
        // Only an ErrorResult shows text here; a TextResult or no result shows nothing.
        when (val event = result) {
            is ErrorResult -> Text(stringResource(voiceErrorText(event.status)), Modifier.padding(12.dp).testTag("voice_error"))
            else -> {}
        }
    }
}

/**
 * AUDIO and NO_MATCH share the not-understood text.
 */
fun voiceErrorText(status: RecognitionStatus) = when (status) {
    RecognitionStatus.PERMISSION -> R.string.voice_needs_permission
    RecognitionStatus.NO_MODEL -> R.string.voice_no_model
    else -> R.string.voice_not_understood
}
