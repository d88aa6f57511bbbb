/*
 * Holds every app-wide binding as a provider field. Each provider's lambda fetches its
 * dependencies through other providers' get(), so asking for one object first builds whatever it
 * needs. View models are reached through the name-keyed map behind viewModelNames and
 * createViewModel. BootTimeReceiver is filled through inject. Workers come from the
 * WorkerAssistedFactory providers, whose lambdas read their dependencies only when a worker is
 * made. The observers and the settings store each run in a scope of their own rather than the
 * shared application scope.
 */
package unnamed

import androidx.lifecycle.ViewModel
import android.app.Application
import com.obnotra.app.backup.BackupUploadWorker
import com.obnotra.app.di.DataModule
import com.obnotra.app.notification.BootTimeReceiver
import com.obnotra.app.notification.GlobalReminderWorker
import com.obnotra.app.notification.MidnightWorker
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/**
 * The program's object graph (Hilt's generated SingletonC component, written out): one
 * provider per binding, each object made once on first use.
 */
class AppComponentImpl(private val application: Application) : GeneratedComponent, ComponentHandle {
    /**
     * Clock.systemDefaultZone() uses the device's time zone, so any code that turns instants into
     * days through this clock follows that zone.
     */
    @JvmField val clockProvider = Provider<Clock> { Clock.systemDefaultZone() }
    /**
     * SupervisorJob stops one failed child from cancelling the scope's other coroutines; the work
     * runs on Dispatchers.Default.
     */
    @JvmField val applicationScopeProvider = SingleCheck { ContextScope(SupervisorJob() + Dispatchers.Default) }
    @JvmField val databaseProvider = SingleCheck { DataModule.provideDatabase(application) }
    /**
     * The DAO comes from the database provider's database, so the repository works on that one
     * Room instance.
     */
    @JvmField val taskRepositoryProvider = SingleCheck { TaskRepository(databaseProvider.get().taskDao()) }
    @JvmField val settingsKeysProvider = SingleCheck {
        // The settings store runs its file reads and writes on Dispatchers.IO in its own scope.
        // DataStore allows only one active store per file in a process, so this provider must
        // remain the only caller of provideSettingsStore.
        SettingsKeys(DataModule.provideSettingsStore(application, ContextScope(SupervisorJob() + Dispatchers.IO)))
    }
    @JvmField val reminderSettingsRepositoryProvider = SingleCheck { ReminderSettingsRepositoryImpl(settingsKeysProvider.get()) }
    @JvmField val todayProviderProvider = SingleCheck { TodayProviderImpl() }
    @JvmField val notifierProvider = SingleCheck { Notifier(application) }
    @JvmField val taskNotificationManagerProvider = SingleCheck { TaskNotificationManager(application) }
    /**
     * The scheduler needs the reminder settings, the notifier and the clock, and asking for it
     * builds those first if they do not exist yet.
     */
    @JvmField val reminderSchedulerProvider = SingleCheck {
        ReminderScheduler(application, reminderSettingsRepositoryProvider.get(), notifierProvider.get(), clockProvider.get())
    }
    @JvmField val midnightSchedulerProvider = SingleCheck { MidnightScheduler(application, clockProvider.get()) }
    @JvmField val dateRefresherProvider = SingleCheck {
        // DateState is made here rather than through a provider, so only this DateRefresher holds
        // it.
        DateRefresher(settingsKeysProvider.get(), DateState(taskRepositoryProvider.get(), todayProviderProvider.get()))
    }
    @JvmField val calendarSyncerProvider = SingleCheck { CalendarSyncer(application, taskRepositoryProvider.get()) }
    @JvmField val okHttpClientProvider = SingleCheck { OkHttpClient() }
    @JvmField val backupUploaderProvider = SingleCheck {
        BackupUploader(settingsKeysProvider.get(), taskRepositoryProvider.get(), clockProvider.get(), okHttpClientProvider.get())
    }
    @JvmField val backupManagerProvider = SingleCheck {
        BackupManager(application, backupUploaderProvider.get(), settingsKeysProvider.get(), taskRepositoryProvider.get())
    }
    /**
     * Each observer gets its own newScope(), so cancelling one observer's work, or a failure in
     * it, leaves the other observers running.
     */
    @JvmField val notificationUpdateObserverProvider = SingleCheck {
        NotificationUpdateObserver(
            application, newScope(), settingsKeysProvider.get(), taskRepositoryProvider.get(), todayProviderProvider.get(),
            notifierProvider.get(),
        )
    }
    @JvmField val calendarSyncObserverProvider = SingleCheck {
        CalendarSyncObserver(newScope(), calendarSyncerProvider.get(), settingsKeysProvider.get(), taskRepositoryProvider.get())
    }
    @JvmField val globalReminderObserverProvider = SingleCheck {
        GlobalReminderObserver(newScope(), settingsKeysProvider.get(), reminderSchedulerProvider.get())
    }
    @JvmField val backupScheduleObserverProvider = SingleCheck {
        BackupScheduleObserver(newScope(), WorkScheduler(application), settingsKeysProvider.get())
    }
    /**
     * get() returns a factory. The dependencies inside it are fetched only when its lambda runs to
     * make a worker.
     */
    @JvmField val backupUploadWorkerProvider = Provider {
        WorkerAssistedFactory { context, params ->
            BackupUploadWorker(context, params, backupUploaderProvider.get(), settingsKeysProvider.get(), clockProvider.get())
        }
    }
    @JvmField val globalReminderWorkerProvider = Provider {
        WorkerAssistedFactory { context, params ->
            GlobalReminderWorker(
                context, params, settingsKeysProvider.get(), ReminderConfig(taskRepositoryProvider.get()), notifierProvider.get(),
                reminderSchedulerProvider.get(), clockProvider.get(),
            )
        }
    }
    /**
     * CacheCleaner, SyncRunner and ClockSource are created fresh for each MidnightWorker, while
     * the schedulers, repository and settings come from the providers.
     */
    @JvmField val midnightWorkerProvider = Provider {
        WorkerAssistedFactory { context, params ->
            MidnightWorker(
                context, params, todayProviderProvider.get(), CacheCleaner(application, clockProvider.get()),
                dateRefresherProvider.get(), SyncRunner(settingsKeysProvider.get(), taskRepositoryProvider.get(), calendarSyncerProvider.get()),
                ClockSource(taskRepositoryProvider.get(), clockProvider.get()), reminderSchedulerProvider.get(), settingsKeysProvider.get(),
            )
        }
    }

