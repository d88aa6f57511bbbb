package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A coroutine scope over a context (kotlinx's ContextScope). */
class ContextScope(override val coroutineContext: CoroutineContext) : kotlinx.coroutines.CoroutineScope

/** Static helpers kept in one holder. */
object CacheLoader {
    /** kotlinx's launch; bit 0 of [defaults] leaves the context out, bit 1 the start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(
            if (defaults and 1 != 0) EmptyCoroutineContext else context!!,
            if (defaults and 2 != 0) CoroutineStart.DEFAULT else start!!,
            block,
        )

    /** The search screen's query field (SearchScreen.kt). */
    @JvmStatic
    fun searchField(query: String, onChange: UnaryFunction, onClear: Callback, onBack: Callback, composer: Composer, changed: Int): Any? =
        compose(composer) { SearchField(query, onChange, onClear, onBack) }

    /** The prompt shown before a query is typed. */
    @JvmStatic
    fun emptyQuery(modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int): Any? =
        compose(composer) { SearchMessage(modifier, com.obnotra.appp.R.string.search_prompt, "search_prompt") }

    /** The text shown when a query matches nothing. */
    @JvmStatic
    fun noResults(modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int): Any? =
        compose(composer) { SearchMessage(modifier, com.obnotra.appp.R.string.search_no_results, "search_no_results") }

    /** Loads [request] from [source]. */
    @JvmStatic
    suspend fun load(source: CacheRepository, request: CacheRequest): Any? = source.load(request)
}
