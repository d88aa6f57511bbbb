/*
 * Adapts plain Runnables to WorkManager's operation helpers. OperationLauncher turns a Runnable
 * into the Kotlin block that launchOperation expects and returns the resulting Operation.
 * IndexedRunnable is a Runnable whose kind selects its action, and kind 9 cancels unique work by
 * name.
 */
package unnamed;

import androidx.work.OperationKt;
import androidx.work.Tracer;
import androidx.work.impl.utils.CancelWorkRunnable;

import java.util.concurrent.Executor;

import kotlin.Unit;

final class OperationLauncher {
    private OperationLauncher() {
    }

    /** Runs the block as a traced WorkManager operation on the executor. */
    public static androidx.work.Operation launch(Tracer tracer, String name, Executor executor, Runnable block) {
        // The lambda returns Unit.INSTANCE because a Kotlin function type called from Java must
        // return a value.
        return OperationKt.launchOperation(tracer, name, executor, () -> {
            block.run();
            return Unit.INSTANCE;
        });
    }
}

/** Merged runnables; kind 9 cancels the unique work of a name. */
final class IndexedRunnable implements Runnable {
    private final int kind;
    private final String name;
    private final WorkManagerHandle workManager;

    IndexedRunnable(int kind, String name, WorkManagerHandle workManager) {
        this.kind = kind;
        this.name = name;
        this.workManager = workManager;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                // Runs the cancellation inline on the calling thread, against the WorkManagerImpl
                // that the handle holds.
                CancelWorkRunnable.forNameInline(name, workManager.impl);
                return;
            default:
                // Any other kind fails when run, not when the runnable is constructed.
                throw new IllegalStateException("No runnable " + kind);
        }
    }
}
