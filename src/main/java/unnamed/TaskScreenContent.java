package unnamed;

import com.obnotra.appp.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * One class serves two screen bodies, chosen by label: 0 for the completed screen, 1 for the day
 * list. The Object fields hold different types per label, and the casts in f must match the
 * constructor that set them.
 */
public final class TaskScreenContent implements so0 {
    public final int label;
    public final co0 primaryAction;
    public final co0 secondaryAction;
    public final Object viewModelOrTitle;
    public final Object tasksOrLocale;
    public final TaskEditorViewModel editorViewModel;
    public final Object countOrDate;
    public final Object viewModeOrListViewModel;
    public final xg1 sharedState;

    /**
     * Label 0: tasksOrLocale, countOrDate and viewModeOrListViewModel hold states whose values are
     * read as List, Number and ViewMode.
     */
    public TaskScreenContent(co0 primaryAction, co0 secondaryAction, CompletedViewModel viewModel, xg1 tasksState,
            TaskEditorViewModel editorViewModel, xg1 countState, xg1 viewModeState, xg1 sharedState) {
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
        j03 unit = j03.a;
        qf arrangement = vf.c;
        int changedBit = 4;
        Object empty = cy.a;
        Object viewModeOrListViewModel = this.viewModeOrListViewModel;
        Object countOrDate = this.countOrDate;
        Object tasksOrLocale = this.tasksOrLocale;
        Object viewModelOrTitle = this.viewModelOrTitle;
        // Only the two constructors set label, so it is 0 or 1. Any other value falls into
        // default, whose casts expect the label 1 layout.
        switch (label) {
            case 0:
                {
                    CompletedViewModel viewModel = (CompletedViewModel) viewModelOrTitle;
                    bk2 tasksState = (bk2) tasksOrLocale;
                    bk2 countState = (bk2) countOrDate;
                    bk2 viewModeState = (bk2) viewModeOrListViewModel;
                    es1 scope = (es1) receiver;
                    iy composer = (iy) composerObject;
                    int changed = (Integer) changedObject;
                    scope.getClass();
                    // If bits 1–2 arrive unset, fill them: 4 when composer.f(scope) is true,
                    // otherwise 2.
                    if ((changed & 6) == 0) {
                        changed |= !composer.f(scope) ? 2 : changedBit;
                    }
                    // The second argument is false only when bits 1 and 4 are set and bit 0 is
                    // clear. For example, 0x12 & 0x13 = 18 gives false, and 0x14 & 0x13 = 16 gives
                    // true.
                    if (composer.O(changed & 1, (changed & 0x13) != 18)) {
                        pe1 modifier = nz0.L(of2.c, scope);
                        bu measurePolicy = zt.a(arrangement, o02.r, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        su1 localMap = composer.l();
                        pe1 materialized = oz0.g0(composer, modifier);
                        yx.c_2.getClass();
                        vy factory = xx.b;
                        // Opened here and closed by composer.p(true) at the end of this branch.
                        // Each X(...) opened in between is closed by a matching p(false) first.
                        composer.a0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.k0();
                        }
                        // These setters run after k or k0, in this order, on every pass through
                        // this branch.
                        is0.H(composer, xx.f, measurePolicy);
                        is0.H(composer, xx.e, localMap);
                        is0.w(composer, compositeKeyHash, xx.g);
                        is0.F(composer, xx.h);
                        is0.H(composer, xx.d, materialized);
                        ScreenHeaderKt.ScreenHeader(su0.W(R.string.nav_completed, composer), null,
                                ((Number) countState.getValue()).intValue(), true, this.primaryAction, null, null,
                                secondaryAction, composer, 48, 96);
                        ViewMode viewMode = (ViewMode) viewModeState.getValue();
                        boolean viewModelChanged = composer.h(viewModel);
                        Object toggle = composer.L();
                        // Keep the stored reference unless the view model changed or the slot
                        // still holds the empty marker. Otherwise build one, store it with h0 and
                        // use it.
                        if (viewModelChanged || toggle == empty) {
                            f7 reference = new f7(0, viewModel, CompletedViewModel.class, "toggleViewMode",
                                    "toggleViewMode()V", 0, 0, 10);
                            composer.h0(reference);
                            toggle = reference;
                        }
                        CompletedScreenKt.ViewModeToggle(viewMode, (co0) (cp0) toggle, composer, 0);
                        int ordinal = ((ViewMode) viewModeState.getValue()).ordinal();
                        TaskEditorViewModel editor = this.editorViewModel;
                        xg1 state = this.sharedState;
                        // Ordinal 0 shows the task list and ordinal 1 the calendar.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                composer.X(342520100);
                                composer.p(false);
                                c.s();
                                return null;
                            }
                            composer.X(2029769882);
                            boolean editorChanged = composer.h(editor);
                            Object openForEdit = composer.L();
                            if (editorChanged || openForEdit == empty) {
                                s reference = new s(1, editor, TaskEditorViewModel.class, "openForEdit",
                                        "openForEdit(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 12);
                                composer.h0(reference);
                                openForEdit = reference;
                            }
                            no0 onOpenForEdit = (no0) (cp0) openForEdit;
                            Object onSelect = composer.L();
                            // Built only when the slot holds the empty marker. No input is
                            // compared here.
                            if (onSelect == empty) {
                                onSelect = new ec(state, 6);
                                composer.h0(onSelect);
                            }
                            CompletedScreenKt.CompletedCalendar(viewModel, onOpenForEdit, (no0) onSelect,
                                    cu.a(of2.a), composer, 384);
                            composer.p(false);
                        } else {
                            composer.X(2028231693);
                            // An empty list shows EmptyCompleted in place of the list.
                            if (((List) tasksState.getValue()).isEmpty()) {
                                composer.X(2028236126);
                                CompletedScreenKt.EmptyCompleted(cu.a(of2.a), composer, 0);
                                composer.p(false);
                            } else {
                                composer.X(2028541538);
                                pe1 listModifier = cu.a(of2.a);
                                gs1 contentPadding = nz0.i(0.0F, 0.0F, 0.0F, 24.0F, 7);
                                // The single | makes all three checks run every time. content is
                                // rebuilt if any of them reports true.
                                boolean invalid = composer.f(tasksState) | composer.h(editor) | composer.h(viewModel);
                                Object content = composer.L();
                                if (invalid || content == empty) {
                                    vc lambda = new vc(tasksState, editor, viewModel, state, 1);
                                    composer.h0(lambda);
                                    content = lambda;
                                }
                                zr0.a(listModifier, null, contentPadding, null, null, null, false, null,
                                        (no0) content, composer, 384, 506);
                                composer.p(false);
                            }
                            composer.p(false);
                        }
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    String title = (String) viewModelOrTitle;
                    Locale locale = (Locale) tasksOrLocale;
                    LocalDate today = (LocalDate) countOrDate;
                    TaskListViewModel listViewModel = (TaskListViewModel) viewModeOrListViewModel;
                    no0 taskCallback = (no0) receiver;
                    iy composer = (iy) composerObject;
                    int changed = (Integer) changedObject;
                    taskCallback.getClass();
                    // Same bit rule as in label 0, but here the receiver is checked with
                    // composer.h.
                    int flags = (changed & 6) == 0
                            ? changed | (!composer.h(taskCallback) ? 2 : changedBit)
                            : changed;
                    if (composer.O(flags & 1, (flags & 0x13) != 18)) {
                        sj0 modifier = of2.c;
                        bu measurePolicy = zt.a(arrangement, o02.r, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        su1 localMap = composer.l();
                        pe1 materialized = oz0.g0(composer, modifier);
                        yx.c_2.getClass();
                        vy factory = xx.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.k0();
                        }
                        is0.H(composer, xx.f, measurePolicy);
                        is0.H(composer, xx.e, localMap);
                        is0.w(composer, compositeKeyHash, xx.g);
                        is0.F(composer, xx.h);
                        is0.H(composer, xx.d, materialized);
                        DateTimeFormatter formatter = DateFormatting.DAY_FORMATTER;
                        bk2 dayState = this.sharedState;
                        // The header takes the date and task count from the current sharedState
                        // value. The date is formatted with the locale given at construction.
                        LocalDate date = ((DayTasks) dayState.getValue()).date;
                        locale.getClass();
                        ScreenHeaderKt.ScreenHeader(title, DateFormatting.formatDay(date, locale),
                                ((DayTasks) dayState.getValue()).tasks.size(), true, this.primaryAction, null, null,
                                secondaryAction, composer, 0, 96);
                        DayTasks day = (DayTasks) dayState.getValue();
                        // Compared against the date passed to the constructor, which is not
                        // re-read here.
                        boolean isToday = oz0.C(((DayTasks) dayState.getValue()).date, today);
                        boolean listChanged = composer.h(listViewModel);
                        Object toggleCompleted = composer.L();
                        if (listChanged || toggleCompleted == empty) {
                            s reference = new s(1, listViewModel, TaskListViewModel.class, "toggleCompleted",
                                    "toggleCompleted(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 13);
                            composer.h0(reference);
                            toggleCompleted = reference;
                        }
                        no0 onToggleCompleted = (no0) (cp0) toggleCompleted;
                        // Each reference below is cached separately and checked against
                        // listViewModel or the editor on its own.
                        boolean listChangedForMove = composer.h(listViewModel);
                        Object moveToTomorrow = composer.L();
                        if (listChangedForMove || moveToTomorrow == empty) {
                            s reference = new s(1, listViewModel, TaskListViewModel.class, "moveToTomorrow",
                                    "moveToTomorrow(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 14);
                            composer.h0(reference);
                            moveToTomorrow = reference;
                        }
                        no0 onMoveToTomorrow = (no0) (cp0) moveToTomorrow;
                        TaskEditorViewModel editor = this.editorViewModel;
                        boolean editorChanged = composer.h(editor);
                        Object openForEdit = composer.L();
                        if (editorChanged || openForEdit == empty) {
                            s reference = new s(1, editor, TaskEditorViewModel.class, "openForEdit",
                                    "openForEdit(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 15);
                            composer.h0(reference);
                            openForEdit = reference;
                        }
                        no0 onOpenForEdit = (no0) (cp0) openForEdit;
                        boolean listChangedForDelete = composer.h(listViewModel);
                        Object delete = composer.L();
                        if (listChangedForDelete || delete == empty) {
                            s reference = new s(1, listViewModel, TaskListViewModel.class, "delete",
                                    "delete(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 16);
                            composer.h0(reference);
                            delete = reference;
                        }
                        no0 onDelete = (no0) (cp0) delete;
                        // onAdd depends on both the editor and dayState, so a change in either
                        // rebuilds it.
                        boolean invalid = composer.h(editor) | composer.f(dayState);
                        Object onAdd = composer.L();
                        if (invalid || onAdd == empty) {
                            onAdd = new b2(11, editor, dayState);
                            composer.h0(onAdd);
                        }
                        // The shift moves bits 1–3 of flags, which describe taskCallback, up to
                        // bits 13–15. For example, flags 4 gives 0x4000. Bit 0 is dropped by the
                        // mask.
                        DayTasksKt.DayTaskList(day, isToday, onToggleCompleted, onMoveToTomorrow, taskCallback,
                                onOpenForEdit, onDelete, (co0) onAdd, of2.a.e(new k31(1.0F, true)), composer,
                                flags << 12 & 0xe000);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }

    /**
     * Label 1: countOrDate holds today's date and viewModeOrListViewModel the list view model. The
     * sharedState value is read as DayTasks.
     */
    public TaskScreenContent(String title, Locale locale, co0 primaryAction, co0 secondaryAction, LocalDate today,
            TaskListViewModel listViewModel, TaskEditorViewModel editorViewModel, xg1 sharedState) {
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
