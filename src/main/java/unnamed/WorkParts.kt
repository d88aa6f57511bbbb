/*
 * Wraps WorkManager's periodic requests, constraints and unique enqueueing in small holders whose
 * real or impl field is the WorkManager object itself. A caller fills a PeriodicRequestBuilder's
 * workSpec and builds a PeriodicRequest. It then hands that request, with a name and an
 * ExistingWorkPolicy, to UniqueWorkEnqueuer, which enqueues it through a WorkContinuationImpl on
 * the WorkManagerImpl that WorkManagerHandle holds.
 */
package unnamed

import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.Tracer
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/*
 * WorkManager's request building and unique enqueueing, as CalendarSyncAction calls them; each
 * piece hands on to WorkManager's own classes.
 */

/** The work spec fields that a request builder sets. */
class WorkSpecFields {
    /**
     * Both durations default to WorkManager's shortest periodic interval of 15 minutes; with the
     * flex as long as the interval, each run may fall anywhere in its period.
     */
    @JvmField var intervalDuration = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS
    @JvmField var flexDuration = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS
    /**
     * NONE sets no requirement, so a request left unchanged runs whatever the network, charging or
     * storage state.
     */
    @JvmField var constraints: WorkConstraints = WorkConstraints.NONE
}

/** Builds a periodic request for a worker class (WorkManager's PeriodicWorkRequest.Builder). */
class PeriodicRequestBuilder(private val workerClass: Class<out ListenableWorker>, tag: Int) {
    @JvmField
    val workSpec = WorkSpecFields()

    /**
     * The millisecond durations go to PeriodicWorkRequest.Builder as they stand, and WorkManager
     * itself clamps an interval below its minimum.
     */
    fun build(): PeriodicRequest = PeriodicRequest(
        PeriodicWorkRequest.Builder(workerClass, workSpec.intervalDuration, TimeUnit.MILLISECONDS, workSpec.flexDuration, TimeUnit.MILLISECONDS)
            .setConstraints(workSpec.constraints.real)
            .build(),
    )
}

class PeriodicRequest(@JvmField val real: PeriodicWorkRequest)

object WorkSpecState {
    /**
     * The same 15-minute minimum that the builder's durations start from.
     */
    @JvmField
    val DEFAULT_VALUE = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS
}

object RangeUtils {
    /**
     * Example: coerceIn(5, 10, 20) gives 10 and coerceIn(25, 10, 20) gives 20; a min above max
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun coerceIn(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}

/** A network request of a constraint (WorkManager's NetworkRequestCompat); none here. */
class NetworkRequestHolder(@JvmField val request: Any?) {
    companion object {
        @JvmField
        val EMPTY = NetworkRequestHolder(null)
    }
}

object RequiredNetwork {
    @JvmField
    val CONNECTED = NetworkType.CONNECTED
}

/** WorkManager's Constraints: the network type, the device states and the content triggers. */
class WorkConstraints(
    networkRequest: NetworkRequestHolder,
    network: NetworkType,
    charging: Boolean,
    deviceIdle: Boolean,
    batteryNotLow: Boolean,
    storageNotLow: Boolean,
    triggerContentUpdateDelay: Long,
    triggerMaxContentDelay: Long,
    triggers: Set<*>,
) {
    /**
     * The built Constraints carry the network type and the four device flags.
     */
    @JvmField
    val real: Constraints = Constraints.Builder()
        .setRequiredNetworkType(network)
        .setRequiresCharging(charging)
        .setRequiresDeviceIdle(deviceIdle)
        .setRequiresBatteryNotLow(batteryNotLow)
        .setRequiresStorageNotLow(storageNotLow)
        .build()

    companion object {
        // NOT_REQUIRED with all four flags false, so nothing holds the work back.
        @JvmField
        val NONE = WorkConstraints(NetworkRequestHolder.EMPTY, NetworkType.NOT_REQUIRED, false, false, false, false, -1, -1, emptySet<Any>())
    }
}

/** WorkManager's implementation with its configuration and task executor. */
class WorkManagerHandle(@JvmField val impl: WorkManagerImpl) {
    /**
     * Reads through to the implementation on every access.
     */
    val configuration: Configuration get() = impl.configuration

    /**
     * Each read makes a new wrapper around the same task executor.
     */
    val taskExecutor: TaskExecutorHandle get() = TaskExecutorHandle(impl.workTaskExecutor)

    companion object {
        @JvmStatic
        fun getInstance(context: android.content.Context) = WorkManagerHandle(WorkManagerImpl.getInstance(context))
    }
}

/** WorkManager's serial executor. */
typealias SerialTaskExecutor = androidx.work.impl.utils.taskexecutor.SerialExecutor

/** Enqueues requests as unique work (WorkManager's WorkContinuationImpl). */
class UniqueWorkEnqueuer(
    private val workManager: WorkManagerHandle,
    private val name: String,
    private val policy: ExistingWorkPolicy,
    private val requests: List<PeriodicRequest>,
    tag: Int,
) {
    /**
     * Returns WorkManager's Operation for the enqueue. When work of the same name already exists,
     * the policy decides the outcome: for example, KEEP leaves the existing work and REPLACE
     * cancels it and puts the new request in its place.
     */
    fun enqueue() = WorkContinuationImpl(workManager.impl, name, policy, requests.map { it.real }).enqueue()
}


/** WorkManager's task executor. */
class TaskExecutorHandle(private val executor: TaskExecutor) {
    /**
     * The serial executor runs the tasks given to it one after another, in the order they were
     * submitted.
     */
    val serialExecutor: SerialTaskExecutor get() = executor.serialTaskExecutor
}
