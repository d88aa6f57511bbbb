/*
 * Backs up the task list to a remote server and restores it. BackupManager runs one action at a
 * time under a mutex and publishes progress, copies and errors as BackupUiState. It calls
 * BackupUploader, which reads the account and server address from settings, sends the request with
 * OkHttp on the IO dispatcher and turns the HTTP status into a FailureReason. Each BackupError
 * derives its screen kind from that reason and code unless the caller sets one.
 */
package unnamed

import android.content.Context
import com.obnotra.app.domain.model.Task
import java.io.IOException
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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

/** The failures that the settings screen tells apart, in the order of its messages. */
enum class BackupErrorKind { NOT_SIGNED_IN, NETWORK, RATE_LIMITED, NOT_FOUND, UNREADABLE, TOO_NEW, EMPTY_LOCAL, FAILED }

/** A failed backup call: its reason and the server's status code, when there was one; [kind] is what the screen says. */
class BackupError(
    @JvmField val reason: FailureReason,
    @JvmField val code: Int?,
    @JvmField val detail: String?,
    @JvmField val kind: BackupErrorKind = kindOf(reason, code),
)

/**
 * Both credential reasons show as not signed in. CrossAccount and Unknown have no case of their
 * own and fall through to FAILED, as does a 503, which arrives as Transient with a code.
 */
private fun kindOf(reason: FailureReason, code: Int?): BackupErrorKind = when (reason) {
    FailureReason.NoGoogleAccount, FailureReason.InvalidCredentials -> BackupErrorKind.NOT_SIGNED_IN
    FailureReason.NetworkRestricted -> BackupErrorKind.NETWORK
    // A server error has a code; no answer at all is the network.
    FailureReason.Transient -> if (code == null) BackupErrorKind.NETWORK else BackupErrorKind.FAILED
    FailureReason.RateLimited -> BackupErrorKind.RATE_LIMITED
    FailureReason.NotFound -> BackupErrorKind.NOT_FOUND
    FailureReason.TooNew -> BackupErrorKind.TOO_NEW
    else -> BackupErrorKind.FAILED
}

