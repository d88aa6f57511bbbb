/*
 * Calls kotlinx's withContext and SendChannel.send with a continuation passed in directly, for
 * state machines that cannot make suspend calls themselves. Each call returns either its result or
 * COROUTINE_SUSPENDED. Also holds the IO and default dispatchers as constants read at class
 * initialization.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.SendChannel;

/** kotlinx's suspending calls for explicit state machines, which pass their continuation. */
final class CoroutineRunner {
    private CoroutineRunner() {
    }

    public static Object withContext(CoroutineContext context, Object block, Completion completion) {
        // The block is cast to Function2, so any other object fails with ClassCastException.
        return BuildersKt.withContext(context, (Function2) block, completion);
    }

    public static Object send(SendChannel channel, Object value, Completion completion) {
        return channel.send(value, completion);
    }
}

/** kotlinx's IO dispatcher. */
final class BackgroundDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();

    private BackgroundDispatcher() {
    }
}

/** kotlinx's default dispatcher. */
final class DispatcherDefaults {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    private DispatcherDefaults() {
    }
}
