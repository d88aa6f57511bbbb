/*
 * Holds a lock object, a task list and a running flag. The constructor throws on a null executor
 * and starts with an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class SerialTaskQueue {
    public final Object lock;
    public final ArrayList queue;
    public boolean running;

    public SerialTaskQueue(Executor _executor, QueueListener other) {
        _executor.getClass();
        this.lock = new Object();
        this.queue = new ArrayList();
    }
}
