/*
 * Runs a timeout by mode: 0 delays on the owner's timer, then stores and emits a new SessionState;
 * other modes pass it to the ticker delegate.
 */
package unnamed

internal class SessionTimeoutJob(private val mode: Int, private val owner: TimeoutOwner, private val request: TimeoutRequest) {

    suspend fun run() {
        when (mode) {
            0 -> {
                owner.timer.delay(request.timeout)
                owner.state = SessionState(request)
                owner.channel.emit(SessionState(request))
            }
            else -> owner.ticker.delegate.awaitTimeout(request.timeout, !request.done)
        }
    }
}
