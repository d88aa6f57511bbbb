/*
 * Runs one speech recording at a time and turns its final text into saved tasks. start checks the
 * microphone permission, asks for it when it is missing, and continues through onPermissionResult;
 * it then launches record on the IO dispatcher in the activity's lifecycle scope. record opens the
 * model and the recorder, and the recognizer's events come back through onEvent. onEvent fills
 * partialText and, on a final phrase, calls saveTasks before it publishes the result. The screen
 * reads only the flows, and recording holds the running job so that stop can cancel it and start
 * can refuse a second one.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obnotra.app.domain.model.Task
import com.obnotra.app.presentation.MainActivity
import java.io.IOException
import java.time.Clock
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.vosk.Model
import org.vosk.Recognizer

/**
 * The activity's voice input: the microphone permission, the speech model's state, a recording
 * with its level and partial text, and its outcome, whose phrase becomes tasks.
 */
class VoiceInputViewModel internal constructor(
    private val activity: MainActivity,
    private val models: VoskModelManager,
    private val speech: VoskSpeechRecognizer,
    private val repository: TaskRepository,
    private val clock: Clock,
) {
    /**
     * Null means no permission check or answer has happened yet; start and onPermissionResult set
     * it.
     */
    private val permissionFlow = MutableStateFlow<Boolean?>(null)
    private val levelFlow = MutableStateFlow(0f)
    private val partialFlow = MutableStateFlow("")
    private val resultFlow = MutableStateFlow<RecognitionEvent?>(null)
    private val listeningFlow = MutableStateFlow(false)
    private val savedFlow = MutableStateFlow<List<Task>>(emptyList())
    /**
     * The running record coroutine; a finished or cancelled job counts as none.
     */
    private var recording: Job? = null
    /**
     * Set only when start had to ask for the permission, so only a granted answer that follows
     * such a request restarts the recording.
     */
    private var startWhenGranted = false

    /** Whether the microphone may be used, as last checked or answered; null before. */
    val permissionGranted: StateFlow<Boolean?> = permissionFlow.asStateFlow()

    /**
     * A getter, so each read returns the manager's current flow.
     */
    val modelState: StateFlow<State> get() = models.state

    /** The microphone's level while recording, 0..1. */
    val level: StateFlow<Float> = levelFlow.asStateFlow()

    /**
     * Cleared by start, set by each PartialResult, and finally set to the whole phrase.
     */
    val partialText: StateFlow<String> = partialFlow.asStateFlow()

    /** The last recording's outcome, a TextResult or an ErrorResult; null while none has ended. */
    val result: StateFlow<RecognitionEvent?> = resultFlow.asStateFlow()

    /**
     * True only from the moment record has a recorder until its finally block runs.
     */
    val listening: StateFlow<Boolean> = listeningFlow.asStateFlow()

    /** The tasks that the last phrase became. */
    val savedTasks: StateFlow<List<Task>> = savedFlow.asStateFlow()

    init {
        // Prepares the model as soon as the controller exists, without waiting for a recording;
        // record calls prepare again before each recording.
        activity.lifecycleScope.launch { models.prepare() }
    }

    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** Starts a recording, or asks for the microphone first; the answer comes to [onPermissionResult]. */
    fun start() {
        // A second start while a recording runs is ignored, for example a repeated press in the
        // gap before listening turns true.
        if (recording?.isActive == true) return
        // The last outcome and partial text are cleared first, so nothing stale stays on screen,
        // also while a permission request is pending.
        resultFlow.value = null
        partialFlow.value = ""
        if (!hasPermission()) {
            // Set to false before the request, so the screen shows the missing permission while
            // the answer is awaited.
            permissionFlow.value = false
            startWhenGranted = true
            activity.editorResultLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        permissionFlow.value = true
        // lifecycleScope cancels this job when the activity is destroyed, and that runs record's
        // finally block just as stop does.
        recording = activity.lifecycleScope.launch(Dispatchers.IO) { record() }
    }

    /** Ends the recording without a result. */
    fun stop() {
        recording?.cancel()
    }

    fun onPermissionResult(granted: Boolean) {
        permissionFlow.value = granted
        // The flag is read and cleared before branching, so a later answer that no start asked for
        // cannot start a recording.
        val wanted = startWhenGranted
        startWhenGranted = false
        if (!granted) {
            // A denial reports a PERMISSION error whether or not a start was waiting.
            resultFlow.value = ErrorResult(RecognitionStatus.PERMISSION)
        } else if (wanted) {
            start()
        }
    }

    private suspend fun record() {
        models.prepare()
        // finish returns Unit, so each return finish(...) publishes the error and ends record; a
        // missing model folder gives NO_MODEL before any microphone is opened.
        val root = VoskModelManager.findModelRoot(models.modelDir) ?: return finish(ErrorResult(RecognitionStatus.NO_MODEL))
        // A null recorder gives an AUDIO error; listening stays false on this path and on the
        // exception path, since it is set only after a recorder exists.
        val recorder = try {
            speech.openRecorder()
        } catch (e: MicrophoneException) {
            // A MicrophoneException also marks the permission as missing.
            permissionFlow.value = false
            return finish(ErrorResult(RecognitionStatus.PERMISSION))
        } ?: return finish(ErrorResult(RecognitionStatus.AUDIO))
        listeningFlow.value = true
        try {
            // use closes the recognizer before the model, and closes both even when recognition
            // throws or is cancelled.
            Model(root.path).use { model ->
                Recognizer(model, SAMPLE_RATE).use { recognizer ->
                    val source = AudioSource(currentCoroutineContext().job, FlowCollector { onEvent(it) })
                    // The source watches this coroutine's own job, so stop's cancel makes its
                    // isActive false; its collector hands each event to onEvent.
                    speech.recognize(RecognizerSession(recorder, recognizer), LevelListener(levelFlow), source)
                }
            }
        } catch (e: IOException) {
            // An IOException from loading the model or from recognition is reported as NO_MODEL.
            finish(ErrorResult(RecognitionStatus.NO_MODEL))
        } finally {
            // The finally block runs on success, failure and cancellation, so the recorder is
            // always released and level and listening go back to 0 and false, even after stop,
            // which sets no result.
            recorder.stop()
            recorder.release()
            levelFlow.value = 0f
            listeningFlow.value = false
        }
    }

    private suspend fun onEvent(event: RecognitionEvent) {
        when (event) {
            is PartialResult -> partialFlow.value = event.text
            is TextResult -> {
                partialFlow.value = event.text
                // Tasks are saved before finish, so savedTasks already holds them when the result
                // appears.
                savedFlow.value = saveTasks(event.text)
                finish(event)
            }
            is ErrorResult -> finish(event)
        }
    }

    private fun finish(event: RecognitionEvent) {
        resultFlow.value = event
    }

    /**
     * Splits the phrase into tasks and saves them. A task without a date goes on today, or on the
     * day that its time lies ahead.
     */
    private suspend fun saveTasks(text: String): List<Task> {
        val now = ZonedDateTime.now(clock)
        // Mentions with blank text are dropped, and the rest are created one by one in the
        // parser's order.
        return RussianTimeParser.parse(text, now, Language.RUSSIAN).filter { it.text.isNotBlank() }.map { mention ->
            val date = mention.date ?: now.toLocalDate().plusDays(mention.dayOffset.toLong())
            repository.createTask(mention.text, date, mention.time, "", false)
        }
    }

    private companion object {
        /** The rate VoskSpeechRecognizer records at. */
        const val SAMPLE_RATE = 16000f
    }
}

/** The screen's voice button: stops a recording, or starts one (asking for the microphone when needed). */
class VoiceInputHelper(private val controller: VoiceInputViewModel) {
    /**
     * listening turns true only once record has opened the recorder, so a press before then calls
     * start again, and start's running-job check ignores it.
     */
    fun onVoiceButton() {
        if (controller.listening.value) controller.stop() else controller.start()
    }
}
