/*
 * Mirrors a list of tasks into one calendar through the Android calendar provider. reconcile
 * checks both calendar permissions, picks or creates a target calendar with findOrCreateCalendar,
 * and reads that calendar's marked events with findExistingEvents. It then updates, inserts or
 * deletes one event per task, with buildEventValues supplying the row contents. Each event is tied
 * back to its task in two ways: by the marker that buildEventValues puts at the end of the
 * description, and by the event id saved through repository.recordEvent.
 */
package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.util.Log
import androidx.core.content.ContextCompat
import com.obnotra.app.domain.model.Task
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

// reconciles tasks with calendar events that carry a "Todi:<id>" marker in their description
class CalendarSyncer(
    private val context: Context,
    private val repository: TaskRepository,
) {
    // reconcile status, exposed read-only
    private val scope = MutableStateFlow<String?>(null)
    /**
     * Holds null or "no_calendars"; a permission skip leaves the previous value in place.
     */
    val status = scope.asStateFlow()

    /**
     * Expects the full task list: any marked event in the chosen calendar whose task id is missing
     * from the list is deleted at the end.
     */
    suspend fun reconcile(tasks: List<Task>) {
        val readOk = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) ==
            PackageManager.PERMISSION_GRANTED
        val writeOk = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) ==
            PackageManager.PERMISSION_GRANTED
        if (!readOk || !writeOk) {
            Log.d("CalendarSync", "reconcile skipped: no calendar permission")
            return
        }

        val todiCalendarId = findOrCreateCalendar()
        if (todiCalendarId == null) {
            Log.d("CalendarSync", "reconcile skipped: no usable calendar")
            scope.value = "no_calendars"
            return
        }
        Log.d("CalendarSync", "reconcile: calendar=$todiCalendarId, tasks=${tasks.size}")
        // A calendar was found, so an earlier "no_calendars" no longer holds.
        scope.value = null
        // Read once per pass, so events inserted during this pass are not in the map.
        val existing = findExistingEvents(todiCalendarId)
        // Includes deleted, completed and global tasks too, so their events are handled in the
        // loop below and never counted as orphans.
        val liveKeys = tasks.map { it.id }.toSet()

        for (task in tasks) {
            // The id saved on the task is tried first; the marker lookup only covers tasks with no
            // saved id.
            var eventId = task.calendarEventId ?: existing[task.id]?.eventId
            if (task.deletedAt != null || task.completed || task.isGlobal) {
                // deleted, done and dateless (global) tasks shouldn't own an event
                if (eventId != null) {
                    // A failed delete is ignored and the saved id is still cleared; an id found
                    // only through the marker was never saved, so nothing is recorded for it.
                    runCatching {
                        context.contentResolver.delete(
                            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                            null,
                            null,
                        )
                    }
                    if (task.calendarEventId != null) {
                        repository.recordEvent(task.id, null)
                    }
                }
                continue
            }
            // An event deleted in the calendar app updates no row. The event that carries the task's
            // marker then takes its place (a pass may hold an id that a later insert replaced), or
            // else a new one is inserted.
            while (eventId != null) {
                val updated = runCatching {
                    context.contentResolver.update(
                        ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                        buildEventValues(todiCalendarId, task),
                        null,
                        null,
                    )
                }.getOrNull()
                // Update yields the changed row count, or null when it throws; null also stops the
                // loop, so a throwing update keeps eventId and skips the insert below.
                if (updated != 0) break
                // At most two ids are tried. For example, saved id 10 changes no row and the
                // marker map gives 12, so 12 is retried; if 12 also changes nothing, takeIf yields
                // null and a new event is inserted. An id found only through the marker is not
                // written back to the repository.
                eventId = existing[task.id]?.eventId?.takeIf { it != eventId }
            }
            if (eventId == null) {
                val inserted = runCatching {
                    context.contentResolver.insert(
                        CalendarContract.Events.CONTENT_URI,
                        buildEventValues(todiCalendarId, task),
                    )
                }.onFailure { Log.d("CalendarSync", "insert failed: ${it::class.simpleName} ${it.message}") }
                    .getOrNull()
                // A failed insert records nothing, so the task is tried again on the next
                // reconcile.
                inserted?.let { uri ->
                    val newId = ContentUris.parseId(uri)
                    repository.recordEvent(task.id, newId)
                }
            }
        }
        // orphans: own events whose task is no longer in the list
        for ((taskId, own) in existing) {
            // Only events found by findExistingEvents are candidates, so events in other calendars
            // or without a marker are never touched.
            if (taskId !in liveKeys) {
                runCatching {
                    context.contentResolver.delete(
                        ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, own.eventId),
                        null,
                        null,
                    )
                }
            }
        }
    }

    // prefers the primary google calendar, then the first google one, then a "Todi"-named one;
    // creates a local calendar when none of those exist
    private fun findOrCreateCalendar(): Long? {
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.IS_PRIMARY,
        )
        // A throwing query and a null cursor both return null, which makes reconcile report
        // "no_calendars"; createLocalCalendar is not tried then.
        val cursor = runCatching {
            context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                projection,
                "${CalendarContract.Calendars.VISIBLE} = 1",
                null,
                null,
            )
        }.onFailure { Log.d("CalendarSync", "calendar query failed: ${it::class.simpleName} ${it.message}") }
            .getOrNull() ?: return null
        var googlePrimary: Long? = null
        var google: Long? = null
        var named: Long? = null
        cursor.use {
            val idCol = cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID)
            val typeCol = cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE)
            val nameCol = cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
            val primaryCol = cursor.getColumnIndexOrThrow(CalendarContract.Calendars.IS_PRIMARY)
            // Only visible calendars are scanned. The first primary google calendar ends the scan;
            // otherwise google keeps the first google row and named keeps the last row displayed
            // as "Todi".
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val isGoogle = cursor.getString(typeCol) == "com.google"
                if (isGoogle && cursor.getInt(primaryCol) == 1) {
                    googlePrimary = id
                    break
                }
                if (isGoogle && google == null) google = id
                if (cursor.getString(nameCol) == "Todi") named = id
            }
        }
        // Example: rows for local "Todi" id 3, google id 5 and primary google id 9 give 9. Without
        // 9 they give 5, and with only 3 they give 3. With no match at all, a new local calendar
        // is created.
        return googlePrimary ?: google ?: named ?: createLocalCalendar()
    }

    /**
     * Returns the new calendar's id, or null when the insert throws or returns no uri.
     */
    private fun createLocalCalendar(): Long? {
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, "Todi")
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, "Todi")
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Todi")
            put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF8E9BFF.toInt())
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, "todi")
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        val uri = runCatching {
            // Only a sync adapter may add a calendar, so the insert goes through a local account.
            context.contentResolver.insert(
                CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Todi")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build(),
                values,
            )
        }.getOrNull()
        return uri?.let { ContentUris.parseId(it) }
    }

    // owned events keyed by task id
    private fun findExistingEvents(calendarId: Long): Map<Long, CalendarEvent> {
        val result = mutableMapOf<Long, CalendarEvent>()
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.DESCRIPTION)
        // The LIKE filter only narrows the rows; the exact marker is parsed below, and rows
        // without a readable number after it are skipped.
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            projection,
            "${CalendarContract.Events.CALENDAR_ID} = ? AND ${CalendarContract.Events.DESCRIPTION} LIKE '%Todi:%'",
            arrayOf(calendarId.toString()),
            null,
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(CalendarContract.Events._ID)
            val descCol = cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)
            while (cursor.moveToNext()) {
                val description = cursor.getString(descCol) ?: continue
                // lastIndexOf uses the final marker, so a note containing "see Todi:3" followed by
                // the appended "Todi:42" maps to 42.
                val marker = description.lastIndexOf("Todi:")
                if (marker < 0) continue
                // marker always lands last in the description, trim() drops surrounding whitespace
                val taskId = description.substring(marker + "Todi:".length).trim().toLongOrNull() ?: continue
                // If two events carry the same task id, the row read last replaces the earlier
                // one, and the replaced event is neither updated nor deleted as an orphan.
                result[taskId] = CalendarEvent(
                    eventId = cursor.getLong(idCol),
                    description = description,
                )
            }
        }
        return result
    }

    /**
     * Builds the full column set for both update and insert, so every sync overwrites the title,
     * description and times set in the calendar app.
     */
    private fun buildEventValues(calendarId: Long, task: Task): ContentValues {
        val zone = ZoneId.systemDefault()
        return ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, task.title)
            // description owns the marker. always save the marker
            val marker = "Todi:${task.id}"
            // Example: task 7 with note "Buy milk" gives "Buy milk\n\nTodi:7"; a null or blank
            // note gives just "Todi:7".
            val fullDescription = task.note
                ?.takeIf { it.isNotBlank() }
                ?.let { "$it\n\n$marker" }
                ?: marker
            put(CalendarContract.Events.DESCRIPTION, fullDescription)
            put(CalendarContract.Events.EVENT_TIMEZONE, zone.id)
            val time = task.time
            if (time != null) {
                // The date and time are read in the device zone, so 9:00 local becomes that
                // instant in epoch milliseconds, and the event ends at 10:00.
                val start = task.date.atTime(time).atZone(zone).toInstant().toEpochMilli()
                put(CalendarContract.Events.DTSTART, start)
                // timed tasks become one-hour events
                put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L)
            } else {
                // All-day events start at midnight UTC of the task date and end exactly one day
                // later, 86,400,000 ms on.
                val start = task.date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                put(CalendarContract.Events.ALL_DAY, 1)
                // The calendar provider keeps all-day events in UTC.
                put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DTEND, start + 24 * 60 * 60 * 1000L)
            }
        }
    }
}

/** A calendar event that carries a task's marker. */
class CalendarEvent(val eventId: Long, val description: String)
