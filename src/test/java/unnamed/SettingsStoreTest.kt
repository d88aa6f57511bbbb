package unnamed

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.preferencesOf
import com.obnotra.app.di.DataModule
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun settingWrittenIsReadBackAfterReopening() = runBlocking {
        val firstScope = CoroutineScope(Dispatchers.IO + Job())
        val first = SettingsKeys(DataModule.provideSettingsStore(context, firstScope))
        assertEquals(SettingsModel(), first.settings.first())
        first.update(SettingsKeys.CARRY_OVER, false)
        first.update(SettingsKeys.THEME_MODE, ThemeMode.DARK.name)
        first.update(SettingsKeys.LAST_BACKUP_AT, 1234L)
        firstScope.cancel()
        firstScope.coroutineContext[Job]!!.join()

        val secondScope = CoroutineScope(Dispatchers.IO + Job())
        val second = SettingsKeys(DataModule.provideSettingsStore(context, secondScope))
        val read = second.settings.first()
        assertFalse(read.carryOverEnabled)
        assertEquals(ThemeMode.DARK, read.themeMode)
        assertEquals(Instant.ofEpochMilli(1234), read.lastBackupAt)
        second.update(SettingsKeys.THEME_MODE, null)
        assertEquals(ThemeMode.SYSTEM, second.settings.first().themeMode)
        secondScope.cancel()
    }

    @Test
    fun storedValuesAreReadWithFallbacks() = runBlocking {
        suspend fun model(prefs: androidx.datastore.preferences.core.Preferences): SettingsModel {
            var model: SettingsModel? = null
            ResumeStep(object : SuspendStep {
                override suspend fun invokeSuspend(o: Any?) {
                    model = o as SettingsModel
                }
            }, 8).invokeSuspend(SettingsReader.of(prefs))
            return model!!
        }
        // an unknown enum name falls back to the default; the old overdue flag stands in for the filter
        val read = model(preferencesOf(SettingsKeys.THEME_MODE to "PURPLE", SettingsKeys.SHOW_OVERDUE to true,
            SettingsKeys.HIDDEN_TAGS to " a, b,,a ", SettingsKeys.DAY_START_MINUTES to 480))
        assertEquals(ThemeMode.SYSTEM, read.themeMode)
        assertEquals(TaskFilter.WITH_OVERDUE, read.taskFilter)
        assertEquals(listOf("a", "b"), read.hiddenTags)
        assertEquals(480, read.dayStartMinutes)
        assertEquals(1320, read.dayEndMinutes)
        assertEquals(TaskFilter.TODAY_ONLY, model(preferencesOf(SettingsKeys.TASK_FILTER to "NONE")).taskFilter)
        assertNull(model(mutablePreferencesOf()).hiddenTags)
    }
}
