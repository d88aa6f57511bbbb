/*
 * Maps between the stored task row and the domain Task. Dates are kept as epoch days, instants as
 * epoch milliseconds, and the time of day as minutes since midnight. Both conversions go field by
 * field in constructor order and pass nulls through unchanged.
 */
package unnamed

import com.obnotra.app.domain.model.Task
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

/** A row of the `tasks` table (schema version 4). */
data class ItemRecord(
    @JvmField val id: Long = 0,
    @JvmField val title: String,
    @JvmField val dateEpochDay: Long,
    @JvmField val timeMinuteOfDay: Int? = null,
    @JvmField val note: String? = null,
    @JvmField val completed: Boolean = false,
    @JvmField val createdAtEpochMillis: Long,
    @JvmField val updatedAtEpochMillis: Long,
    @JvmField val syncId: String,
    @JvmField val carriedFromEpochDay: Long? = null,
    @JvmField val calendarEventId: Long? = null,
    @JvmField val isGlobal: Boolean = false,
    @JvmField val completedAtEpochMillis: Long? = null,
    @JvmField val deletedAtEpochMillis: Long? = null,
)

/**
 * Minutes are split back with division and remainder, e.g. 570 gives 570 / 60 = 9 and 570 % 60 =
 * 30, so 09:30. A value of 1440 or more, or a negative one, makes LocalTime.of throw.
 */
fun ItemRecord.toTaskModel(): Task = Task(
    id,
    title,
    LocalDate.ofEpochDay(dateEpochDay),
    timeMinuteOfDay?.let { LocalTime.of(it / 60, it % 60) },
    note,
    completed,
    Instant.ofEpochMilli(createdAtEpochMillis),
    Instant.ofEpochMilli(updatedAtEpochMillis),
    syncId,
    carriedFromEpochDay?.let(LocalDate::ofEpochDay),
    calendarEventId,
    isGlobal,
    completedAtEpochMillis?.let(Instant::ofEpochMilli),
    deletedAtEpochMillis?.let(Instant::ofEpochMilli),
)

/**
 * The time keeps only hours and minutes, e.g. 09:30:45 is stored as 570, so its seconds are lost
 * on a round trip.
 */
fun Task.toItemRecord(): ItemRecord = ItemRecord(
    id,
    title,
    date.toEpochDay(),
    time?.let { it.hour * 60 + it.minute },
    note,
    completed,
    createdAt.toEpochMilli(),
    updatedAt.toEpochMilli(),
    syncId,
    carriedFrom?.toEpochDay(),
    calendarEventId,
    isGlobal,
    completedAt?.toEpochMilli(),
    deletedAt?.toEpochMilli(),
)
