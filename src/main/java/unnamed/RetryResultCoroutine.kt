/*
 * Mode 0 wraps the loaded result, or its failure, in a LexiconEntry; any other mode wraps a loaded
 * value in a SuccessResult.
 */
package unnamed

class RetryResultCoroutine(private val source: ResultLoader, private val retryCount: Int, private val mode: Int) {
    suspend operator fun invoke(resultContinuation: Boolean): Any {
        if (mode == 0) {
            return LexiconEntry(
                runCatching {
                    ResultLoader.loadResult(
                        source,
                        resultContinuation
                    )
                }.getOrElse {
                    // Any thrown error becomes a FailureResult; the count comes from
                    // source.attempts() when resultContinuation is true, else from retryCount.
                    FailureResult(it, if (resultContinuation) source.attempts().count() else retryCount)
                },
                resultContinuation
            )
        }
        val value = source.loadValue()
        val count = if (resultContinuation) source.attempts().count() else retryCount
        return SuccessResult(
            value?.hashCode() ?: 0,
            count,
            value
        )
    }
}
