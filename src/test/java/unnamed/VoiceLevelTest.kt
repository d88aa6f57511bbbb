package unnamed

import android.app.Application
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The voice overlay's wave follows the recognizer's level (ConditionalSuspendAction's collectLatest, ScreenCoroutine). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceLevelTest {
    @Test
    fun theWaveFollowsEachNewLevel() = runBlocking {
        val levelState = mutableFloatStateOf(0f)
        val level = LevelSource()
        val overlay = launch { ConditionalSuspendAction(0, true, ObservedState.of(levelState), level).invoke() }
        for (value in listOf(0.3f, 0.8f, 0.5f)) {
            levelState.floatValue = value
            Snapshot.sendApplyNotifications()
            withTimeout(5000) { while (level.provider.current() != value) delay(10) }
        }
        overlay.cancel()
    }
}
