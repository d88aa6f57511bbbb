/*
 * Runs a velocity through the repository's three calls, each fed values derived from the previous
 * results.
 */
package unnamed

class DelayedStepCoroutine(private val repository: ScrollingLogic) {
    suspend operator fun invoke(mark: PackedVelocity): PackedVelocity {
        val available = mark.a
        val preConsumed = repository.f.i(available).a
        val remaining = PackedVelocity.d(available, preConsumed)
        val left = repository.a(remaining).a
        val postConsumed = repository.f.h(PackedVelocity.d(remaining, left), left).a
        // The result combines the original input with both later results, not only the last one.
        return PackedVelocity(PackedVelocity.d(available, PackedVelocity.d(left, postConsumed)))
    }
}
