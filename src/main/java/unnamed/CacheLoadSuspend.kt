/*
 * Builds a CacheRequest from the stored repository, config, flags and callback on each invocation
 * and returns whatever CacheLoader.load produces for source.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Suspending block that runs a [CacheRequest] through [CacheLoader.load] for [source]. */
class CacheLoadSuspend(
    val source: CacheRepository,
    val config: CacheConfig,
    val forceRefresh: Boolean,
    val offline: Boolean,
    val callback: ValueCallback,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // A new request is built per call from the constructor values.
        val request = CacheRequest(
            config = config,
            forceRefresh = forceRefresh,
            offline = offline,
            callback = callback,
            null
        )
        return CacheLoader.load(source, request)
    }
}
