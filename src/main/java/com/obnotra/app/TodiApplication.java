/*
 * Starts the application: it pulls its services from the generated dependency component, gives
 * WorkManager a worker factory, and starts the app's long-running observers. onCreate first calls
 * injectIfNeeded, which fills the fields and then runs the platform onCreate. Only after that does
 * it register notification channels, launch the notification, calendar, reminder and backup
 * observer tasks, schedule the midnight job, and launch a final task on the application scope.
 * Each field stays null until injection, and each use in onCreate checks for that and throws with
 * the property's name.
 */
package com.obnotra.app;

import android.app.Application;
import android.app.NotificationManager;
import android.util.Log;

import androidx.work.Configuration;

import com.obnotra.appp.R;

import java.util.Collections;
import java.util.Map;

import unnamed.AppComponentImpl;
import unnamed.BackupManager;
import unnamed.BackupScheduleObserver;
import unnamed.CacheLoader;
import unnamed.CalendarSyncObserver;
import unnamed.ComponentManager;
import unnamed.ConfigChangeListener;
import unnamed.ContextScope;
import unnamed.DateRefresher;
import unnamed.GeneratedComponent;
import unnamed.GeneratedComponentOwner;
import unnamed.GlobalReminderObserver;
import unnamed.LaunchTask;
import unnamed.MapBuilder;
import unnamed.MidnightScheduler;
import unnamed.NotificationUpdateObserver;
import unnamed.ObjectUtils;
import unnamed.ObserverTask;
import unnamed.TaggedHolder;
import unnamed.TaskNotificationManager;
import unnamed.WorkerFactory;

public final class TodiApplication extends Application implements GeneratedComponentOwner, Configuration.Provider {
    public TaskNotificationManager taskNotificationManager;
    public NotificationUpdateObserver notificationUpdateObserver;
    public MidnightScheduler midnightScheduler;
    public WorkerFactory workerFactory;
    public DateRefresher dateRefresher;
    public BackupManager backupManager;
    public CalendarSyncObserver calendarSyncObserver;
    public GlobalReminderObserver globalReminderObserver;
    public BackupScheduleObserver backupScheduleObserver;
    public ContextScope applicationScope;
    public boolean injected = false;
    /**
     * Built eagerly with this application; BootTimeReceiver casts the application to
     * GeneratedComponentOwner and injects itself from the same component.
     */
    public final ComponentManager componentManager = new ComponentManager(new TaggedHolder(22, this));

    /**
     * Fills the fields at most once, guarded by injected; super.onCreate() runs after the guard
     * either way, so the base Application.onCreate sees an injected application.
     */
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // The component is cast to its concrete implementation to reach the providers, and
            // each get() supplies one dependency.
            GeneratedComponent baseComponent = (GeneratedComponent) componentManager.generatedComponent();
            AppComponentImpl component = (AppComponentImpl) baseComponent;

            taskNotificationManager = component.taskNotificationManagerProvider.get();
            notificationUpdateObserver = component.notificationUpdateObserverProvider.get();
            midnightScheduler = component.midnightSchedulerProvider.get();

            // Worker class name -> provider, handed to the worker factory
            MapBuilder builder = new MapBuilder(3);
            // Keys are fully qualified worker class names, each mapped to the provider for that
            // worker.
            builder.put("com.obnotra.app.backup.BackupUploadWorker", component.backupUploadWorkerProvider);
            builder.put("com.obnotra.app.notification.GlobalReminderWorker", component.globalReminderWorkerProvider);
            builder.put("com.obnotra.app.notification.MidnightWorker", component.midnightWorkerProvider);
            Map builtMap = builder.map;
            // An empty builder yields the shared empty map; otherwise the map is wrapped
            // read-only, so the worker factory can't change the registrations.
            Map workerMap = builtMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(builtMap);

            // workerFactory is set only here, so getWorkManagerConfiguration depends on injection
            // having run first.
            workerFactory = new WorkerFactory(workerMap);

