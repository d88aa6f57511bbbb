package unnamed

class DelayedStepCoroutine(private val repository: d92) {
    suspend operator fun invoke(mark: x13): x13 {
        val available = mark.a
        val preConsumed = repository.f.i(available).a
        // Each step feeds the previous result into the next, so the call order matters.
        val remaining = x13.d(available, preConsumed)
        val left = repository.a(remaining).a
        val postConsumed = repository.f.h(x13.d(remaining, left), left).a
        return x13(x13.d(available, x13.d(left, postConsumed)))
    }
}
