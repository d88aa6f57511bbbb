package com.obnotra.app.domain.model

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

/**
 * A task as the program sees it. A global task is dateless in the UI; it still keeps the day it
 * was made for. {@code deletedAt} marks a soft-deleted task.
 */
data class Task(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val date: LocalDate,
    @JvmField val time: LocalTime?,
    @JvmField val note: String?,
    @JvmField val completed: Boolean,
    @JvmField val createdAt: Instant,
    @JvmField val updatedAt: Instant,
    @JvmField val syncId: String,
    @JvmField val carriedFrom: LocalDate?,
    @JvmField val calendarEventId: Long?,
    @JvmField val isGlobal: Boolean,
    @JvmField val completedAt: Instant?,
    @JvmField val deletedAt: Instant?,
)
