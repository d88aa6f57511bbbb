/*
 * Supplies the program's objects and workers. Providers hand out one bound object each;
 * SingleCheck and ComponentManager make their object on first use and keep it. TaggedHolder builds
 * the application's component, so ComponentManager's first generatedComponent call is what builds
 * it. WorkerFactory makes a worker by looking up its class name in the map that MapBuilder
 * collects, and asks the found provider for a factory.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** A source of one bound object (Dagger's Provider). */
fun interface Provider<T> {
    fun get(): T
}

/** A provider that makes its object once, on first use (Dagger's DoubleCheck). */
class SingleCheck<T>(factory: () -> T) : Provider<T> {
    /**
     * Kotlin's default lazy is synchronized, so the factory runs at most once even when two
     * threads call get together; if the factory throws, the next get tries again.
     */
    private val value by lazy(factory)

    override fun get(): T = value
}

/** The object that owns the program's component (Hilt's GeneratedComponentManager). */
interface GeneratedComponentOwner {
    fun generatedComponent(): Any
}

/** The application's injector (Hilt's TodiApplication_GeneratedInjector). */
interface GeneratedComponent

/** The boot receiver's injector (Hilt's BootTimeReceiver_GeneratedInjector). */
interface ComponentHandle {
    fun inject(receiver: com.obnotra.app.notification.BootTimeReceiver)
}

/** Makes the application's component once and keeps it (Hilt's ApplicationComponentManager). */
class ComponentManager(private val supplier: TaggedHolder) {
    /**
     * Built on the first generatedComponent call under the same synchronized lazy, so every caller
     * gets the same instance.
     */
    private val component by lazy { supplier.get() }

    fun generatedComponent(): Any = component
}

/** Merged lambdas of the start; [tag] 22 builds the application's component from [owner]. */
class TaggedHolder(private val tag: Int, private val owner: Any) {
    fun get(): Any = when (tag) {
        // Only tag 22 is handled, and for it the owner must be an Application; any other tag
        // throws IllegalStateException.
        22 -> AppComponentImpl(owner as Application)
        else -> throw IllegalStateException("No supplier $tag")
    }
}

/** Collects the worker providers by class name (Dagger's MapBuilder). */
class MapBuilder(capacity: Int) {
    @JvmField
    val map = LinkedHashMap<String, Provider<*>>(capacity)

    fun put(key: String, provider: Provider<*>): MapBuilder {
        map[key] = provider
        return this
    }
}

/** Makes one kind of worker with the objects it is given (Hilt's WorkerAssistedFactory). */
fun interface WorkerAssistedFactory {
    fun create(context: Context, params: WorkerParameters): ListenableWorker
}

/** Makes the program's workers for WorkManager (Hilt's HiltWorkerFactory). */
class WorkerFactory(private val workers: Map<String, Provider<*>>) : androidx.work.WorkerFactory() {
    /**
     * An unknown class name gives null, which lets WorkManager fall back to its default way of
     * making the worker. A provider whose object is not a WorkerAssistedFactory throws
     * ClassCastException.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        (workers[workerClassName]?.get() as WorkerAssistedFactory?)?.create(appContext, workerParameters)
}
