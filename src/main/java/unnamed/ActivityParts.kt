/*
 * Connects MainActivity to its object graph and its lifecycle. When the activity's context becomes
 * available, InjectionListener asks ActivityComponentManager for the activity's component, which
 * is built once around the app's AppComponentImpl. ViewModelComponent.inject then fills the
 * activity's fields from the app-wide providers. ViewModelFactoryImpl builds the app's own view
 * models from AppComponentImpl's name map and passes any other class to a delegate.
 * ActivityLifecycleScope cancels its coroutine context once the lifecycle reaches DESTROYED, and
 * ScopeTask kind 4 registers it. The remaining types give named wrappers to dispatchers, jobs and
 * view-tree lookups.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.activity.result.ActivityResultCallback
import com.obnotra.app.presentation.MainActivity
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/** The activity's context listeners (AndroidX's ContextAwareHelper): the context once there, and the listeners. */
class ActivityHolder(private val activity: BaseActivity) {
    /**
     * Null until the activity's context-available callback runs; from then on it holds the
     * activity itself.
     */
    @JvmField
    var context: BaseActivity? = null

    /** Adding a listener registers it with the activity. */
    @JvmField
    val listeners: MutableList<OnContextAvailableListener> = object : ArrayList<OnContextAvailableListener>() {
        // Registers the listener with the activity before recording it in the list.
        override fun add(element: OnContextAvailableListener): Boolean {
            activity.addOnContextAvailableListener(element)
            return super.add(element)
        }
    }

    init {
        // Registered during construction, so this listener comes before any listener added through
        // listeners.
        activity.addOnContextAvailableListener { context = activity }
    }
}

/** Injects the activity once its context is there (Hilt's listener of Hilt_MainActivity). */
class InjectionListener(private val activity: MainActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The flag is set before injecting, so inject runs at most once per activity even if the
        // callback fires again.
        if (!activity.injected) {
            activity.injected = true
            (activity.componentManager.generatedComponent() as ViewModelComponent).inject(activity)
        }
    }
}

/** The lifecycle and the holder of its coroutine scope. */
class LifecycleHolder(@JvmField val lifecycle: Lifecycle) {
    @JvmField
    val scopeHolder = ScopeRefHolder()
}

/** Holds the lifecycle's coroutine scope once made. */
class ScopeRefHolder {
    @JvmField
    val scopeRef = AtomicReference<Any?>()
}

/** A coroutine scope bound to a lifecycle (AndroidX's LifecycleCoroutineScopeImpl): cancelled when it is destroyed. */
class ActivityLifecycleScope(private val holder: LifecycleHolder, override val coroutineContext: CoroutineContext) :
    CoroutineScope, LifecycleEventObserver {
    /** Observes the lifecycle, or cancels at once when it is already destroyed. */
    fun register() {
        // Lifecycle states order DESTROYED below INITIALIZED, so every state except DESTROYED adds
        // the observer. An already destroyed lifecycle cancels the context at once, because no
        // later event would do it.
        if (holder.lifecycle.currentState >= Lifecycle.State.INITIALIZED) holder.lifecycle.addObserver(this) else coroutineContext.cancel()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only DESTROYED passes this check. The observer is removed before the context is
        // cancelled, so the lifecycle stops holding this scope.
        if (holder.lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            holder.lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

/** Merged launch bodies of the activity; kind 4 registers its lifecycle scope. */
class ScopeTask(private val kind: Int, completion: kotlin.coroutines.Continuation<*>?, private val scope: ActivityLifecycleScope) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Kind 4 is the only body; any other kind throws IllegalStateException.
     */
    override suspend fun invoke(ignored: CoroutineScope) = when (kind) {
        4 -> scope.register()
        else -> throw IllegalStateException("No task $kind")
    }
}

/** A parent job whose children fail alone (kotlinx's SupervisorJob). */
interface ParentJob : CompletableJob

/** A combined coroutine context. */
interface JoinedContext : CoroutineContext

object Jobs {
    /**
     * Delegates every Job member to a new SupervisorJob, so a failing child cancels neither this
     * job nor its siblings.
     */
    @JvmStatic
    fun supervisorJob(): ParentJob = object : ParentJob, CompletableJob by SupervisorJob() {}
}

object ContextCombiner {
    /**
     * Under CoroutineContext.plus, elements of b replace elements of a that have the same key. For
     * example, Dispatchers.Default plus Dispatchers.Main gives Main.
     */
    @JvmStatic
    fun plus(a: CoroutineContext, b: CoroutineContext): JoinedContext = object : JoinedContext, CoroutineContext by a.plus(b) {}
}

/** kotlinx's default dispatcher. */
class DefaultDispatcher(@JvmField val dispatcher: CoroutineDispatcher)

/** kotlinx's main dispatcher, with its immediate form. */
class MainDispatcher(@JvmField val dispatcher: MainCoroutineDispatcher) {
    /**
     * The immediate form runs work at once when the caller is already on the main thread, instead
     * of posting it.
     */
    @JvmField
    val immediate: MainCoroutineDispatcher = dispatcher.immediate
}

object Dispatchers2 {
    @JvmField val defaultDispatcher = DefaultDispatcher(Dispatchers.Default)

    @JvmField val main = MainDispatcher(Dispatchers.Main)
}

/** Open-editor requests: each request raises the count by one. */
class EditorRequestBus {
    /**
     * A StateFlow passes on only changed values, so each request must raise the count. Starting
     * from 0, the third request makes it 3.
     */
    @JvmField
    val requests = MutableStateFlow(0L)
}

/** A view-model factory (lifecycle's ViewModelProvider.Factory). */
interface ViewModelFactory : ViewModelProvider.Factory {
    companion object {
        /**
         * Returns the factory itself when it is already a ViewModelFactory. Otherwise it wraps the
         * factory and passes both the class and the creation extras through.
         */
        @JvmStatic
        fun of(factory: ViewModelProvider.Factory): ViewModelFactory = factory as? ViewModelFactory ?: object : ViewModelFactory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = factory.create(modelClass, extras)
        }
    }
}

/** Hilt's SavedStateHandleHolder: the creation extras of the activity's retained component. */
class ExtrasHolder(@JvmField val allowed: Boolean) {
    @JvmField
    var extras: ExtrasBundle? = null
}

/** The view model that outlives the activity's configuration changes and keeps its extras. */
class ViewModelCreator : ViewModel() {
    @JvmField
    val extrasHolder = ExtrasHolder(true)
}

/** Where the activity's retained view model lives. */
class ViewModelStoreHolder(@JvmField val storeOwner: ViewModelStoreOwner, @JvmField val factoryOwner: Context) {
    companion object {
        /**
         * The factory calls the class's no-argument constructor by reflection. It works for
         * ViewModelCreator and throws for a class without such a constructor.
         */
        @JvmStatic
        fun createProvider(owner: ViewModelStoreOwner, context: Context) = ViewModelProvider(
            owner,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = modelClass.getDeclaredConstructor().newInstance()
            },
        )
    }
}

