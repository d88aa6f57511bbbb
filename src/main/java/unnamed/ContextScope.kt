package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A coroutine scope over a context (kotlinx's ContextScope). */
class ContextScope(override val coroutineContext: CoroutineContext) : s20

/** Static helpers that R8 merged into one holder. */
object CacheLoader {
    /** kotlinx's launch; bit 0 of [defaults] leaves the context out, bit 1 the start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(
            if (defaults and 1 != 0) EmptyCoroutineContext else context!!,
            if (defaults and 2 != 0) CoroutineStart.DEFAULT else start!!,
            block,
        )
}
