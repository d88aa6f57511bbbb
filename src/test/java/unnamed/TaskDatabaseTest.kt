package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.obnotra.app.data.local.AppDatabase
import com.obnotra.app.di.DataModule
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDatabaseTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var repository: TaskRepository
    private val today = LocalDate.of(2026, 12, 15)

    @Before
    fun open() {
        db = DataModule.provideDatabase(context)
        repository = TaskRepository(db.taskDao())
    }

    @After
    fun close() = db.close()

    @Test
    fun freshDatabaseIsAtVersionFour() = runBlocking {
        repository.createTask("купить хлеб", today, LocalTime.of(10, 0), "", false)
        val version = db.openHelper.readableDatabase.version
        assertEquals(4, version)
    }

    @Test
    fun versionOneFileMigratesWithItsRows() = runBlocking {
        db.close()
        val file = context.getDatabasePath(DataModule.DATABASE_NAME)
        file.parentFile!!.mkdirs()
        file.delete()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL(
                "CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL, dateEpochDay INTEGER NOT NULL, " +
                    "timeMinuteOfDay INTEGER, note TEXT, completed INTEGER NOT NULL, createdAtEpochMillis INTEGER NOT NULL, " +
                    "updatedAtEpochMillis INTEGER NOT NULL, syncId TEXT NOT NULL)",
            )
            old.execSQL("INSERT INTO tasks VALUES (7, 'старая', ${today.toEpochDay()}, 615, 'note', 0, 1, 2, 'abc')")
            old.version = 1
        }
        db = DataModule.provideDatabase(context)
        val task = TaskRepository(db.taskDao()).findTask(7)!!
        assertEquals("старая", task.title)
        assertEquals(LocalTime.of(10, 15), task.time)
        assertFalse(task.isGlobal)
        assertNull(task.deletedAt)
        assertEquals(4, db.openHelper.readableDatabase.version)
    }

    @Test
    fun repositoryOperations() = runBlocking {
        val bread = repository.createTask("купить хлеб", today, LocalTime.of(10, 0), "note", false)
        val global = repository.createTask("прочитать книгу", today, LocalTime.of(9, 0), "", true)
        assertEquals(bread, repository.findTask(bread.id))
        // a global task keeps no time
        assertNull(global.time)

        repository.updateTaskDate(global.id, today.plusDays(2))
        repository.findTask(global.id)!!.let {
            assertEquals(today.plusDays(2), it.date)
            assertFalse(it.isGlobal)
        }

        repository.setTaskCompleted(bread.id, true)
        assertTrue(repository.findTask(bread.id)!!.completedAt != null)
        repository.rescheduleTask(bread.id, today.plusDays(1))
        repository.findTask(bread.id)!!.let {
            assertFalse(it.completed)
            assertNull(it.completedAt)
            assertEquals(today.plusDays(1), it.date)
        }

        repository.recordEvent(bread.id, 42L)
        assertEquals(42L, repository.findTask(bread.id)!!.calendarEventId)
        repository.recordEvent(bread.id, null)
        assertNull(repository.findTask(bread.id)!!.calendarEventId)

        // the due-date setter moves that task alone to the instant's day and time; null makes it global
        repository.setTaskCompleted(global.id, true)
        repository.setDueDate(bread.id, today.plusDays(3).atTime(18, 45).atZone(java.time.ZoneId.systemDefault()).toInstant())
        repository.findTask(bread.id)!!.let {
            assertEquals(today.plusDays(3), it.date)
            assertEquals(LocalTime.of(18, 45), it.time)
            assertFalse(it.isGlobal)
        }
        repository.findTask(global.id)!!.let { assertEquals(today.plusDays(2), it.date); assertNull(it.deletedAt) }
        repository.setDueDate(bread.id, null)
        repository.findTask(bread.id)!!.let {
            assertEquals(today.plusDays(3), it.date)
            assertNull(it.time)
            assertTrue(it.isGlobal)
        }
    }

    @Test
    fun activeTaskObserverSeesAChange() = runBlocking {
        val flow = repository.observeActiveTasks()
        assertTrue(flow.first().isEmpty())
        repository.createTask("купить хлеб", today, null, "", false)
        val global = repository.createTask("прочитать книгу", today, null, "", true)
        val seen = withTimeout(5000) { flow.first { it.isNotEmpty() } }
        assertEquals(listOf(global.id), seen.map { it.id })
        repository.setTaskCompleted(global.id, true)
        assertTrue(withTimeout(5000) { flow.first { it.isEmpty() } }.isEmpty())
        assertEquals(2, repository.observeTasks().first().size)
    }

    @Test
    fun syncReplacesTasksByIdAndDeletionIsSoft() = runBlocking {
        val bread = repository.createTask("купить хлеб", today, null, "", false)
        repository.syncTasks(listOf(bread.copy(title = "купить батон"), bread.copy(id = 99, title = "новая", syncId = "s99")))
        assertEquals("купить батон", repository.findTask(bread.id)!!.title)
        assertEquals("новая", repository.findTask(99)!!.title)

        val dao = repository.dao
        assertEquals(1, dao.softDelete(99, 1000))
        // a second delete finds the row already deleted
        assertEquals(0, dao.softDelete(99, 2000))
        assertEquals(1000L, repository.findTask(99)!!.deletedAt!!.toEpochMilli())
        dao.deleteLastUsedBefore(1500)
        assertNull(repository.findTask(99))
    }

    @Test
    fun carryOverMovesUnfinishedDatedTasksToTheSelectedDay() = runBlocking {
        val old = repository.createTask("вчерашняя", today.minusDays(1), null, "", false)
        val done = repository.createTask("сделанная", today.minusDays(1), null, "", false)
        repository.setTaskCompleted(done.id, true)
        val global = repository.createTask("глобальная", today.minusDays(3), null, "", true)
        val later = repository.createTask("завтрашняя", today.plusDays(1), null, "", false)
        val todayHolder = TodayProviderImpl().apply { refreshAt(today) }
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val settings = SettingsKeys(DataModule.provideSettingsStore(context, scope))
        DateRefresher(settings, DateState(repository, todayHolder)).refreshDate()
        scope.cancel()

        repository.findTask(old.id)!!.let {
            assertEquals(today, it.date)
            assertEquals(today.minusDays(1), it.carriedFrom)
        }
        assertEquals(today.minusDays(1), repository.findTask(done.id)!!.date)
        assertEquals(today.minusDays(3), repository.findTask(global.id)!!.date)
        assertEquals(today.plusDays(1), repository.findTask(later.id)!!.date)
        assertEquals(listOf(old.id), dao().openTasksBetween(today.toEpochDay(), today.toEpochDay()).map { it.id })
    }

    private fun dao() = repository.dao
}
