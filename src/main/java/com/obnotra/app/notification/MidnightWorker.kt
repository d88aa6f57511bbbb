package com.obnotra.app.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.time.LocalDate
import unnamed.CacheCleaner
import unnamed.ClockSource
import unnamed.DateRefresher
import unnamed.TodayProvider
import unnamed.ReminderScheduler
import unnamed.SyncRunner

class MidnightWorker(
    context: Context,
    params: WorkerParameters,
    private val dateRepo: TodayProvider,
    private val cacheCleaner: CacheCleaner,
    private val statsReset: DateRefresher,
    private val sync: SyncRunner,
    private val clockSource: ClockSource,
    private val scheduler: ReminderScheduler
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        // LocalDate.now() uses the system clock and default zone, not clockSource.clock.
        dateRepo.refreshAt(LocalDate.now())

        statsReset.refreshDate()

        sync.syncAll()
        // Removes entries last used before now minus ClockSource.cutoff, compared in epoch
        // milliseconds.
        clockSource.repository.dao.deleteLastUsedBefore(
            clockSource.clock.instant().minus(ClockSource.cutoff).toEpochMilli()
        )
        cacheCleaner.clean()

        // Rescheduling comes last, after the date refresh and cleanup.
        scheduler.scheduleReminder()

        return Result.success()
    }
}
