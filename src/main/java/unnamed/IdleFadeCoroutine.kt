/*
 * Polls the activity timestamp and animates idleAlpha only when the idle flag changes.
 */
package unnamed

class IdleFadeCoroutine(private val keepRunning: Boolean, private val timerState: LevelSource) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The loop never starts when keepRunning is false.
        if (!keepRunning) return
        // Every 250 ms: after 1.2 s without activity animate to 1, otherwise back to 0
        while (true) {
            val lastCompass = timerState.lastActivityNanos
            // Example: last activity 1.5 s ago gives 1_500_000_000 ns, which meets the threshold,
            // so the state is idle.
            val currentIdle = System.nanoTime() - lastCompass >= 1_200_000_000L
            // Comparing with the stored flag starts one animation per transition, not one per
            // tick.
            if (currentIdle != timerState.idle) {
                timerState.idle = currentIdle
                timerState.idleAlpha.c(
                    if (currentIdle) 1f else 0f,
                    AnimationSpecs.B(600)
                )
            }
            TagAndCoroutineHelpers.u(250L)
        }
    }
}
