package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/** Static helpers kept in one holder; as an object, the activity's logging result callback. */
public final class Log2 implements ActivityResultCallback<Boolean> {
    private final int kind;

    public Log2(int kind) {
        this.kind = kind;
    }

    /** Kind 25: the result of the notification permission request, logged. */
    @Override
    public void onActivityResult(Boolean result) {
        Log.i("Todi", "permission result " + kind + ": " + result);
    }

    public static void error(String message) {
        Log.e("Todi", message);
    }

    public static void w(String message) {
        Log.w("Todi", message);
    }

    public static void indexError(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void t(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws for an iterator read past its end. */
    public static void v() {
        throw new java.util.NoSuchElementException();
    }
}
