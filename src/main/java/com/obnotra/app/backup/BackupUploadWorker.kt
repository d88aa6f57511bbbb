/*
 * Decides whether a periodic backup upload should run and maps the result onto WorkManager
 * results. doWork reads the settings once and ends with success when backups are off or the last
 * success is younger than BackupPolicy.minInterval. Otherwise it calls the uploader, and only its
 * outcome decides between success and retry.
 */
package com.obnotra.app.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.flow.first
import unnamed.BackupPolicy
import unnamed.BackupUploader
import unnamed.FailureReason
import unnamed.SettingsSource
import unnamed.UploadFailure
import unnamed.UploadSkipped
import unnamed.UploadSucceeded

class BackupUploadWorker(
    context: Context,
    params: WorkerParameters,
    private val uploader: BackupUploader,
    private val settings: SettingsSource,
    private val clock: Clock
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val settings = settings.settings.first()
        val lastSuccess = settings.lastBackupAt
        val now = clock.instant()

        if (!settings.backupEnabled) return Result.success()
        if (lastSuccess != null && Duration.between(lastSuccess, now) < BackupPolicy.minInterval) {
            return Result.success()
        }

        return when (val outcome = uploader.upload()) {
            is UploadSucceeded, UploadSkipped -> Result.success()
            is UploadFailure -> when (outcome.error.reason) {
                FailureReason.Transient, FailureReason.Unknown -> Result.retry()
                // Returning success here stops WorkManager from retrying this run; any reason not
                // listed reaches the else branch and is retried.
                FailureReason.NoGoogleAccount,
                FailureReason.InvalidCredentials,
                FailureReason.CrossAccount,
                FailureReason.DisabledByUser,
                FailureReason.NetworkRestricted -> Result.success()
                else -> Result.retry()
            }
        }
    }
}
