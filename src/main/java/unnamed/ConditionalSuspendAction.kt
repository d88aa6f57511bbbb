/*
 * Starts a snapshot-flow collection picked by a mode value, but only when enabled is true. Mode 0
 * calls prepare on collectJoin before collecting. Any other mode drops consecutive equal values
 * first. invoke suspends for as long as the collection runs.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ConditionalSuspendAction(
    private val collectParentContinuation: Int,
    private val enabled: Boolean,
    private val scope: StateHolder,
    private val collectJoin: LevelSource
) {
    suspend operator fun invoke() {
        when (collectParentContinuation) {
            0 -> if (enabled) {
                collectJoin.prepare()
                snapshotFlow(ScopeFlow(scope, 9)).collectLatest(LevelCollector(2, null, collectJoin))
            }
            else -> if (enabled) {
                snapshotFlow(ScopeFlow(scope, 10)).distinctUntilChanged()
                    .collectLatest(StepAnimationContinuation(collectJoin, null))
            }
        }
    }
}
