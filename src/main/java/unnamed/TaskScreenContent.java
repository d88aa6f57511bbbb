/*
 * Builds one of two composable bodies behind the single method f, chosen by label, which each
 * constructor fixes: 0 gives a column with a header, a view-mode toggle and either a list, an
 * empty state or a calendar, and 1 gives a column with a dated header and a day task list. The
 * Object-typed fields hold different types under each label, and f casts them back according to
 * label. Both bodies first fold a change check into the incoming bits, then either emit the column
 * or call composer.R. Callbacks handed to children are reused between calls unless a check on
 * their inputs reports a change or the value read back is EmptySlot.a.
 */
package unnamed;

import com.obnotra.appp.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public final class TaskScreenContent implements Lambda3 {
    /**
     * Set to 0 by the constructor taking a CompletedViewModel and to 1 by the one taking a title,
     * and read only by the switch in f.
     */
    public final int label;
    public final Action primaryAction;
    public final Action secondaryAction;
    /**
     * Holds a CompletedViewModel under label 0 and the header title String under label 1.
     */
    public final Object viewModelOrTitle;
    /**
     * Holds the tasks state, read as a List, under label 0 and the Locale used to format the day
     * under label 1.
     */
    public final Object tasksOrLocale;
    public final TaskEditorViewModel editorViewModel;
    /**
     * Holds the count state shown in the header under label 0 and today's LocalDate under label 1.
     */
    public final Object countOrDate;
    /**
     * Holds the ViewMode state under label 0 and the TaskListViewModel under label 1.
     */
    public final Object viewModeOrListViewModel;
    /**
     * Under label 0 this goes to StateSetter and CompletedListItems, and under label 1 it is read
     * as DayTasks for the header, the list and the add action.
     */
    public final MutableStateHolder sharedState;

    public TaskScreenContent(Action primaryAction, Action secondaryAction, CompletedViewModel viewModel, MutableStateHolder tasksState,
            TaskEditorViewModel editorViewModel, MutableStateHolder countState, MutableStateHolder viewModeState, MutableStateHolder sharedState) {
        // Fixes f to its first branch, so the field casts there match these parameter types.
        label = 0;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.viewModelOrTitle = viewModel;
        this.tasksOrLocale = tasksState;
        this.editorViewModel = editorViewModel;
        this.countOrDate = countState;
        this.viewModeOrListViewModel = viewModeState;
        this.sharedState = sharedState;
    }

    @Override
    public final Object f(Object receiver, Object composerObject, Object changedObject) {
        int label = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ColumnArrangement arrangement = DefaultArrangements.c;
        int changedBit = 4;
        Object empty = EmptySlot.a;
        Object viewModeOrListViewModel = this.viewModeOrListViewModel;
        Object countOrDate = this.countOrDate;
        Object tasksOrLocale = this.tasksOrLocale;
        Object viewModelOrTitle = this.viewModelOrTitle;
        switch (label) {
            case 0:
                {
                    CompletedViewModel viewModel = (CompletedViewModel) viewModelOrTitle;
                    StateReader tasksState = (StateReader) tasksOrLocale;
                    StateReader countState = (StateReader) countOrDate;
                    StateReader viewModeState = (StateReader) viewModeOrListViewModel;
                    ContentPadding scope = (ContentPadding) receiver;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // Calling getClass makes a null receiver fail here with a NullPointerException
                    // before any composer call.
                    scope.getClass();
                    // The composer is consulted only when bits 1 and 2 are both clear: changed 0
                    // becomes 4 when composer.f returns true and 2 otherwise.
                    if ((changed & 6) == 0) {
                        changed |= !composer.f(scope) ? 2 : changedBit;
                    }
                    // The second argument is false only when bits 0, 1 and 4 read 0, 1, 1: changed
                    // 18 gives 18 & 0x13 = 18, so composer.R runs instead, while changed 4 gives 4
                    // and the column is emitted.
                    if (composer.O(changed & 1, (changed & 0x13) != 18)) {
                        // The column fills its size and takes its padding from the receiver scope.
                        ChainableModifier modifier = PaddingKit.L(FillSizeModifiers.c, scope);
                        androidx.compose.ui.layout.MeasurePolicy measurePolicy = ColumnMeasurePolicies.a(arrangement, AlignmentConstants.r, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        CurrentLocals localMap = composer.l();
                        ChainableModifier materialized = WidgetKit.g0(composer, modifier);
                        UiNodeCompanion.c_2.getClass();
                        NodeCreator factory = ComposerKeys.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.k0();
                        }
                        // Hands the measure policy, local map, key hash and materialized modifier
                        // to the node, each under its own ComposerKeys entry.
                        NodeUpdates.H(composer, ComposerKeys.f, measurePolicy);
                        NodeUpdates.H(composer, ComposerKeys.e, localMap);
                        NodeUpdates.w(composer, compositeKeyHash, ComposerKeys.g);
                        NodeUpdates.F(composer, ComposerKeys.h);
                        NodeUpdates.H(composer, ComposerKeys.d, materialized);
                        // The header count comes from countState rather than from the size of the
                        // tasks list.
                        ScreenHeaderKt.ScreenHeader(ResourceStrings.W(R.string.nav_completed, composer), null,
                                ((Number) countState.getValue()).intValue(), true, this.primaryAction, null, null,
                                secondaryAction, composer, 48, 96);
                        ViewMode viewMode = (ViewMode) viewModeState.getValue();
                        boolean viewModelChanged = composer.h(viewModel);
                        Object toggle = composer.L();
                        // The toggle reference is rebuilt only when composer.h reports the view
                        // model as changed or the value read back is EmptySlot.a, so a new view
                        // model always gets a toggle bound to it.
                        if (viewModelChanged || toggle == empty) {
                            MethodRef0 reference = new MethodRef0(0, viewModel, CompletedViewModel.class, "toggleViewMode",
                                    "toggleViewMode()V", 0, 0, 10);
                            composer.h0(reference);
                            toggle = reference;
                        }
                        CompletedScreenKt.ViewModeToggle(viewMode, (Action) (FunctionRef) toggle, composer, 0);
                        // Ordinal 0 shows the list or empty state and 1 the calendar; any other
                        // ordinal calls ThrowHelpers.s and returns null rather than Unit.
                        int ordinal = ((ViewMode) viewModeState.getValue()).ordinal();
                        TaskEditorViewModel editor = this.editorViewModel;
                        MutableStateHolder state = this.sharedState;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                // Each composer.X in these branches is matched by a
                                // composer.p(false) in the same branch before leaving it.
                                composer.X(342520100);
                                composer.p(false);
                                ThrowHelpers.s();
                                return null;
                            }
                            composer.X(2029769882);
                            boolean editorChanged = composer.h(editor);
                            Object openForEdit = composer.L();
                            if (editorChanged || openForEdit == empty) {
                                MethodRef1 reference = new MethodRef1(1, editor, TaskEditorViewModel.class, "openForEdit",
                                        "openForEdit(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 12);
                                composer.h0(reference);
                                openForEdit = reference;
                            }
                            UnaryCallback onOpenForEdit = (UnaryCallback) (FunctionRef) openForEdit;
                            Object onSelect = composer.L();
                            // No change check guards this StateSetter, so it stays bound to the
                            // sharedState seen when it was first built.
                            if (onSelect == empty) {
                                onSelect = new StateSetter(state, 6);
                                composer.h0(onSelect);
                            }
                            CompletedScreenKt.CompletedCalendar(viewModel, onOpenForEdit, (UnaryCallback) onSelect,
                                    ColumnScopeValue.a(FillSizeModifiers.a), composer, 384);
                            composer.p(false);
                        } else {
                            composer.X(2028231693);
                            // An empty tasks list shows EmptyCompleted, and any other list goes to
                            // the lazy column.
                            if (((List) tasksState.getValue()).isEmpty()) {
                                composer.X(2028236126);
                                CompletedScreenKt.EmptyCompleted(ColumnScopeValue.a(FillSizeModifiers.a), composer, 0);
                                composer.p(false);
                            } else {
                                composer.X(2028541538);
                                ChainableModifier listModifier = ColumnScopeValue.a(FillSizeModifiers.a);
                                ContentPadding contentPadding = PaddingKit.i(0.0F, 0.0F, 0.0F, 24.0F, 7);
                                // The non-short-circuit | makes all three composer calls run on
                                // every pass, even when an earlier one already reports a change.
                                boolean invalid = composer.f(tasksState) | composer.h(editor) | composer.h(viewModel);
                                Object content = composer.L();
                                if (invalid || content == empty) {
                                    CompletedListItems lambda = new CompletedListItems(tasksState, editor, viewModel, state, 1);
                                    composer.h0(lambda);
                                    content = lambda;
                                }
                                LazyColumnKit.a(listModifier, null, contentPadding, null, null, null, false, null,
                                        (UnaryCallback) content, composer, 384, 506);
                                composer.p(false);
                            }
                            // Closes the group opened with 2028231693, after the inner empty or
                            // list group has closed its own.
                            composer.p(false);
                        }
                        // Runs after all children are emitted, ending the column begun before
                        // composer.a0.
                        composer.p(true);
                    } else {
                        // Reached when composer.O returns false, so nothing in the column is
                        // emitted on this pass.
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    // Under label 1 the receiver is the task callback rather than a padding scope,
                    // and the fields take their second meanings.
                    String title = (String) viewModelOrTitle;
                    Locale locale = (Locale) tasksOrLocale;
                    LocalDate today = (LocalDate) countOrDate;
                    TaskListViewModel listViewModel = (TaskListViewModel) viewModeOrListViewModel;
                    UnaryCallback taskCallback = (UnaryCallback) receiver;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    taskCallback.getClass();
                    // Same folding as in the other branch, but the check on the callback uses
                    // composer.h: flags 0 becomes 4 when it returns true and 2 otherwise.
                    int flags = (changed & 6) == 0
                            ? changed | (!composer.h(taskCallback) ? 2 : changedBit)
                            : changed;
                    if (composer.O(flags & 1, (flags & 0x13) != 18)) {
                        ChainableModifier modifier = FillSizeModifiers.c;
                        androidx.compose.ui.layout.MeasurePolicy measurePolicy = ColumnMeasurePolicies.a(arrangement, AlignmentConstants.r, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        CurrentLocals localMap = composer.l();
                        ChainableModifier materialized = WidgetKit.g0(composer, modifier);
                        UiNodeCompanion.c_2.getClass();
                        NodeCreator factory = ComposerKeys.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.k0();
                        }
                        NodeUpdates.H(composer, ComposerKeys.f, measurePolicy);
                        NodeUpdates.H(composer, ComposerKeys.e, localMap);
                        NodeUpdates.w(composer, compositeKeyHash, ComposerKeys.g);
                        NodeUpdates.F(composer, ComposerKeys.h);
                        NodeUpdates.H(composer, ComposerKeys.d, materialized);
                        DateTimeFormatter formatter = DateFormatting.DAY_FORMATTER;
                        StateReader dayState = this.sharedState;
                        // The subtitle is the day's date formatted with DateFormatting.formatDay
                        // in the given locale, and the count is the size of that day's task list.
                        LocalDate date = ((DayTasks) dayState.getValue()).date;
                        locale.getClass();
                        ScreenHeaderKt.ScreenHeader(title, DateFormatting.formatDay(date, locale),
                                ((DayTasks) dayState.getValue()).tasks.size(), true, this.primaryAction, null, null,
                                secondaryAction, composer, 0, 96);
                        DayTasks day = (DayTasks) dayState.getValue();
                        boolean isToday = WidgetKit.C(((DayTasks) dayState.getValue()).date, today);
                        boolean listChanged = composer.h(listViewModel);
                        Object toggleCompleted = composer.L();
                        if (listChanged || toggleCompleted == empty) {
                            MethodRef1 reference = new MethodRef1(1, listViewModel, TaskListViewModel.class, "toggleCompleted",
                                    "toggleCompleted(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 13);
                            composer.h0(reference);
                            toggleCompleted = reference;
                        }
                        UnaryCallback onToggleCompleted = (UnaryCallback) (FunctionRef) toggleCompleted;
                        // Each listViewModel reference gets its own composer.h and composer.L
                        // pair, taken in a fixed order: toggleCompleted, moveToTomorrow, then
                        // delete.
                        boolean listChangedForMove = composer.h(listViewModel);
                        Object moveToTomorrow = composer.L();
                        if (listChangedForMove || moveToTomorrow == empty) {
                            MethodRef1 reference = new MethodRef1(1, listViewModel, TaskListViewModel.class, "moveToTomorrow",
                                    "moveToTomorrow(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 14);
                            composer.h0(reference);
                            moveToTomorrow = reference;
                        }
                        UnaryCallback onMoveToTomorrow = (UnaryCallback) (FunctionRef) moveToTomorrow;
                        TaskEditorViewModel editor = this.editorViewModel;
                        boolean editorChanged = composer.h(editor);
                        Object openForEdit = composer.L();
                        if (editorChanged || openForEdit == empty) {
                            MethodRef1 reference = new MethodRef1(1, editor, TaskEditorViewModel.class, "openForEdit",
                                    "openForEdit(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 15);
                            composer.h0(reference);
                            openForEdit = reference;
                        }
                        UnaryCallback onOpenForEdit = (UnaryCallback) (FunctionRef) openForEdit;
                        boolean listChangedForDelete = composer.h(listViewModel);
                        Object delete = composer.L();
                        if (listChangedForDelete || delete == empty) {
                            MethodRef1 reference = new MethodRef1(1, listViewModel, TaskListViewModel.class, "delete",
                                    "delete(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 16);
                            composer.h0(reference);
                            delete = reference;
                        }
                        UnaryCallback onDelete = (UnaryCallback) (FunctionRef) delete;
                        boolean invalid = composer.h(editor) | composer.f(dayState);
                        Object onAdd = composer.L();
                        // DispatchAction 11 is rebuilt whenever the editor or the day state check
                        // reports a change, so the add action is tied to the current editor and
                        // day state.
                        if (invalid || onAdd == empty) {
                            onAdd = new DispatchAction(11, editor, dayState);
                            composer.h0(onAdd);
                        }
                        DayTasksKt.DayTaskList(day, isToday, onToggleCompleted, onMoveToTomorrow, taskCallback,
                                onOpenForEdit, onDelete, (Action) onAdd, FillSizeModifiers.a.e(new WeightSpec(1.0F, true)), composer,
                                flags << 12 & 0xe000);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }

    public TaskScreenContent(String title, Locale locale, Action primaryAction, Action secondaryAction, LocalDate today,
            TaskListViewModel listViewModel, TaskEditorViewModel editorViewModel, MutableStateHolder sharedState) {
        // Fixes f to its default branch; any label other than 0 would also reach it, but only 1 is
        // ever set.
        label = 1;
        this.viewModelOrTitle = title;
        this.tasksOrLocale = locale;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.countOrDate = today;
        this.viewModeOrListViewModel = listViewModel;
        this.editorViewModel = editorViewModel;
        this.sharedState = sharedState;
    }
}
