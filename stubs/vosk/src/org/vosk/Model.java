/*
 * Stand-in for org.vosk.Model of Vosk's Android library (com.alphacephei:vosk-android), which
 * loads a Kaldi speech model through native code: no served build of it runs here, and no speech
 * model can be fetched. This Model only checks that the folder holds a model's files and reads the
 * folder's transcript.txt, the words that this stand-in's Recognizer "hears" (see Recognizer).
 */
package org.vosk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Model implements AutoCloseable {
    /** The files a model folder must hold (VoskModelManager checks these and more). */
    private static final String[] REQUIRED = {"am/final.mdl", "conf/mfcc.conf"};

    final String transcript;

    /**
     * Vosk's Model loads the model through native code; this one only checks for two files and
     * throws an IOException when one is missing.
     */
    public Model(String path) throws IOException {
        File dir = new File(path);
        for (String name : REQUIRED) {
            if (!new File(dir, name).isFile()) {
                throw new IOException("Failed to create a model: no " + name + " in " + path);
            }
        }
        File words = new File(dir, "transcript.txt");
        transcript = words.isFile() ? new String(Files.readAllBytes(words.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    /**
     * Empty here, while Vosk's Model frees its native model on close.
     */
    @Override
    public void close() {
    }
}