    /**
     * ThemeState and VoskModelManager both run their work in the application scope.
     */
    @JvmField val themeStateProvider = SingleCheck { ThemeState(settingsKeysProvider.get(), okHttpClientProvider.get(), applicationScopeProvider.get()) }
    @JvmField val editorRequestBusProvider = SingleCheck { EditorRequestBus() }
    @JvmField val voskModelManagerProvider = SingleCheck {
        VoskModelManager(application, Settings2(settingsKeysProvider.get(), okHttpClientProvider.get()), applicationScopeProvider.get())
    }

    /** The program's view models, by class name, each made from the bindings above. */
    private val viewModels: Map<String, () -> ViewModel> = mapOf(
        TaskListViewModel::class.java.name to { TaskListViewModel(taskRepositoryProvider.get(), todayProviderProvider.get(), settingsKeysProvider.get()) },
        TaskEditorViewModel::class.java.name to { TaskEditorViewModel(taskRepositoryProvider.get(), editorRequestBusProvider.get(), todayProviderProvider.get()) },
        CompletedViewModel::class.java.name to { CompletedViewModel(taskRepositoryProvider.get()) },
        GlobalViewModel::class.java.name to { GlobalViewModel(taskRepositoryProvider.get()) },
        CalendarViewModel::class.java.name to {
            val repository = taskRepositoryProvider.get()
            // CalendarViewModel builds its own TaskListViewModel directly rather than through the
            // factory, passing it the repository fetched above.
            CalendarViewModel(repository, TaskListViewModel(repository, todayProviderProvider.get(), settingsKeysProvider.get()), todayProviderProvider.get())
        },
        SearchViewModel::class.java.name to { SearchViewModel(taskRepositoryProvider.get(), todayProviderProvider.get()) },
        SettingsViewModel::class.java.name to {
            SettingsViewModel(settingsKeysProvider.get(), backupManagerProvider.get(), calendarSyncerProvider.get(), applicationScopeProvider.get(), voskModelManagerProvider.get())
        },
    )

    /**
     * ViewModelFactoryImpl checks class names against this set before it calls createViewModel.
     */
    fun viewModelNames(): Set<String> = viewModels.keys

    /**
     * getValue throws NoSuchElementException for a class that is not in the map. Each call runs
     * the lambda again, so each call returns a new view model.
     */
    fun createViewModel(modelClass: Class<*>): ViewModel = viewModels.getValue(modelClass.name)()

    /**
     * Each call makes a separate scope with its own SupervisorJob.
     */
    private fun newScope() = ContextScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Sets the receiver's four fields from the providers; this must run before the receiver uses
     * them.
     */
    override fun inject(receiver: BootTimeReceiver) {
        receiver.todayProvider = todayProviderProvider.get()
        receiver.midnightScheduler = midnightSchedulerProvider.get()
        receiver.reminderScheduler = reminderSchedulerProvider.get()
        receiver.applicationScope = applicationScopeProvider.get()
    }
}
