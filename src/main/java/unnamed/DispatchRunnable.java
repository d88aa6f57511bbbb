/*
 * A Runnable that carries a kind and two objects, so one class can defer several unrelated
 * actions. run() casts first and second according to kind and performs the matching action. These
 * are restoring saved state, enqueuing work by id, posting a result dispatch to an activity,
 * delivering match outcomes to pending entries, notifying state listeners, two storage service
 * callbacks, setting an animation state, and running a runnable before releasing a resource.
 */
package unnamed;

import android.util.LongSparseArray;

import androidx.work.impl.model.WorkGenerationalId;

import com.obnotra.app.presentation.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.vosk.Model;
import org.vosk.android.StorageService;

public final class DispatchRunnable implements Runnable {
    // Selects which deferred action run() performs with the two arguments.
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        Outcome success;
        switch (this.kind) {
            case 0:
                SavedStateRestorer.restore((SavedState) this.first, (LongSparseArray) this.second);
                return;
            case 1:
                WorkRecord workRecord = (WorkRecord) this.first;
                // The UUID is passed on in its string form.
                String uuid = ((UUID) this.second).toString();
                uuid.getClass();
                ComposableLambdas.enqueueUnchecked(workRecord, uuid);
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.first;
                // The dispatch is posted to the activity's dispatcher, not run here, so it runs
                // later on that dispatcher.
                mainActivity.dispatcher.post(new ResultDispatch((ActivityListener) this.second, mainActivity));
                return;
            case 3:
                List list = (List) this.first;
                ValueHolder valueHolder = (ValueHolder) this.second;
                // Every entry is checked against the same holder value; a match delivers a Success
                // with the extracted value, and a miss delivers the shared Failure instance.
                for (PendingEntry pendingEntry : (List<PendingEntry>) list) {
                    Object value = valueHolder.value;
                    ValueMatcher matcher = pendingEntry.matcher;
                    if (matcher.matches(value)) {
                        success = new Success(matcher.extract());
                    } else {
                        success = Failure.INSTANCE;
                    }
                    OutcomeSink audioSource = pendingEntry.source;
                    audioSource.getClass();
                    audioSource.deliver(success);
                }
                return;
            case 4:
                ListenerHolder listenerHolder = (ListenerHolder) this.first;
                WorkGenerationalId workGenerationalId = (WorkGenerationalId) this.second;
                // Listeners are called while the holder's lock is held, so the list cannot change
                // during the loop; each one receives the id and false.
                synchronized (listenerHolder.lock) {
                    ArrayList listeners = listenerHolder.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object listener = listeners.get(i);
                        i++;
                        ((StateListener) listener).onStateChanged(workGenerationalId, false);
                    }
                }
                return;
            case 5:
                StorageService.b((StorageService.Callback) this.first, (Model) this.second);
                return;
            case 6:
                StorageService.c((StorageService.Callback) this.first, (IOException) this.second);
                return;
            case 7:
                ControllerHolder controllerHolder = (ControllerHolder) this.first;
                AnchorTarget anchorTarget = (AnchorTarget) this.second;
                ((AnimationController) controllerHolder.controller).setState(anchorTarget, 3);
                return;
            default:
                Runnable runnable = (Runnable) this.first;
                Releaser releaser = (Releaser) this.second;
                try {
                    // Because release() runs in finally, the resource is released even when the
                    // runnable throws, and the exception still propagates.
                    runnable.run();
                    return;
                } finally {
                    releaser.release();
                }
        }
    }
}
