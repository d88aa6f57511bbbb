/*
 * Declares the small types that the speech model's download and recognition pass between them.
 * State and DownloadPhase describe the model's installation, and Settings2 and Downloader fetch
 * its archive while reporting progress as a 0..1 share. RecognizerSession, LevelListener and
 * AudioSource carry one recording's microphone, level and listener. A recording reports through
 * RecognitionEvent: PartialResult while it listens, then a TextResult or an ErrorResult carrying a
 * RecognitionStatus.
 */
package unnamed

import android.media.AudioRecord
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.vosk.Recognizer

/*
 * The pieces that VoskModelManager and VoskSpeechRecognizer name: the model's state, its download,
 * and the recognition's session, level and results.
 */

/** The speech model on the device. */
sealed class State {
    /** No complete model is installed. */
    object Missing : State()

    /** A download is under way; [size] is the bytes there so far. */
    data class Downloading(val phase: DownloadPhase, val size: Long) : State()

    /** The model is installed and takes [size] bytes. */
    data class Ready(val size: Long) : State()
}

/** What a download is doing: fetching the archive or unpacking it. */
enum class DownloadPhase { DOWNLOAD, UNPACK }

/** A kotlinx Mutex. */
class Lock : Mutex by Mutex()

/** What the model download reads: the model's address (a setting) and the HTTP client. */
class Settings2(private val settings: SettingsKeys, @JvmField val client: OkHttpClient) {
    /**
     * first() suspends until the setting's flow gives a value and then stops collecting, so each
     * download uses the address current at that moment.
     */
    suspend fun modelUrl(): String = settings.modelUrl.first()
}

/** Downloads the model's archive through VariantHolder kind 8, resuming a partial file, with its retries. */
class Downloader(private val settings: Settings2) {
    /** Fetches into [file]; [onProgress] gets the share of the archive there (0 while the length is unknown). */
    suspend fun download(file: File, onProgress: (Float) -> Unit): Long {
        // A new holder is made for each call, with the client from Settings2 and the address read
        // just before.
        val holder = VariantHolder(settings.client)
        holder.downloadUrl = settings.modelUrl()
        // Example: 50 of 200 bytes gives 0.25, and a total of 0 or less gives 0; the Long that
        // downloadWithRetry returns is passed back unchanged.
        return VariantHolder.downloadWithRetry(holder, file) { done, total ->
            onProgress(if ((total as Long) > 0L) (done as Long).toFloat() / total else 0f)
        }
    }
}

/**
 * Both are IOExceptions, so a catch of IOException takes them too.
 */
class NotEnoughSpaceException : IOException("not enough free space for the speech model")

class UnsafeZipEntryException : IOException("an archive entry lies outside the model folder")

class MicrophoneException(message: String) : Exception(message)

/** One recording: the microphone and the recognizer it feeds. */
class RecognizerSession(@JvmField val audioRecord: AudioRecord, @JvmField val recognizer: Recognizer)

/** Takes the microphone's level (0..1) into [flow]: kotlinx's StateFlowImpl.updateState, where a null [expected] sets it at once. */
class LevelListener(private val flow: MutableStateFlow<Float>) {
    fun onLevel(expected: Float?, level: Float) {
        // compareAndSet replaces the value only while the flow still holds expected. Example: with
        // 0.3 held, onLevel(0.3f, 0.6f) sets 0.6, but onLevel(0.2f, 0.6f) leaves 0.3.
        if (expected == null) flow.value = level else flow.compareAndSet(expected, level)
    }
}

/** Who listens to a recognition: whether [job] still runs, and where its results go. */
class AudioSource(private val job: Job, @JvmField val collector: FlowCollector<RecognitionEvent>) {
    /**
     * Reads the job on every access; it turns false once the job is cancelled or complete, for
     * example after VoiceInputViewModel.stop.
     */
    val isActive: Boolean
        get() = job.isActive
}

/** What a recognition gives: partial text while it listens, then the text or an error. */
sealed class RecognitionEvent

data class PartialResult(val text: String) : RecognitionEvent()

data class TextResult(val text: String) : RecognitionEvent()

data class ErrorResult(val status: RecognitionStatus) : RecognitionEvent()

/** Why a recording gave no text. */
enum class RecognitionStatus {
    /** The microphone could not be read. */
    AUDIO,

    /** Nothing was recognised. */
    NO_MATCH,

    /** The microphone permission is not granted. */
    PERMISSION,

    /** No speech model is installed. */
    NO_MODEL,
}

/**
 * JSONObject throws JSONException when json is not a valid object, and optString turns the value
 * of a key that is present into text.
 */
object JsonFieldUtils {
    /** A string field of a JSON object, or "" when it is missing. */
    @JvmStatic
    fun getField(json: String, key: String): String = JSONObject(json).optString(key, "")
}
