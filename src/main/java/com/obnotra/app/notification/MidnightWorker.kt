/*
 * Runs the day-rollover chores one after another: it records today's date, refreshes date-based
 * state, syncs, applies retention, prunes by last use and cleans the cache. It then reschedules
 * the reminder last. Each step is awaited in turn, and success is returned once none of them
 * throws.
 */
package com.obnotra.app.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import unnamed.CacheCleaner
import unnamed.ClockSource
import unnamed.DateRefresher
import unnamed.TodayProvider
import unnamed.ReminderScheduler
import unnamed.SettingsKeys
import unnamed.SettingsViewModel
import unnamed.SyncRunner

class MidnightWorker(
    context: Context,
    params: WorkerParameters,
    private val dateRepo: TodayProvider,
    private val cacheCleaner: CacheCleaner,
    private val statsReset: DateRefresher,
    private val sync: SyncRunner,
    private val clockSource: ClockSource,
    private val scheduler: ReminderScheduler,
    private val settings: SettingsKeys
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        dateRepo.refreshAt(LocalDate.now())

        statsReset.refreshDate()

        sync.syncAll()
        // Completed tasks kept longer than the chosen days (0: always) are soft-deleted, and the
        // purge below removes them later.
        val keepDays = settings.read(SettingsViewModel.RETENTION_DAYS).first() ?: 0
        // A keepDays of 30 soft-deletes tasks completed before now minus 30 days, and the current
        // instant is passed as the second argument.
        if (keepDays > 0) {
            val now = clockSource.clock.instant()
            clockSource.repository.dao.softDeleteCompletedBefore(now.minus(Duration.ofDays(keepDays.toLong())).toEpochMilli(), now.toEpochMilli())
        }
        // Unlike retention, this pruning runs on every pass, using the fixed ClockSource.cutoff
        // counted back from the current instant.
        clockSource.repository.dao.deleteLastUsedBefore(
            clockSource.clock.instant().minus(ClockSource.cutoff).toEpochMilli()
        )
        cacheCleaner.clean()

        scheduler.scheduleReminder()

        return Result.success()
    }
}
