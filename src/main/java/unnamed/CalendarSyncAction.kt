/*
 * Routes values from a flow to one of eleven behaviours, chosen by the fixed mode. These include
 * starting stylus handwriting, scheduling or cancelling periodic backup work, calendar sync,
 * session refresh, forwarding values downstream, capturing one value and aborting, ongoing and
 * today-task notifications, counting UI interactions and publishing progress. emit casts target to
 * the type that its mode expects, so a mismatched pair fails with a ClassCastException on the
 * first value. Mode and target never change after construction. The two modes that suspend
 * themselves (2 and 4) keep per-call progress in continuation objects whose label is 0 on the
 * first entry and 1 after a resume.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View

import com.obnotra.app.backup.BackupUploadWorker
import com.obnotra.appp.R

import java.util.Collections
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy

class CalendarSyncAction : ValueCollector {
    /**
     * Picks the branch in emit: 0 through 9 each have their own case, and any other value falls
     * through to the float-state case.
     */
    @JvmField
    val mode: Int

    /**
     * Receiver for the chosen mode, for example a CalendarSyncObserver for mode 2 or a
     * BackupScheduleObserver for mode 1.
     */
    @JvmField
    val target: Any?

    constructor(scope: ScopeHandle?, manager: CalendarSyncObserver?) {
        mode = 2
        target = manager
    }

    constructor(mode: Int, target: Any?) {
        this.mode = mode
        this.target = target
    }

    /**
     * Reads a (SettingsModel, task list) pair and, when calendar sync is enabled, hands the tasks
     * to the observer's calendar writer inside a SuspendBlock run on the background dispatcher.
     * Sync errors are swallowed both when thrown before suspending and when delivered on resume.
     * The result is Unit, or COROUTINE_SUSPENDED while the write is still pending.
     */
    fun syncCalendar(pair: ValuePair, completion: CoroutineContinuation?): Any? {
        val continuation: CalendarSyncContinuation
        // A CalendarSyncContinuation with the sign bit of its label set is being resumed: the bit
        // is cleared and the same object is reused, so its label and result survive. Otherwise a
        // fresh continuation wrapping the caller's completion starts at label 0.
        if (completion is CalendarSyncContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = CalendarSyncContinuation(this, completion)
        }
        val result = continuation.result
        val label = continuation.label
        val unit = Unit
        // Label 1 means withContext suspended earlier and has now resumed; any other non-zero
        // label is an invalid state.
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                // Rethrows a failure carried by the resumed result; the catch below turns it into
                // a plain Unit return at the end.
                ResultUtils.throwOnFailure(result)
                return unit
            } catch (ignored: Throwable) {
                // Sync failures are not passed on to the collector
            }
        } else {
            // First entry: a failure already stored in the result is rethrown here, before any
            // work.
            ResultUtils.throwOnFailure(result)
            val settings = pair.first as SettingsModel
            val tasks = pair.second as List<*>
            Log.d("CalendarSync", "collect: enabled=" + settings.calendarSyncEnabled + ", tasks=" + tasks.size)
            // With sync disabled, the writer is never touched and the call returns Unit at once.
            if (settings.calendarSyncEnabled) {
                val manager = target as CalendarSyncObserver
                val outcome: Any?
                try {
                    val writer = manager.calendarWriter
                    // Set before the call so that a later resume enters the label-1 branch instead
                    // of restarting the sync.
                    continuation.label = 1
                    val defaultDispatcher = DispatcherDefaults.DEFAULT
                    outcome = CoroutineRunner.withContext(BackgroundDispatcher.INSTANCE, SuspendBlock(writer, tasks, null, 12), continuation)
                } catch (ignored: Throwable) {
                    return unit
                }
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // Passing the marker up lets the caller wait; the continuation resumes this method
                // later.
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        return unit
    }

    /**
     * Runs the branch for this collector's mode with the emitted value. It returns Unit when the
     * branch finished at once, or COROUTINE_SUSPENDED when a suspending call it made is still
     * pending.
     */
    override fun emit(value: Any?, completion: CoroutineContinuation?): Any? {
        val mode = this.mode
        // Priority given to the today notification when high priority is off (see the priority
        // assignment near the end of mode 7).
        val defaultPriority = -1
        var suspended: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        var unit: Any? = Unit
        val target = this.target
        when (mode) {
            // Stylus handwriting needs API 34 or newer; on older versions this mode does nothing,
            // and the emitted value is ignored.
            0 -> {
                val controller = target as StylusHandwritingController
                if (Build.VERSION.SDK_INT >= 34) {
                    controller.inputMethodManager().startStylusHandwriting(controller.view as View)
                }
                return unit
            }
            1 -> {
                // true schedules the periodic backup work; false cancels the work registered under
                // the same unique name.
                val enabled = value as Boolean
                val model = target as BackupScheduleObserver
                if (enabled) {
                    val scheduler = model.workScheduler
                    val builder = PeriodicRequestBuilder(BackupUploadWorker::class.java, 1)
                    val workSpec = builder.workSpec
                    val defaultValue = WorkSpecState.DEFAULT_VALUE
                    // Every 6 hours, flex window clamped between 5 minutes and 6 hours
                    workSpec.intervalDuration = 21600000L
                    // coerceIn(21600000, 300000, 21600000) gives 21600000, so the flex window
                    // spans the whole six-hour interval.
                    workSpec.flexDuration = RangeUtils.coerceIn(21600000L, 300000L, 21600000L)
                    val emptyRequest = NetworkRequestHolder.EMPTY
                    val triggers = LinkedHashSet<Any?>()
                    val networkRequest = NetworkRequestHolder(null)
                    val triggerSet = CollectionUtil.toSet(triggers)
                    val noConstraints = WorkConstraints.NONE
                    val network = RequiredNetwork.CONNECTED
                    // The only requirement is a connected network, with an empty trigger set and
                    // all four boolean flags false.
                    val constraints = WorkConstraints(networkRequest, network, false, false, false, false, -1L, -1L, triggerSet)
                    builder.workSpec.constraints = constraints
                    val request = builder.build() as PeriodicRequest
                    val workManager = WorkManagerHandle.getInstance(scheduler.context)
                    val requests = Collections.singletonList(request)
                    // With KEEP, an existing unique work under this name stays as it is, so
                    // repeated true values do not reset the schedule.
                    val policy = ExistingWorkPolicy.KEEP
                    UniqueWorkEnqueuer(workManager, "todi_backup", policy, requests, 0).enqueue()
                } else {
                    val workManager = WorkManagerHandle.getInstance(model.workScheduler.context)
                    val tracer = workManager.configuration.tracer
                    // The cancel operation is named after the same unique work name used when
                    // enqueuing, so enabling and disabling address the same work.
                    val operationName = "CancelWorkByName_" + "todi_backup"
                    val executor = workManager.taskExecutor.serialExecutor as SerialTaskExecutor
                    // The cancel runs on WorkManager's serial executor, so it is ordered after
                    // earlier work operations queued there.
                    OperationLauncher.launch(tracer, operationName, executor, IndexedRunnable(9, "todi_backup", workManager))
                }
                return unit
            }
            2 -> return syncCalendar(value as ValuePair, completion)
            3 -> {
                val refresher = target as SessionRefresher
                // A session already in CompletedState is not refreshed again; otherwise refresh's
                // suspension marker is passed up.
                if (refresher.stateHolder.currentState() !is CompletedState) {
                    val outcome = SessionRefresher.refresh(refresher, true, completion)
                    if (outcome === suspended) {
                        unit = outcome
                    }
                }
                return unit
            }
            4 -> {
                val continuation: ForwardingContinuation
                // Same resume check as in syncCalendar, using a ForwardingContinuation so a
                // resumed downstream emit reuses its state.
                if (completion is ForwardingContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label = completion.label - Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = ForwardingContinuation(this, completion)
                }
                val result = continuation.result
                val label = continuation.label
                // On resume (label 1) only a failure check remains, because the value was already
                // handed downstream.
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val forwarder = target as FlowForwarder
                    // Null values travel downstream as a marker object
                    val forwarded = if (value == null) Sentinel.NULL else value
                    // Set before emitting so that a suspension in the downstream emit resumes into
                    // the label-1 branch.
                    continuation.label = 1
                    if (forwarder.downstream.emitValue(continuation, forwarded) === suspended) {
                        return suspended
                    }
                }
                // After the value has been forwarded, with or without suspending, the call reports
                // Unit.
                suspended = unit
                return suspended
            }
            5 -> {
                (target as ValueHolder).value = value
                throw FlowAbortException(this)
            }
            6 -> {
                val pair = value as ValuePair
                val coordinator = target as OngoingNotificationCoordinator
                val settings = pair.first as SettingsModel
                val tasks = pair.second as List<*>
                // Turning the setting off stops the service. Turning it on starts the service even
                // when there are no tasks; an empty list only cancels notification 1002 first.
                if (!settings.ongoingNotificationEnabled) {
                    coordinator.serviceController.stop()
                } else {
                    if (tasks.isEmpty()) {
                        val context: Context = coordinator.notifier.context
                        NotificationHelper(context).manager.cancel(null, 1002)
                    }
                    val outcome = coordinator.serviceController.start(completion)
                    if (outcome === suspended) {
                        unit = outcome
                    }
                }
                return unit
            }
            7 -> {
                val pair = value as ValuePair
                val coordinator = target as TodayNotificationCoordinator
                val settings = pair.first as SettingsModel
                val groups = pair.second as TaskGroups
                // When notifications are disabled, or the notifier cannot notify, control skips to
                // the end of this mode, which cancels notification 1001.
                if (settings.notificationsEnabled) {
                    val notifier = coordinator.notifier
                    if (notifier.canNotify()) {
                        val highPriority = settings.highPriority
                        val displayMode = settings.lockScreenScope
                        val overdueLimit = settings.overdueLimit
                        val todayLimit = settings.todayLimit
                        val globalLimit = settings.globalLimit
                        val limits = TaskLimits(overdueLimit, todayLimit, globalLimit)
                        val options = NotificationOptions(highPriority, displayMode, limits)
                        val overdueTasks = groups.overdueTasks
                        val todayTasks = groups.todayTasks
                        val globalTasks = groups.globalTasks
                        val headerContext: Context = notifier.context
                        val context: Context = notifier.context
                        // Groups today, overdue and global tasks into one agenda, under localized
                        // headers that each get a trailing colon, limited by the per-group and
                        // global counts in options.
                        val content = PolicyType.buildAgenda(
                            todayTasks, overdueTasks, globalTasks,
                            headerContext.getString(R.string.notification_overdue_header) + ":",
                            context.getString(R.string.notification_global_header) + ":", options.renderOptions()
                        )
                        // An agenda with no tasks removes notification 1001 instead of posting an
                        // empty one.
                        if (content.taskCount == 0) {
                            NotificationHelper(context).manager.cancel(null, 1001)
                            return unit
                        }
                        // On API 33 and newer, POST_NOTIFICATIONS must be granted
                        // (checkSelfPermission returns 0 for granted). Without it the call returns
                        // without posting or cancelling, leaving any earlier notification in
                        // place.
                        if (!notifier.canNotify() || Build.VERSION.SDK_INT >= 33
                            && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0
                        ) {
                            return unit
                        }
                        val builder = TaskNotificationBuilder(context, "today_tasks_v2")
                        builder.notification.icon = R.drawable.ic_notification_tasks
                        // A tap and the open action both use createPendingIntent(false); only the
                        // add action uses true.
                        builder.contentIntent = notifier.createPendingIntent(false)
                        val addLabel = context.getString(R.string.notification_action_add)
                        val addIntent: PendingIntent = notifier.createPendingIntent(true)
                        val addAction = NotificationAction(addLabel, addIntent)
                        val actions = builder.actions
                        actions.add(addAction)
                        val openLabel = context.getString(R.string.notification_action_open)
                        val openIntent: PendingIntent = notifier.createPendingIntent(false)
                        actions.add(NotificationAction(openLabel, openIntent))
                        builder.setFlag(2, true)
                        builder.setFlag(8, true)
                        builder.category = "reminder"
                        builder.setFlag(16, false)
                        notifier.applyContent(builder, content, options)
                        // Marked secret when the user has turned off showing it on the lock
                        // screen.
                        builder.secret = !settings.showOnLockScreen
                        builder.color = settings.notificationColor
                        // For example, with highPriority false the priority becomes -1 from
                        // defaultPriority.
                        builder.priority = if (highPriority) 1 else defaultPriority
                        // Posting under the same ID 1001 replaces the earlier today notification
                        // rather than adding a second one.
                        NotificationHelper(context).notify(1001, builder.build())
                        return unit
                    }
                }
                val context: Context = coordinator.notifier.context
                NotificationHelper(context).manager.cancel(null, 1001)
                return unit
            }
            8 -> {
                val interaction = value as UiInteraction
                val activeCount = target as IntState
                // Counts active interactions: PressStart and FocusGained add one, while
                // PressRelease, FocusLost and PressCancel subtract one. Other kinds leave the
                // count alone, so a start followed by a release moves it 0, 1, 0.
                if (interaction !is PressStart && interaction !is FocusGained) {
                    if (interaction is PressRelease || interaction is FocusLost || interaction is PressCancel) {
                        activeCount.setIntValue(activeCount.getIntValue() - 1)
                    }
                } else {
                    activeCount.setIntValue(activeCount.getIntValue() + 1)
                }
                return unit
            }
            9 -> {
                // Any Number is accepted and narrowed to Float before being published to the
                // progress flow.
                val progress = (value as Number).toFloat()
                val progressFlow = (target as ProgressHolder).progressFlow
                val boxed: Float? = progress
                progressFlow.value = boxed
                return unit
            }
            else -> {
                // Every mode outside 0 to 9 lands here, writing the value as a Float into the
                // owner's float state.
                val progress = (value as Number).toFloat()
                (target as FloatStateOwner).floatState.setFloatValue(progress)
                return unit
            }
        }
    }
}
