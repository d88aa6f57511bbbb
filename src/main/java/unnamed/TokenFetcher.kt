/*
 * Runs the block from uh on the given dispatcher via withContext, reads the result as JSON and
 * returns its token field.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class TokenFetcher constructor(
    private val api: CoroutineDispatcher
) {
    suspend fun fetchToken(second: String, key: String, root: String): String {
        val request = uh(second, key, 0, root)
        val str = withContext(api, request) as String
        val token: String? = runCatching {
            JSONObject(str).optString("token")
        }.getOrNull()
        // Unparseable JSON, a missing token (optString gives "") or a blank one all end in
        // FetchException with MALFORMED.
        return token?.takeIf { it.isNotBlank() } ?: throw FetchException(FetchError.MALFORMED)
    }
}
