/*
 * Stand-in for org.vosk.Recognizer of Vosk's Android library (see Model): it cannot recognise
 * speech. It measures the PCM frames it is given and says the model folder's transcript:
 * a frame whose RMS is at least SPEECH_RMS counts as speech, any other as silence. Partial results
 * grow by one transcript word per 0.2 s of speech; once 0.3 s of speech has been followed by 0.5 s
 * of silence, acceptWaveForm returns true and getResult gives the whole transcript, then starts a
 * new utterance. Results are JSON like Vosk's: {"partial": "..."} and {"text": "..."}.
 */
package org.vosk;

import org.json.JSONException;
import org.json.JSONObject;

public class Recognizer implements AutoCloseable {
    /** About -40 dBFS. */
    static final double SPEECH_RMS = 330.0;

    private final String[] words;
    private final float sampleRate;
    private long speech;
    private long silence;
    private boolean complete;

    public Recognizer(Model model, float sampleRate) {
        this.words = model.transcript.isEmpty() ? new String[0] : model.transcript.split("\\s+");
        this.sampleRate = sampleRate;
    }

    /**
     * Vosk decodes the samples; this stub looks only at their RMS. At 16000 Hz, 4800 loud samples
     * followed by 8000 quiet ones end an utterance.
     */
    public boolean acceptWaveForm(short[] data, int len) {
        double squares = 0;
        for (int i = 0; i < len; i++) {
            squares += (double) data[i] * data[i];
        }
        boolean loud = len > 0 && Math.sqrt(squares / len) >= SPEECH_RMS;
        if (loud) {
            speech += len;
            silence = 0;
        } else if (speech > 0) {
            silence += len;
        }
        complete = speech >= 0.3 * sampleRate && silence >= 0.5 * sampleRate;
        return complete;
    }

    /** The words heard so far: all of them once the utterance is complete. */
    private String heard() {
        int count = complete ? words.length : (int) Math.min(words.length, speech == 0 ? 0 : 1 + speech / (long) (0.2 * sampleRate));
        return String.join(" ", java.util.Arrays.copyOf(words, count));
    }

    public String getPartialResult() {
        return json("partial", heard());
    }

    public String getResult() {
        String text = heard();
        speech = 0;
        silence = 0;
        complete = false;
        return json("text", text);
    }

    private static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empty here, while Vosk's Recognizer frees its native recognizer on close.
     */
    @Override
    public void close() {
    }
}
