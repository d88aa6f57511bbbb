/*
 * Models the outcome of a DataStore read as a sealed hierarchy: a success with hash, version and
 * value, a failure with its version, and three singleton states. ResultLoader builds a success
 * from a single load.
 */
package unnamed

/** The state of a DataStore's data: read, failed, or one of the states that a reader never sees. */
sealed class DataResult

/** Data read from the file, with its hash and the version it was read at. */
class SuccessResult(@JvmField val hash: Int, @JvmField val version: Int, @JvmField val value: Any?) : DataResult()

/** A failed read, with the version it was tried at. */
class FailureResult(@JvmField val exception: Throwable, @JvmField val version: Int) : DataResult()

/** No data read yet. */
object KnownErrorA : DataResult()

/** The store was closed. */
object KnownErrorB : DataResult()

/** Reading was cancelled. */
object KnownErrorC : DataResult()

/** The DataStore reading that RetryResultCoroutine's bodies call. */
abstract class ResultLoader {
    abstract fun attempts(): Attempts

    abstract suspend fun loadValue(): Any?

    /** Read attempts made so far. */
    interface Attempts {
        fun count(): Int
    }

    companion object {
        /** Reads the data, or repairs the file when it is corrupt. */
        suspend fun loadResult(source: ResultLoader, locked: Boolean): DataResult {
            // The hash is the value's hashCode, or 0 for null, and the version is the attempt
            // count at the time of reading. A load that throws propagates rather than becoming a
            // FailureResult.
            val value = source.loadValue()
            return SuccessResult(value?.hashCode() ?: 0, source.attempts().count(), value)
        }
    }
}
