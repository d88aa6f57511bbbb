package unnamed

import android.content.BroadcastReceiver
import com.obnotra.app.TodiApplication
import com.obnotra.app.presentation.MainActivity
import com.obnotra.app.notification.BootTimeReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The program's long-running and start-up coroutines; [tag] picks the body, [captured] is what
 * it works on: 0 the backup schedule, 10 the activity's date refresh on start, 5 the global reminder's schedule, 13 the today
 * notification, 21 the application's start.
 */
class ObserverTask(private val tag: Int, completion: Continuation<*>?, private val captured: Any) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (tag) {
            10 -> (captured as MainActivity).dateRefresher.refreshDate()
            0 -> {
                val observer = captured as BackupScheduleObserver
                flow { observer.settings.settings.collect(ResumeStep(forwardTo(this), 1)) }
                    .distinctUntilChanged()
                    .collectInto(CalendarSyncAction(1, observer))
            }
            5 -> {
                val observer = captured as GlobalReminderObserver
                observer.settings.settings
                    .map { listOf(it.globalReminderEnabled, it.globalReminderTime, it.dayStartMinutes, it.dayEndMinutes, it.reminderIntervalMinutes) }
                    .distinctUntilChanged()
                    .collect { observer.scheduler.scheduleReminder() }
            }
            13 -> {
                val observer = captured as NotificationUpdateObserver
                val tasks = observer.repository.observeTasks()
                coroutineScope {
                    launch {
                        combine(observer.settings.settings, tasks, observer.today.todayState, observer.refreshes) { settings, all, today, _ ->
                            ValuePair(settings, TaskGroups.of(all, today, settings.taskFilter == TaskFilter.WITH_OVERDUE))
                        }.collectInto(CalendarSyncAction(7, TodayNotificationCoordinator(observer.notifier)))
                    }
                    launch {
                        combine(observer.settings.settings, tasks, observer.today.todayState) { settings, all, today ->
                            ValuePair(settings, TaskGroups.of(all, today).todayTasks)
                        }.collectInto(CalendarSyncAction(6, OngoingNotificationCoordinator(observer.notifier, ServiceController(observer.context))))
                    }
                }
            }
            21 -> (captured as TodiApplication).dateRefresher.refreshDate()
            else -> throw IllegalStateException("No task $tag")
        }
    }
}

/** Like [ObserverTask]; tag 13 syncs the device calendar, tag 9 finishes a boot broadcast. */
class LaunchTask private constructor(
    private val tag: Int,
    private val captured: Any,
    private val result: BroadcastReceiver.PendingResult?,
) : suspend (CoroutineScope) -> Unit {
    constructor(tag: Int, completion: Continuation<*>?, captured: Any) : this(tag, captured, null)

    constructor(receiver: Any, result: BroadcastReceiver.PendingResult, completion: Continuation<*>?, tag: Int) : this(tag, receiver, result)

    override suspend fun invoke(scope: CoroutineScope) {
        when (tag) {
            9 -> try {
                (captured as BootTimeReceiver).reminderScheduler.scheduleReminder()
            } finally {
                result!!.finish()
            }
            13 -> {
                val observer = captured as CalendarSyncObserver
                combine(observer.settings.settings, observer.repository.observeTasks()) { settings, tasks -> ValuePair(settings, tasks) }
                    .collectInto(CalendarSyncAction(observer.scope, observer))
            }
            else -> throw IllegalStateException("No task $tag")
        }
    }
}

/** A step that emits what it is given downstream. */
fun forwardTo(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) = object : SuspendStep {
    override suspend fun invokeSuspend(o: Any?) = collector.emit(o)
}