/**
 * Exactly one of three outcomes; BackupManager keeps it as the last upload and shows the error of
 * an UploadFailure.
 */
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
        // Without an account no request is made, and the failure maps to NOT_SIGNED_IN.
        val account = settings.account.first() ?: return UploadFailure(BackupError(FailureReason.NoGoogleAccount, null, null))
        // Only tasks with no deletedAt are hashed and sent, so edits to tasks that are already
        // deleted leave the hash unchanged.
        val tasks = repository.observeTasks().first().filter { it.deletedAt == null }
        val hash = TaskJsonCodec.hash(tasks)
        if (hash == settings.lastBackupHash.first()) return UploadSkipped
        val body = TaskJsonCodec.encode(tasks, clock.instant())
        return when (val response = call(account, "POST", "/v1/backups", body)) {
            is BackupResponse.Ok -> {
                // Hash and time are stored only after a 2xx answer, so a failed upload keeps the
                // old hash and the next call sends again.
                settings.update(SettingsKeys.LAST_BACKUP_HASH, hash)
                settings.update(SettingsKeys.LAST_BACKUP_AT, clock.millis())
                // optString gives an empty id when the answer has no "id" field.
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
                // An answer without a "copies" array gives an empty list. Each entry needs "id"
                // and "createdAt", and a missing "tasks" count reads as 0. The sort by createdAt
                // makes the order independent of the server's.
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

    /**
     * Every request goes through here. The server address is read on each call, so a changed
     * setting applies to the next request.
     */
    private suspend fun call(account: DateRange, method: String, path: String, body: String?): BackupResponse = withContext(Dispatchers.IO) {
        val server = settings.backupServer.first()
        val request = Request.Builder()
            .url(server.trimEnd('/') + path)
            .header("Authorization", "Bearer " + account.id)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .build()
        try {
            // use closes the response once its body is read as text, and that text is kept as the
            // detail of every error.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // 2xx succeeds. 401, 403, 404 and 429 get their own reasons, and 5xx is Transient
                // with its code. Anything else, such as 400, is Unknown.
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
            // Only an IOException, meaning no answer at all, is caught here. Its missing code
            // makes kindOf show NETWORK.
            BackupResponse.Failed(BackupError(FailureReason.Transient, null, e.message))
        }
    }

    private sealed interface BackupResponse {
        class Ok(val body: String) : BackupResponse

        class Failed(val error: BackupError) : BackupResponse
    }
}

/**
 * What the settings screen shows of the backup: whether an action runs, the server's copies (with
 * [copiesLoaded] once they were listed), the last upload's result and the last action's error.
 */
data class BackupUiState(
    @JvmField val inProgress: Boolean = false,
    @JvmField val copies: List<BackupCopy> = emptyList(),
    @JvmField val copiesLoaded: Boolean = false,
    @JvmField val error: BackupError? = null,
    @JvmField val lastUpload: UploadResult? = null,
)

/** The backup actions that the settings screen and the start call. One action runs at a time. */
class BackupManager(
    private val context: Context,
    @JvmField val uploader: BackupUploader,
    private val settings: SettingsKeys,
    private val repository: TaskRepository,
) {
    /**
     * The only writer of the UI state; the screen reads it through the read-only state.
     */
    private val mutableState = MutableStateFlow(BackupUiState())
    private val mutex = Mutex()

    @JvmField
    val state: StateFlow<BackupUiState> = mutableState

    /** Stores a copy of the tasks now and lists the copies again when one was stored. */
    suspend fun backupNow(): UploadResult = busy {
        // With no live task the upload isn't attempted, so backupNow never sends an empty list,
        // and the error gets the EMPTY_LOCAL kind.
        val empty = repository.observeTasks().first().none { it.deletedAt == null }
        val result = if (empty) UploadFailure(BackupError(FailureReason.Unknown, null, null, BackupErrorKind.EMPTY_LOCAL)) else uploader.upload()
        // A success or a skip clears the error, while a failure puts its error on the screen.
        mutableState.update { it.copy(lastUpload = result, error = (result as? UploadFailure)?.error) }
        // Called directly rather than through refresh, because the mutex is already held and
        // Kotlin's Mutex isn't reentrant, so refresh here would wait forever.
        if (result is UploadSucceeded) loadCopies()
        result
    }

    /** Lists the copies on the server. */
    suspend fun refresh() = busy { loadCopies() }

    /** Brings back the tasks of [copy]; they replace the stored tasks with the same ids. */
    suspend fun restore(copy: BackupCopy) = busy {
        // A failed fetch gives null text, so decoding is skipped and the fetch error is shown.
        val (text, fetchError) = uploader.fetch(copy.id)
        val error = when (val result = text?.let { TaskJsonCodec.decode(it) }) {
            null -> fetchError
            is ImportSuccess -> {
                // Only a decoded copy reaches the store; an unsupported or unreadable copy leaves
                // the local tasks untouched.
                repository.syncTasks(result.tasks)
                null
            }
            is ImportUnsupported -> BackupError(FailureReason.TooNew, null, "version " + result.version)
            ImportInvalid -> BackupError(FailureReason.Unknown, null, null, BackupErrorKind.UNREADABLE)
        }
        mutableState.update { it.copy(error = error) }
    }

    /** Forgets the account; its copies are no longer shown. */
    suspend fun signOut() = busy {
        settings.clearAccount()
        // The last copy's hash is that of the account signed out of, so another account's first backup must not be skipped.
        settings.update(SettingsKeys.LAST_BACKUP_HASH, null)
        // Copies and copiesLoaded are reset so the screen doesn't keep showing the old account's
        // list.
        mutableState.update { it.copy(copies = emptyList(), copiesLoaded = false, lastUpload = null) }
    }

    private suspend fun loadCopies() {
        val (copies, error) = uploader.copies()
        // A failed listing keeps the copies already shown and sets the error, and copiesLoaded
        // stays true once any listing has succeeded. After a good list of 3 copies, a network
        // failure leaves those 3 shown with the NETWORK error.
        mutableState.update { it.copy(copies = copies ?: it.copies, copiesLoaded = it.copiesLoaded || copies != null, error = error) }
    }

    /**
     * A second call waits until the first finishes. inProgress is set and the old error is cleared
     * before the action runs, and finally resets inProgress even when the action throws or is
     * cancelled.
     */
    private suspend fun <T> busy(action: suspend () -> T): T = mutex.withLock {
        mutableState.update { it.copy(inProgress = true, error = null) }
        try {
            action()
        } finally {
            mutableState.update { it.copy(inProgress = false) }
        }
    }
}
