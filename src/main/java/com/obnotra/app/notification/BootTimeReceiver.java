/*
 * Refreshes the app's idea of today and reschedules time-based work when the device boots or its
 * clock, time zone or date changes. onReceive injects four dependencies once per receiver
 * instance, returns for any other action, publishes the current date, reschedules the midnight
 * job, and hands the rest of the work to a task on the application scope along with a pending
 * result.
 */
package com.obnotra.app.notification;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.time.LocalDate;
import java.util.Set;

import unnamed.AppComponentImpl;
import unnamed.CacheLoader;
import unnamed.CollectionUtil;
import unnamed.ComponentHandle;
import unnamed.ContextScope;
import unnamed.ContextUtils;
import unnamed.GeneratedComponentOwner;
import unnamed.LaunchTask;
import unnamed.MidnightScheduler;
import unnamed.ObjectUtils;
import unnamed.ReminderScheduler;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.CollectionUtils;
import unnamed.TodayProvider;
import unnamed.TodayProviderImpl;

public final class BootTimeReceiver extends BroadcastReceiver {
    public static final Set timeChangeActions = CollectionUtils.setOf(new String[]{"android.intent.action.BOOT_COMPLETED", "android.intent.action.TIME_SET", "android.intent.action.TIMEZONE_CHANGED", "android.intent.action.DATE_CHANGED"});

    /**
     * Volatile so that the unlocked check in injectOnce sees a write made under the lock by
     * another thread.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();

    public TodayProvider todayProvider;
    public MidnightScheduler midnightScheduler;
    public ReminderScheduler reminderScheduler;
    public ContextScope applicationScope;

    /**
     * Double-checked: the lock is taken only while injected is false, and the flag is set after
     * inject, so a failed injection leaves it false and the next call tries again.
     */
    public final void injectOnce(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    Application application = ContextUtils.getApplication(context.getApplicationContext());
                    boolean isComponentOwner = application instanceof GeneratedComponentOwner;
                    Class applicationClass = application.getClass();
                    if (!isComponentOwner) {
                        // Injection needs an application that owns a generated component; any
                        // other application class makes this throw with the class it found.
                        throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: "
                                + applicationClass);
                    }
                    ((AppComponentImpl) (ComponentHandle) ((GeneratedComponentOwner) application).generatedComponent()).inject(this);
                    injected = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        injectOnce(context, intent);

        // Injection has already run by this point, so unrelated actions still trigger it; a
        // TIME_SET intent passes, and any action outside the four returns here.
        if (!CollectionUtil.containsItem((Iterable) timeChangeActions, intent.getAction())) {
            return;
        }

        TodayProvider todayProvider = this.todayProvider;
        if (todayProvider == null) {
            ObjectUtils.throwUninitializedProperty("todayProvider");
            throw null;
        }
        MutableStateFlow internalState = ((TodayProviderImpl) todayProvider).todayState;
        LocalDate freshDate = LocalDate.now();

        // getClass() dereferences the state, so a null flow fails before setValue.
        internalState.getClass();
        internalState.setValue(freshDate);

        MidnightScheduler midnightScheduler = this.midnightScheduler;
        if (midnightScheduler == null) {
            ObjectUtils.throwUninitializedProperty("midnightScheduler");
            throw null;
        }
        midnightScheduler.schedule();

        // goAsync keeps the broadcast active after onReceive returns; the pending result must be
        // finished when the work ends, so it is handed to the task.
        BroadcastReceiver.PendingResult result = goAsync();
        ContextScope applicationScope = this.applicationScope;
        if (applicationScope == null) {
            ObjectUtils.throwUninitializedProperty("applicationScope");
            throw null;
        }
        CacheLoader.launch(applicationScope, null, null, new LaunchTask(this, result, null, 9), 3);
    }
}
