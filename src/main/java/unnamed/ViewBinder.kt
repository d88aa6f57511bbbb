package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ViewBinder(
    val view: View,
    val state: ct2,
    val scope: CoroutineScope,
): CoroutineScope by scope {
    val currentJob = AtomicReference<Any?>(null)

    /**
     * Declared Nothing, so this never returns normally; it ends only by throwing or by
     * cancellation.
     */
    suspend fun observe(request: j71): Nothing {
        val createSession = h8(2, request, this)
        val sessionBody = r(4, null, this)
        return q83.n(
            z9(createSession, currentJob, sessionBody, null, 14)
        )
    }
}
