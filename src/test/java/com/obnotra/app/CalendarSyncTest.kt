/*
 * Checks the calendar sync run by the application's observer: while the sync setting is on and
 * both calendar permissions are granted, every open task with a date becomes an event in one
 * device calendar, and the event id is recorded on the task. Before each test a stub calendar
 * content provider is registered under the calendar authority, and events and calendars are read
 * back through the content resolver. Event times and description markers are checked, along with
 * how edits, completion, deletion and outside deletion affect events. Further checks cover how the
 * target calendar is chosen or created, and what happens with sync off, permissions missing or no
 * provider at all.
 */
package com.obnotra.app

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import com.obnotra.app.domain.model.Task
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import stubs.calendar.CalendarProviderStub
import unnamed.AppComponentImpl
import unnamed.SettingsKeys

/** The calendar sync job: the app's calendar observer writing tasks into the device calendar. */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncTest {
    /**
     * Getters, so each read reaches the current test's application and component.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TodiApplication
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val repository get() = component.taskRepositoryProvider.get()
    private val settings get() = component.settingsKeysProvider.get()
    private val syncer get() = component.calendarSyncerProvider.get()
    private val today = LocalDate.now()
    /**
     * Every registered provider is kept, including one registered during a test, so that all are
     * shut down afterwards.
     */
    private val providers = mutableListOf<CalendarProviderStub>()

    private fun setUpCalendarProvider() {
        // Creates the stub and registers it for the calendar authority, so resolver queries of
        // calendar URIs reach it; a test can call this again to make a provider appear.
        providers += Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
    }

    @Before
    fun provideCalendar() {
        setUpCalendarProvider()
        // Both permissions are granted by default; tests that need them missing deny them again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * The observer's scope outlives the test's application, and its next pass would write into the
     * next test's provider (registered under the same authority), so it ends with the test.
     */
    @After
    fun reset() {
        // cancelAndJoin waits for a pass in progress to finish before the providers are shut down.
        runBlocking { app.calendarSyncObserver.scope.coroutineContext.job.cancelAndJoin() }
        providers.forEach { it.shutdown() }
        TestSupport.resetWorkManager()
    }

    /** Gives the observers a second where nothing is expected to happen. */
    private fun settle() {
        // Twenty-five rounds of idling the main looper and sleeping 40 ms give the observers about
        // one second (25 × 40 ms) in which a stray write would show up.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(40)
        }
    }

    /**
     * One events row, holding only the columns the tests check.
     */
    private class Event(
        val id: Long,
        val calendarId: Long,
        val title: String,
        val description: String,
        val start: Long,
        val end: Long,
        val allDay: Int,
        val timezone: String,
    )

    private fun events(): List<Event> {
        val columns = arrayOf(
            Events._ID, Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.DTSTART, Events.DTEND,
            Events.ALL_DAY, Events.EVENT_TIMEZONE,
        )
        /**
         * Rows are ordered by _ID, and the indexes passed to Event follow the order of columns.
         */
        return app.contentResolver.query(Events.CONTENT_URI, columns, null, null, Events._ID)!!.use { c ->
            generateSequence {
                // The sequence ends when the cursor has no next row, and use closes the cursor
                // after toList has read every row.
                if (!c.moveToNext()) null
                else Event(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3), c.getLong(4), c.getLong(5), c.getInt(6), c.getString(7))
            }.toList()
        }
    }

    /** Each calendar as its columns by name. */
    private fun calendars(): List<Map<String, Any?>> {
        val columns = arrayOf(
            Calendars._ID, Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE, Calendars.CALENDAR_DISPLAY_NAME,
            Calendars.CALENDAR_COLOR, Calendars.CALENDAR_ACCESS_LEVEL, Calendars.OWNER_ACCOUNT, Calendars.VISIBLE,
            Calendars.SYNC_EVENTS,
        )
        return app.contentResolver.query(Calendars.CONTENT_URI, columns, null, null, Calendars._ID)!!.use { c ->
            generateSequence {
                if (!c.moveToNext()) null
                else columns.indices.associate { i ->
                    columns[i] to if (c.getType(i) == android.database.Cursor.FIELD_TYPE_INTEGER) c.getLong(i) else c.getString(i)
                }
            }.toList()
        }
    }

    /**
     * The event id the syncer recorded on the task, null until a pass has written its event.
     */
    private suspend fun eventIdOf(taskId: Long) = repository.findTask(taskId)!!.calendarEventId

    /**
     * Epoch millis for a local date and time in the device zone; e.g. 09:30 at UTC+3 is 06:30 UTC.
     */
    private fun localMillis(date: LocalDate, time: LocalTime) = date.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun datedTasksBecomeEventsWithTheirTimesAndMarkers() = runBlocking {
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        val timed = repository.createTask("позвонить маме", today, LocalTime.of(9, 30), "номер в телефоне", false)
        val allDay = repository.createTask("день рождения", today.plusDays(2), null, "", false)
        val evening = repository.createTask("купить хлеб", today.plusDays(1), LocalTime.of(18, 0), "  ", false)
        val tasks = listOf(timed, allDay, evening)
        // Waits for both the event rows and the ids recorded on the tasks, since the two are
        // written in separate steps.
        waitFor { events().size == 3 && tasks.all { eventIdOf(it.id) != null } }

        val byTitle = events().associateBy { it.title }
        for (task in tasks) assertEquals(byTitle.getValue(task.title).id, eventIdOf(task.id))

        byTitle.getValue("позвонить маме").let {
            assertEquals(localMillis(today, LocalTime.of(9, 30)), it.start)
            // A timed event lasts one hour, 3,600,000 ms after its start.
            assertEquals(it.start + 3_600_000, it.end)
            assertEquals(0, it.allDay)
            assertEquals(ZoneId.systemDefault().id, it.timezone)
            // The description is the note, a blank line, then a marker holding the task id.
            assertEquals("номер в телефоне\n\nTodi:${timed.id}", it.description)
        }
        byTitle.getValue("день рождения").let {
            // A task without a time becomes an all-day event from UTC midnight of its date to
            // 86,400,000 ms later, with UTC as its zone, whatever the device zone is; an empty
            // note leaves only the marker.
            val midnight = today.plusDays(2).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            assertEquals(midnight, it.start)
            assertEquals(midnight + 86_400_000, it.end)
            assertEquals(1, it.allDay)
            assertEquals("UTC", it.timezone)
            assertEquals("Todi:${allDay.id}", it.description)
        }
        byTitle.getValue("купить хлеб").let {
            assertEquals(localMillis(today.plusDays(1), LocalTime.of(18, 0)), it.start)
            assertEquals(it.start + 3_600_000, it.end)
            // a blank note leaves the marker alone
            assertEquals("Todi:${evening.id}", it.description)
        }
        // all three in the one calendar
        assertEquals(1, events().map { it.calendarId }.distinct().size)
    }

    @Test
    fun editedTasksKeepTheirEventAndDoneOrDeletedOnesLoseIt() = runBlocking {
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        val moved = repository.createTask("позвонить", today, LocalTime.of(10, 0), "", false)
        val done = repository.createTask("оплатить счёт", today, null, "", false)
        val deleted = repository.createTask("отменённая встреча", today.plusDays(1), LocalTime.of(15, 0), "", false)
        waitFor { listOf(moved, done, deleted).all { eventIdOf(it.id) != null } }
        val movedEvent = eventIdOf(moved.id)!!

        repository.updateTaskDate(moved.id, today.plusDays(3))
        // The event keeps its id while its start moves to the new date at the same time of day.
        waitFor { events().single { it.id == movedEvent }.start == localMillis(today.plusDays(3), LocalTime.of(10, 0)) }
        // Three events still exist, so the move made no second event.
        assertEquals(3, events().size)
        assertEquals(movedEvent, eventIdOf(moved.id))

        repository.setTaskCompleted(done.id, true)
        // Soft deletion goes through the DAO directly, stamped with the current time.
        repository.dao.softDelete(deleted.id, System.currentTimeMillis())
        // Completing and deleting both remove the event and clear the recorded id, so only the
        // moved task's event remains.
        waitFor { events().size == 1 && eventIdOf(done.id) == null && eventIdOf(deleted.id) == null }
        assertEquals(movedEvent, events().single().id)

        // rescheduling reopens the done task, which gets a new event (a pass cut short between
        // the insert and its record leaves the id unrecorded; the next pass reuses the event)
        repository.rescheduleTask(done.id, today.plusDays(1))
        waitFor { events().any { it.title == "оплатить счёт" } }
        val reopened = events().single { it.title == "оплатить счёт" }
        // The task has no time, so its new event is all-day and starts at UTC midnight of the new
        // date.
        assertEquals(today.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), reopened.start)
    }

    @Test
    fun anEventDeletedInTheCalendarAppIsMadeAgain() = runBlocking {
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        val task = repository.createTask("позвонить", today, LocalTime.of(10, 0), "", false)
        waitFor { eventIdOf(task.id) != null }
        val first = eventIdOf(task.id)!!
        // The event is deleted outside the app while the task still records its id.
        app.contentResolver.delete(android.content.ContentUris.withAppendedId(Events.CONTENT_URI, first), null, null)

        repository.updateTaskDate(task.id, today.plusDays(1))
        val start = localMillis(today.plusDays(1), LocalTime.of(10, 0))
        // The next change must write the task again and record the new event's id, leaving one
        // event.
        waitFor { events().singleOrNull()?.start == start && eventIdOf(task.id) == events().single().id }
        // After a quiet second there is still only that event at the new start, so later passes
        // made no duplicate.
        settle()
        assertEquals(listOf(start), events().map { it.start })
    }

    @Test
    fun globalTasksGetNoEventUntilTheyHaveADate() = runBlocking {
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        // The final true makes the task global; it gets no event while global, even though a date
        // is passed here.
        val global = repository.createTask("прочитать книгу", today, null, "", true)
        val dated = repository.createTask("купить хлеб", today, null, "", false)
        waitFor { eventIdOf(dated.id) != null }
        // Gives a stray event for the global task time to appear before the check that none
        // exists.
        settle()
        assertEquals(listOf("купить хлеб"), events().map { it.title })
        assertNull(eventIdOf(global.id))

        repository.updateTaskDate(global.id, today.plusDays(1))
        // After updateTaskDate the global task gets its event in the same calendar.
        waitFor { eventIdOf(global.id) != null }
        assertEquals(setOf("купить хлеб", "прочитать книгу"), events().map { it.title }.toSet())
    }

    @Test
    fun nothingIsWrittenWhileSyncIsOff() = runBlocking {
        val task = repository.createTask("купить хлеб", today, LocalTime.of(9, 0), "", false)
        settle()
        // With sync off nothing is written, not even a calendar.
        assertTrue(events().isEmpty())
        assertTrue(calendars().isEmpty())

        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        // Turning sync on writes the task that was created while it was off.
        waitFor { eventIdOf(task.id) != null }

        settings.update(SettingsKeys.CALENDAR_SYNC, false)
        settle()
        val later = repository.createTask("позвонить", today, LocalTime.of(11, 0), "", false)
        settle()
        // After sync is turned off again the existing event stays, but the new task gets none.
        assertEquals(listOf("купить хлеб"), events().map { it.title })
        assertNull(eventIdOf(later.id))
    }

    @Test
    fun nothingIsWrittenWithoutBothCalendarPermissions() = runBlocking {
        val read = Manifest.permission.READ_CALENDAR
        val write = Manifest.permission.WRITE_CALENDAR
        // denied before sync is on, so that no pass sees the grant made before the test
        shadowOf(app).denyPermissions(read, write)
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        val tasks = mutableListOf<Task>()
        // Three rounds, with no permission, read only and write only; each round denies both,
        // grants only the listed ones and adds a task.
        for (granted in listOf(emptyArray(), arrayOf(read), arrayOf(write))) {
            shadowOf(app).denyPermissions(read, write)
            shadowOf(app).grantPermissions(*granted)
            // Each task gets a distinct minute from the list size: 9:00, 9:01, 9:02.
            tasks += repository.createTask("задача ${tasks.size}", today, LocalTime.of(9, tasks.size), "", false)
            settle()
            assertTrue(calendars().isEmpty())
            assertTrue(events().isEmpty())
            // A missing permission leaves the status null rather than reporting it.
            assertNull(syncer.status.value)
        }

        // with both granted the next pass writes every task, the earlier ones too
        shadowOf(app).grantPermissions(read, write)
        tasks += repository.createTask("оплатить счёт", today, null, "", false)
        // Once both are granted, the next change leads to a pass that writes all four tasks, the
        // three made while denied included.
        waitFor { events().size == 4 && tasks.all { eventIdOf(it.id) != null } }
    }

    @Test
    fun withNoCalendarTheSyncerMakesALocalTodiCalendar() = runBlocking {
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        repository.createTask("купить хлеб", today, LocalTime.of(9, 0), "", false)
        waitFor { events().size == 1 }
        // With no calendar on the device, the syncer inserts a local calendar it owns, visible and
        // syncing, with owner access, and puts the event there.
        val calendar = calendars().single()
        assertEquals("Todi", calendar[Calendars.ACCOUNT_NAME])
        assertEquals(CalendarContract.ACCOUNT_TYPE_LOCAL, calendar[Calendars.ACCOUNT_TYPE])
        assertEquals("Todi", calendar[Calendars.CALENDAR_DISPLAY_NAME])
        assertEquals(0xFF8E9BFF.toInt().toLong(), calendar[Calendars.CALENDAR_COLOR])
        assertEquals(Calendars.CAL_ACCESS_OWNER.toLong(), calendar[Calendars.CALENDAR_ACCESS_LEVEL])
        assertEquals("todi", calendar[Calendars.OWNER_ACCOUNT])
        assertEquals(1L, calendar[Calendars.VISIBLE])
        assertEquals(1L, calendar[Calendars.SYNC_EVENTS])
        assertEquals(calendar[Calendars._ID], events().single().calendarId)
        assertNull(syncer.status.value)

        // the next pass finds it by its name and makes no second one
        repository.createTask("позвонить", today, LocalTime.of(11, 0), "", false)
        waitFor { events().size == 2 }
        // The second task goes into the same calendar, found again rather than inserted.
        assertEquals(1, calendars().size)
        assertEquals(setOf(calendar[Calendars._ID]), events().map { it.calendarId }.toSet())
    }

    @Test
    fun aPrimaryGoogleCalendarIsUsedBeforeMakingOne() = runBlocking {
        fun addCalendar(account: String, type: String, primary: Int): Long {
            // Inserting as a sync adapter, with account name and type as query parameters, adds
            // calendars the way an account's own sync would.
            val uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, type)
                .build()
            val values = ContentValues().apply {
                put(Calendars.CALENDAR_DISPLAY_NAME, account)
                put(Calendars.IS_PRIMARY, primary)
            }
            return android.content.ContentUris.parseId(app.contentResolver.insert(uri, values)!!)
        }
        // Of two calendars of the com.google account type, the one with IS_PRIMARY 1 must get the
        // event.
        addCalendar("holidays@example.com", "com.google", 0)
        val primary = addCalendar("me@example.com", "com.google", 1)
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        repository.createTask("купить хлеб", today, LocalTime.of(9, 0), "", false)
        waitFor { events().size == 1 }
        assertEquals(primary, events().single().calendarId)
        // No local calendar was added, so two calendars remain.
        assertEquals(2, calendars().size)
    }

    @Test
    fun statusReportsAMissingCalendarUntilOneCanBeHad() = runBlocking {
        // a device without a calendar provider: queries of its URIs give null
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, null)
        settings.update(SettingsKeys.CALENDAR_SYNC, true)
        val first = repository.createTask("купить хлеб", today, LocalTime.of(9, 0), "", false)
        // Without a provider the syncer reports no_calendars and records no event id.
        waitFor { syncer.status.value == "no_calendars" }
        assertNull(eventIdOf(first.id))

        // Once a provider is registered again, the next change leads to a pass that writes both
        // tasks, clears the status and creates the local calendar.
        setUpCalendarProvider()
        repository.createTask("позвонить", today, LocalTime.of(11, 0), "", false)
        waitFor { events().size == 2 && eventIdOf(first.id) != null }
        assertNull(syncer.status.value)
        assertEquals("Todi", calendars().single()[Calendars.CALENDAR_DISPLAY_NAME])
    }
}