            dateRefresher = component.dateRefresherProvider.get();
            backupManager = component.backupManagerProvider.get();
            calendarSyncObserver = component.calendarSyncObserverProvider.get();
            globalReminderObserver = component.globalReminderObserverProvider.get();
            backupScheduleObserver = component.backupScheduleObserverProvider.get();
            applicationScope = component.applicationScopeProvider.get();
        }
        super.onCreate();
    }

    /** WorkManager makes the program's workers through the worker factory built at injection. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        injectIfNeeded();

        TaskNotificationManager taskNotificationManager = this.taskNotificationManager;
        if (taskNotificationManager == null) {
            // throwUninitializedProperty reports the named field, and the throw null after it
            // keeps the branch from falling through if the helper returned.
            ObjectUtils.throwUninitializedProperty("taskNotificationManager");
            throw null;
        }
        // getSystemService can return null, in which case channel setup is skipped and startup
        // continues.
        NotificationManager nm = taskNotificationManager.context.getSystemService(NotificationManager.class);
        if (nm != null) {

            // Registers the today-tasks channel under its v2 id and the global-reminder channel,
            // each with its own name and description resources.
            taskNotificationManager.createChannel(nm, "today_tasks_v2", R.string.notification_channel_name, R.string.notification_channel_desc);

            taskNotificationManager.createChannel(nm, "global_reminder_v1", R.string.notification_reminder_channel_name, R.string.notification_reminder_channel_desc);

            // The unversioned "today_tasks" channel is deleted when it exists, leaving
            // today_tasks_v2 as the task channel.
            if (nm.getNotificationChannel("today_tasks") != null) {
                nm.deleteNotificationChannel("today_tasks");
            }
        }

        NotificationUpdateObserver notificationUpdateObserver = this.notificationUpdateObserver;
        if (notificationUpdateObserver == null) {
            ObjectUtils.throwUninitializedProperty("notificationUpdateObserver");
            throw null;
        }
        // Registering the listener on the observer's context lets configuration changes reach the
        // notification observer; its task then goes to CacheLoader.launch with the observer's own
        // scope.
        notificationUpdateObserver.context.registerComponentCallbacks(new ConfigChangeListener(notificationUpdateObserver));
        CacheLoader.launch(notificationUpdateObserver.scope, null, null, new ObserverTask(13, null, notificationUpdateObserver), 3);

        CalendarSyncObserver calendarSyncObserver = this.calendarSyncObserver;
        if (calendarSyncObserver == null) {
            ObjectUtils.throwUninitializedProperty("calendarSyncObserver");
            throw null;
        }
        Log.d("CalendarSync", "observer start");
        // Each observer's task is launched with the scope that observer carries, in this order:
        // notification, calendar sync, global reminder, backup schedule.
        CacheLoader.launch(calendarSyncObserver.scope, null, null, new LaunchTask(13, null, calendarSyncObserver), 3);

        GlobalReminderObserver globalReminderObserver = this.globalReminderObserver;
        if (globalReminderObserver == null) {
            ObjectUtils.throwUninitializedProperty("globalReminderObserver");
            throw null;
        }
        CacheLoader.launch(globalReminderObserver.scope, null, null, new ObserverTask(5, null, globalReminderObserver), 3);

        BackupScheduleObserver backupScheduleObserver = this.backupScheduleObserver;
        if (backupScheduleObserver == null) {
            ObjectUtils.throwUninitializedProperty("backupScheduleObserver");
            throw null;
        }
        CacheLoader.launch(backupScheduleObserver.scope, null, null, new ObserverTask(0, null, backupScheduleObserver), 3);

        MidnightScheduler midnightScheduler = this.midnightScheduler;
        if (midnightScheduler == null) {
            ObjectUtils.throwUninitializedProperty("midnightScheduler");
            throw null;
        }
        // The midnight job is scheduled on every process start.
        midnightScheduler.schedule();

        ContextScope applicationScope = this.applicationScope;
        if (applicationScope == null) {
            ObjectUtils.throwUninitializedProperty("applicationScope");
            throw null;
        }
        // The last task receives this application and is launched on the application scope after
        // all observers.
        CacheLoader.launch(applicationScope, null, null, new ObserverTask(21, null, this), 3);
    }
}
