package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SerialRunner(value: String) {
    private val mutex = Mutex()
    private val counter = CounterHolder(5)
    private val scope = ScaleFlowProvider(4, SupervisorConfig(2, null, 2))

    val count: Int?
        get() = (counter.state as AtomicInteger).get()

    // runs block while holding the lock
    suspend fun <T> runExclusive(block: suspend () -> T): T = mutex.withLock { block() }

    // runs block right away, telling it whether the lock could be taken;
    // the lock is released afterwards only if it was taken here
    suspend fun <T> runIfIdle(block: suspend (Boolean) -> T): T {
        // tryLock never suspends, so block runs at once even while another caller holds the lock.
        val acquired = mutex.tryLock()
        try {
            return block(acquired)
        } finally {
            // Unlocking a lock that was not taken here would release another caller's hold, or
            // throw if it is unlocked.
            if (acquired) mutex.unlock()
        }
    }
}
