/*
 * Captures 16 kHz mono 16-bit PCM from the microphone, feeds it to a speech recognizer and emits
 * partial, final or error results to the source's collector. openRecorder checks the audio
 * permission and returns a started AudioRecord, or null if it fails to initialize. recognize reads
 * from the session's recorder in tenth-of-a-second chunks and reports a 0..1 input level for each
 * chunk. It stops on cancellation, on a read error, or when the recognizer marks the utterance
 * complete.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.sqrt

internal class VoskSpeechRecognizer(private val context: Context, private val config: VoskModelManager) {

    suspend fun recognize(session: RecognizerSession, levelListener: LevelListener, source: AudioSource) {
        val buffer = ShortArray(BUFFER_SIZE)
        // Remembers the last emitted partial so an unchanged partial is not sent again.
        var lastPartial = ""
        val audio = session.audioRecord
        val recognizer = session.recognizer
        while (true) {
            // Cancellation ends the session without a final result
            if (!source.isActive) {
                return
            }
            val read = audio.read(buffer, 0, buffer.size)
            // A negative count is an AudioRecord error code, so recognition ends with an AUDIO
            // error and no final text.
            if (read < 0) {
                source.collector.emit(ErrorResult(RecognitionStatus.AUDIO))
                return
            }
            if (read == 0) {
                continue
            }
            var squares = 0.0
            for (index in 0 until read) {
                val sample = buffer[index].toDouble()
                squares += sample * sample
            }
            val rms = sqrt(squares / read)
            // Maps the RMS level from -62 dBFS..-17 dBFS onto 0..1
            val level = if (rms <= 0.0) 0f else ((20.0 * log10(rms / 32768.0) + 62.0) / 45.0).toFloat().coerceIn(0f, 1f)
            // For example, rms 1000 gives about -30.3 dBFS, so the level is (−30.3 + 62) / 45 ≈
            // 0.70.
            levelListener.onLevel(null, level)
            // A true return marks the end of an utterance, which leaves the loop so the final
            // result can be read.
            val complete = recognizer.acceptWaveForm(buffer, read)
            val partial = JsonFieldUtils.getField(recognizer.partialResult, "partial")
            if (StringUtils.isBlank(partial) == false && partial != lastPartial) {
                source.collector.emit(PartialResult(partial))
                lastPartial = partial
            }
            if (complete) {
                break
            }
        }
        // A blank final text is reported as NO_MATCH instead of an empty TextResult.
        val text = JsonFieldUtils.getField(recognizer.result, "text")
        source.collector.emit(if (StringUtils.isBlank(text)) ErrorResult(RecognitionStatus.NO_MATCH) else TextResult(text))
    }

    @Throws(MicrophoneException::class)
    fun openRecorder(): AudioRecord? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw MicrophoneException("RECORD_AUDIO is not granted")
        }
        val minimum = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // The buffer is the platform minimum or 6400 bytes, whichever is larger; 6400 bytes is
        // twice one 1600-sample read.
        val recorder = AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, max(minimum, BUFFER_SIZE * Short.SIZE_BYTES * 2))
        // A failed initialization releases the recorder and returns null; only a missing
        // permission throws.
        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
            recorder.release()
            Log2.w("the microphone did not open")
            return null
        }
        recorder.startRecording()
        return recorder
    }

    private companion object {
        private const val SAMPLE_RATE = 16000
        private const val BUFFER_SIZE = SAMPLE_RATE / 10
    }
}
