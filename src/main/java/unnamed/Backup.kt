package unnamed

import android.content.Context
import com.obnotra.app.domain.model.Task
import java.io.IOException
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object BackupPolicy {
    /** The scheduled backup skips a run that comes sooner than this after the last copy. */
    @JvmField
    val minInterval: Duration = Duration.ofHours(12)
}

/** Why an upload failed. */
enum class FailureReason {
    Transient, Unknown, NoGoogleAccount, InvalidCredentials, CrossAccount, DisabledByUser, NetworkRestricted, RateLimited, NotFound, TooNew
}

/** A failed backup call: its reason and the server's status code, when there was one. */
class BackupError(@JvmField val reason: FailureReason, @JvmField val code: Int?, @JvmField val detail: String?)

sealed interface UploadResult

/** A copy was stored; [copyId] names it. */
class UploadSucceeded(@JvmField val copyId: String) : UploadResult

/** The tasks are those of the last copy, so nothing was sent. */
object UploadSkipped : UploadResult

class UploadFailure(@JvmField val error: BackupError) : UploadResult

/** A copy kept on the backup server. */
data class BackupCopy(@JvmField val id: String, @JvmField val createdAtMillis: Long, @JvmField val taskCount: Int)

/**
 * Talks to the backup server: stores copies of the task list, lists and fetches them. The
 * server's address is a setting ([SettingsKeys.BACKUP_SERVER]).
 */
class BackupUploader(
    private val settings: SettingsKeys,
    private val repository: TaskRepository,
    private val clock: Clock,
    private val client: OkHttpClient,
) {
    suspend fun upload(): UploadResult {
        val account = settings.account.first() ?: return UploadFailure(BackupError(FailureReason.NoGoogleAccount, null, null))
        val tasks = repository.observeTasks().first().filter { it.deletedAt == null }
        val hash = TaskJsonCodec.hash(tasks)
        if (hash == settings.lastBackupHash.first()) return UploadSkipped
        val body = TaskJsonCodec.encode(tasks, clock.instant())
        return when (val response = call(account, "POST", "/v1/backups", body)) {
            is BackupResponse.Ok -> {
                settings.update(SettingsKeys.LAST_BACKUP_HASH, hash)
                settings.update(SettingsKeys.LAST_BACKUP_AT, clock.millis())
                UploadSucceeded(JSONObject(response.body).optString("id"))
            }
            is BackupResponse.Failed -> UploadFailure(response.error)
        }
    }

    /** The copies on the server, newest first. */
    suspend fun copies(): Pair<List<BackupCopy>?, BackupError?> {
        val account = settings.account.first() ?: return null to BackupError(FailureReason.NoGoogleAccount, null, null)
        return when (val response = call(account, "GET", "/v1/backups", null)) {
            is BackupResponse.Ok -> {
                val array = JSONObject(response.body).optJSONArray("copies") ?: JSONArray()
                List(array.length()) { index ->
                    array.getJSONObject(index).let { BackupCopy(it.getString("id"), it.getLong("createdAt"), it.optInt("tasks")) }
                }.sortedByDescending { it.createdAtMillis } to null
            }
            is BackupResponse.Failed -> null to response.error
        }
    }

    /** The text of one copy. */
    suspend fun fetch(copyId: String): Pair<String?, BackupError?> {
        val account = settings.account.first() ?: return null to BackupError(FailureReason.NoGoogleAccount, null, null)
        return when (val response = call(account, "GET", "/v1/backups/$copyId", null)) {
            is BackupResponse.Ok -> response.body to null
            is BackupResponse.Failed -> null to response.error
        }
    }

    private suspend fun call(account: DateRange, method: String, path: String, body: String?): BackupResponse = withContext(Dispatchers.IO) {
        val server = settings.backupServer.first()
        val request = Request.Builder()
            .url(server.trimEnd('/') + path)
            .header("Authorization", "Bearer " + account.id)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                when (response.code) {
                    in 200..299 -> BackupResponse.Ok(text)
                    401 -> BackupResponse.Failed(BackupError(FailureReason.InvalidCredentials, 401, text))
                    403 -> BackupResponse.Failed(BackupError(FailureReason.CrossAccount, 403, text))
                    404 -> BackupResponse.Failed(BackupError(FailureReason.NotFound, 404, text))
                    429 -> BackupResponse.Failed(BackupError(FailureReason.RateLimited, 429, text))
                    in 500..599 -> BackupResponse.Failed(BackupError(FailureReason.Transient, response.code, text))
                    else -> BackupResponse.Failed(BackupError(FailureReason.Unknown, response.code, text))
                }
            }
        } catch (e: IOException) {
            BackupResponse.Failed(BackupError(FailureReason.Transient, null, e.message))
        }
    }

    private sealed interface BackupResponse {
        class Ok(val body: String) : BackupResponse

        class Failed(val error: BackupError) : BackupResponse
    }
}

/** The backup actions that the settings screen and the start call. */
class BackupManager(
    private val context: Context,
    @JvmField val uploader: BackupUploader,
    private val settings: SettingsKeys,
    private val repository: TaskRepository,
)
