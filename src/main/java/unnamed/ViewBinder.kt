/*
 * Holds a View, a ViewInputService and the scope it delegates to, plus the currentJob slot shared
 * with session work. observe builds a session initializer and body from the request and this
 * binder and passes them with currentJob to AnimationSpecs.n.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ViewBinder(
    val view: View,
    val state: ViewInputService,
    val scope: CoroutineScope,
): CoroutineScope by scope {
    val currentJob = AtomicReference<Any?>(null)

    /**
     * The Nothing return type means this call never returns normally; it only ends by throwing.
     */
    suspend fun observe(request: InputRequestHolder): Nothing {
        val createSession = SessionInitializer(2, request, this)
        val sessionBody = SessionBody(4, null, this)
        return AnimationSpecs.n(
            SuspendValueBlock(createSession, currentJob, sessionBody, null, 14)
        )
    }
}
