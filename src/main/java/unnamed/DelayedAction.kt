/*
 * Either springs the owner to AnimationValue(delayMillis) when kind is 0, or waits delayMillis and
 * then fails the owner's pending continuation with DelayTimeout.
 */
package unnamed

import kotlinx.coroutines.delay

internal class DelayedAction(
    private val kind: Int,
    private val owner: Any,
    private val delayMillis: Long,
) {
    suspend fun run() {
        if (kind == 0) {
            (owner as Animatable).animateTo(AnimationValue(delayMillis), SpringDefaults.spring)
            return
        }
        delay(delayMillis - 8L)
        delay(8L)
        val element = (owner as Subscriber).pending ?: return
        element.resumeWith(Result.failure(DelayTimeout(delayMillis)))
    }
}
