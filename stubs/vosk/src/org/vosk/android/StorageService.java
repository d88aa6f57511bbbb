/*
 * Stand-in for org.vosk.android.StorageService of Vosk's Android library (see org.vosk.Model):
 * only what the app's code names, its callback type and the two callbacks it posts when a model
 * was unpacked (b: the model) or failed (c: the error), which DispatchRunnable kinds 5 and 6 run.
 */
package org.vosk.android;

import java.io.IOException;
import org.vosk.Model;

public class StorageService {
    public interface Callback<R> {
        void onComplete(R result);
    }

    public static void b(Callback<Model> onComplete, Model model) {
        onComplete.onComplete(model);
    }

    public static void c(Callback<IOException> onError, IOException error) {
        onError.onComplete(error);
    }
}