/** Makes the activity's component once (Hilt's ActivityComponentManager). */
class ActivityComponentManager(@JvmField val activity: BaseActivity) {
    @JvmField
    val retainedHolder = ViewModelStoreHolder(activity, activity)

    @JvmField
    var extrasHolder: ExtrasHolder? = null

    /**
     * Built on the first generatedComponent() call, and Kotlin's lazy is synchronized by default,
     * so each manager has exactly one instance. The application must be a GeneratedComponentOwner
     * whose component is an AppComponentImpl, or the casts throw.
     */
    private val component by lazy {
        ViewModelComponent((activity.application as GeneratedComponentOwner).generatedComponent() as AppComponentImpl)
    }

    fun generatedComponent(): Any = component
}

/** The activity's entry point for its view-model factory (Hilt's DefaultViewModelFactories.ActivityEntryPoint). */
interface ViewModelComponentHolder

/** Finds a component's entry point (Hilt's EntryPoints.get). */
object VoiceComponents {
    /**
     * Class.cast throws ClassCastException if the owner's component is not of the entry point's
     * type, and !! throws if the component is null.
     */
    @JvmStatic
    fun resolveComponent(owner: Any, entryPoint: Class<*>): Any = entryPoint.cast((owner as GeneratedComponentOwner).generatedComponent())!!
}

/** The view models that the activity's factory makes, by class name. */
class ViewModelKeys(@JvmField val names: Set<String>)

/** The components a view model is made from (Hilt's ViewModelCBuilder). */
class ViewModelCBuilder(@JvmField val applicationComponent: AppComponentImpl, @JvmField val retainedComponent: Any?)

/** Makes the program's view models, and hands other classes to the default factory (Hilt's HiltViewModelFactory). */
class ViewModelFactoryImpl(private val keys: ViewModelKeys, private val delegate: ViewModelProvider.Factory, private val builder: ViewModelCBuilder) :
    ViewModelFactory {
    /**
     * A class whose name is in keys is built by the app component; any other class goes to
     * delegate along with its extras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (modelClass.name in keys.names) {
            @Suppress("UNCHECKED_CAST")
            builder.applicationComponent.createViewModel(modelClass) as T
        } else {
            delegate.create(modelClass, extras)
        }
}

/** The activity's component (Hilt's ActivityCImpl): its bindings and its view-model keys. */
class ViewModelComponent(@JvmField val applicationComponent: AppComponentImpl) : ViewModelComponentHolder {
    @JvmField
    val retainedComponent: Any? = null

    /**
     * Reads the names from the app component on every call, so they always match the names
     * createViewModel accepts.
     */
    fun viewModelKeys() = ViewModelKeys(applicationComponent.viewModelNames())

    fun inject(activity: MainActivity) {
        // Fills the activity's fields from the app component's providers.
        activity.todayProvider = applicationComponent.todayProviderProvider.get()
        activity.editorRequestBus = applicationComponent.editorRequestBusProvider.get()
        activity.dateRefresher = applicationComponent.dateRefresherProvider.get()
        // The model manager is fetched once and passed to both the recognizer and the view model,
        // so they share it.
        val models = applicationComponent.voskModelManagerProvider.get()
        activity.voiceInputController = VoiceInputViewModel(
            activity, models, VoskSpeechRecognizer(activity, models), applicationComponent.taskRepositoryProvider.get(),
            applicationComponent.clockProvider.get(),
        )
        // Comes after voiceInputController is set, because the helper is built from
        // getVoiceInputController().
        activity.voiceInputHelper = VoiceInputHelper(activity.getVoiceInputController())
    }
}

/** Finds the owners that a view tree holds. */
object ViewModelStoreUtils {
    /**
     * Returns null when neither the view nor any of its ancestors has an owner set.
     */
    @JvmStatic
    fun findViewTreeViewModelStoreOwner(view: View) = view.findViewTreeViewModelStoreOwner()
}

object SavedStateUtils {
    @JvmStatic
    fun findSavedStateOwner(view: View) = view.findViewTreeSavedStateRegistryOwner()
}

/** The activity's result callbacks; kind 1 hands the microphone permission's result to the voice input. */
class ResultCallback(private val kind: Int, private val activity: MainActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            // Kinds other than 1 do nothing.
            1 -> activity.getVoiceInputController().onPermissionResult(result == true)
        }
    }
}
