/*
 * Holds three unrelated composable bodies behind one Lambda3, and switchId picks one of them; each
 * constructor fixes that choice. Case 0 lays out a lazy list whose item content is a remembered
 * SaveTaskAction. Case 1 builds the task edit form: heading, title, option row, date and time
 * rows, description and submit button. Case 2 builds the drawer-based main screen with a snackbar
 * host, a state-driven effect and an optional code dialog. The ten Object fields are shared slots
 * whose meaning depends on the constructor. Each case casts its slots back, completes the change
 * flags, and then either emits content or calls composer.R().
 */
package unnamed;

import com.obnotra.appp.R;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public final class TaskScreenContent3 implements Lambda3 {
    /**
     * Set by the constructor to 0, 1 or 2 and never changed afterwards; f switches on it to decide
     * how the Object slots are cast.
     */
    public final int switchId;
    /**
     * Shared slot that holds a ListState in case 0, a TaskEditState in case 1 and an
     * AppNavController in case 2. The other Object fields are reused the same way, so their names
     * only fit case 0.
     */
    public final Object context;
    public final Object onDismiss;
    public final Object onSave;
    public final Object titleState;
    public final Object dateState;
    public final Object timeState;
    public final Object descriptionState;
    public final Object dateFormatter;
    public final Object onAction;
    public final Object viewModel;

    /**
     * Builds the case 0 lambda. The parameters come in a different order from the fields (onAction
     * before dateFormatter), so callers must follow this signature, not the field list.
     */
    public TaskScreenContent3(ListState context, Action onDismiss, Action onSave, StateReader titleState, StateReader dateState, StateReader timeState, StateReader descriptionState, ActionHandler onAction, StateReader dateFormatter, TaskViewModel viewModel) {
        this.switchId = 0;
        this.context = context;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.titleState = titleState;
        this.dateState = dateState;
        this.timeState = timeState;
        this.descriptionState = descriptionState;
        this.onAction = onAction;
        this.dateFormatter = dateFormatter;
        this.viewModel = viewModel;
    }

    @Override
    public final Object f(Object scope, Object composerArg, Object changedArg) {
        int switchId = this.switchId;
        ModifierRoot modifier = ModifierRoot.a;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object empty = EmptySlot.a;
        Object dateState = this.dateState;
        Object viewModel = this.viewModel;
        Object onAction = this.onAction;
        Object dateFormatter = this.dateFormatter;
        Object titleState = this.titleState;
        Object timeState = this.timeState;
        // Starts true and is cleared only by the width check in case 2; the other cases never read
        // it.
        boolean wide = true;
        Object descriptionState = this.descriptionState;
        Object onSave = this.onSave;
        Object onDismiss = this.onDismiss;
        Object context = this.context;
        switch(switchId) {
            case 0: {
                int sameFlag = 2;
                ListState listState = (ListState)context;
                Action dismiss = (Action)onDismiss;
                Action save = (Action)onSave;
                StateReader title = (StateReader)titleState;
                StateReader date = (StateReader)dateState;
                StateReader time = (StateReader)timeState;
                StateReader description = (StateReader)descriptionState;
                ActionHandler actionHandler = (ActionHandler)onAction;
                StateReader format = (StateReader)dateFormatter;
                TaskViewModel taskViewModel = (TaskViewModel)viewModel;
                UnaryCallback content = (UnaryCallback)scope;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                content.getClass();
                // When the bits under mask 6 are still zero, the flags get 4 if composer.h reports
                // the content callback and 2 otherwise. For example, changed 0 becomes 4 or 2.
                if((changed & 6) == 0) {
                    changed |= composer.h(content) ? 4 : sameFlag;
                }
                // Content is emitted only when composer.O returns true. Its second argument is
                // false exactly when the masked bits equal 18; for example, changed 0x12 gives
                // 0x12 & 0x13 = 18. When O returns false, composer.R() runs instead.
                if(composer.O(changed & 1, (changed & 0x13) != 18)) {
                    ChainableModifier fillModifier = FillSizeModifiers.c;
                    ContentPadding padding = PaddingKit.i(0f, 0f, 0f, BottomInset.a(composer), 7);
                    // The non-short-circuit | makes every input check run on each pass. The
                    // (changed & 14) == 4 term is true when the step above marked the content
                    // callback with 4.
                    boolean invalid = composer.g(true) | composer.f(dismiss) | composer.f(save) | composer.f(title) | composer.f(date) | composer.f(time) | composer.f(description) | composer.h(actionHandler) | composer.f(format) | (changed & 14) == 4 | composer.h(taskViewModel);
                    Object remembered = composer.L();
                    // A new SaveTaskAction is built and handed to composer.h0 when any check
                    // flagged a change or the value read equals EmptySlot.a. Otherwise the stored
                    // instance is reused together with the references it captured.
                    if(invalid || remembered == empty) {
                        remembered = new SaveTaskAction(actionHandler, content, taskViewModel, dismiss, save, title, date, time, description, format);
                        composer.h0(remembered);
                    }
                    // The padding comes from BottomInset.a(composer) in the fourth position, with
                    // zero for the other three values.
                    LazyColumnKit.a(fillModifier, listState, padding, null, null, null, false, null, ((UnaryCallback)remembered), composer, 6, 504);
                    return unit;
                }
                composer.R();
                return unit;
            }
            case 1: {
                // Case 1 reads the slots as other types: onDismiss holds the submit Action, onSave
                // the focus requester, dateState the Locale, and timeState and descriptionState
                // the date and time picker flags.
                TaskEditState task = (TaskEditState)context;
                Action submit = (Action)onDismiss;
                AppFocusRequester focusRequester = (AppFocusRequester)onSave;
                UnaryCallback onTitleChange = (UnaryCallback)titleState;
                Locale locale = (Locale)dateState;
                MutableStateHolder showDatePicker = (MutableStateHolder)timeState;
                MutableStateHolder showTimePicker = (MutableStateHolder)descriptionState;
                UnaryCallback onDescriptionChange = (UnaryCallback)dateFormatter;
                UnaryCallback onOptionSelect = (UnaryCallback)onAction;
                UnaryCallback onClearTime = (UnaryCallback)viewModel;
                ColumnScopeValue column = (ColumnScopeValue)scope;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                column.getClass();
                // Same gate as case 0 but with mask 0x11 compared against 16, because no change
                // bit is added for the column scope.
                if(composer.O(changed & 1, (changed & 0x11) != 16)) {
                    ChainableModifier fillWidth = FillSizeModifiers.a;
                    // The column modifier is built from the full-width modifier and 20f through
                    // PaddingKit.O, then wrapped by LambdasAndInsets.u and LambdasAndInsets.r.
                    ChainableModifier columnModifier = LambdasAndInsets.r(LambdasAndInsets.u(PaddingKit.O(fillWidth, 20f, 0f, 2)));
                    androidx.compose.ui.layout.MeasurePolicy measurePolicy = ColumnMeasurePolicies.a(DefaultArrangements.c, AlignmentConstants.r, composer, 0);
                    int keyHash = Long.hashCode(composer.T);
                    CurrentLocals localMap = composer.l();
                    ChainableModifier materialized = WidgetKit.g0(composer, columnModifier);
                    UiNodeCompanion.c.getClass();
                    NodeCreator factory = ComposerKeys.b;
                    composer.a0();
                    if(composer.S) {
                        composer.k(factory);
                    }
                    else {
                        composer.k0();
                    }
                    NodeUpdates.H(composer, ComposerKeys.f, measurePolicy);
                    NodeUpdates.H(composer, ComposerKeys.e, localMap);
                    NodeUpdates.w(composer, keyHash, ComposerKeys.g);
                    NodeUpdates.F(composer, ComposerKeys.h);
                    NodeUpdates.H(composer, ComposerKeys.d, materialized);
                    // A null task id selects the new_task heading; any non-null id selects
                    // edit_task.
                    int isNew = task.id == null ? 1 : 0;
                    LocalTime time = task.time;
                    String heading = ResourceStrings.W(isNew == 0 ? R.string.edit_task : R.string.new_task, composer);
                    TextStyleValue headingStyle = ((ThemeTypography)composer.j(TypographyLocal.a)).g;
                    CompositionLocalKey colorsKey = ColorSchemeLocal.a;
                    TextKit.b(heading, null, ((ThemeColors)composer.j(colorsKey)).o, 0L, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 0, 0, 131066);
                    Spacers.d(composer, FillSizeModifiers.c(modifier, 16f));
                    String title = task.title;
                    ShapeValue titleShape = RoundedShapes.a(14f);
                    KeyboardOptionsValue keyboardOptions = new KeyboardOptionsValue(0, 7, 119);
                    // ImeActionLambda captures task and submit, so it is rebuilt whenever either
                    // input is flagged as changed.
                    boolean doneChanged = composer.h(task) | composer.f(submit);
                    Object done = composer.L();
                    if(doneChanged || done == empty) {
                        done = new ImeActionLambda(14, task, submit);
                        composer.h0(done);
                    }
                    UnaryCallback onDone = (UnaryCallback)done;
                    Lambda2 trailing = null;
                    KeyboardActionsValue keyboardActions = new KeyboardActionsValue(onDone, null, 62);
                    // The title field attaches the focus requester through FocusModifiers.x and
                    // the remembered done action through KeyboardActionsValue.
                    TextFieldKit.e(title, onTitleChange, FocusModifiers.x(fillWidth, focusRequester), false, null, null, ComposeUtils.titleLabel, null, null, null, keyboardOptions, keyboardActions, true, 0, 0, titleShape, null, composer, 12582912, 12779520, 6061944);
                    Spacers.d(composer, FillSizeModifiers.c(modifier, 12f));
                    TextFieldKit.m(fillWidth, 0f, LambdasAndInsets.w(-1144409488, new TaskDateAction(5, task, onOptionSelect), composer), composer, 390);
                    Spacers.d(composer, FillSizeModifiers.c(modifier, 12f));
                    // With hideDateTime set, the date row, the time row and the spacer after them
                    // are all skipped. Each branch passes composer.X a different number before the
                    // shared composer.p(false) that follows the block.
                    if(task.hideDateTime) {
                        composer.X(333266013);
                    }
                    else {
                        composer.X(339192190);
                        Lambda2 dateIcon = ComposeUtils.dateIcon;
                        String dateLabel = ResourceStrings.W(R.string.task_date, composer);
                        DateTimeFormatter formatter = DateFormatHelper.dateFormatter;
                        LocalDate date = task.date;
                        locale.getClass();
                        // Uses the captured Locale. If that Locale were null, the getClass call
                        // above would already have thrown a NullPointerException.
                        String dateText = DateFormatHelper.formatDate(date, locale);
                        boolean dateChanged = composer.f(showDatePicker);
                        Object dateClick = composer.L();
                        // The date click handler is rebuilt only when the date picker flag is
                        // flagged as changed or nothing has been stored yet.
                        if(dateChanged || dateClick == empty) {
                            dateClick = new FlagOnAction(showDatePicker, 28);
                            composer.h0(dateClick);
                        }
                        WidgetKit.h(dateIcon, dateLabel, dateText, ((Action)dateClick), null, composer, 6, 16);
                        PaddingKit.f(null, 0f, ((ThemeColors)composer.j(colorsKey)).B, composer, 0, 3);
                        Lambda2 timeIcon = ComposeUtils.timeIcon;
                        String timeLabel = ResourceStrings.W(R.string.task_time, composer);
                        String timeText = null;
                        // A null time leaves timeText null, which selects the no_time string
                        // below; a present time is formatted with DateFormatHelper.formatTime.
                        if(time != null) {
                            timeText = DateFormatHelper.formatTime(time);
                        }
                        if(timeText == null) {
                            timeText = GroupedStrings.j(composer, 565159141, R.string.no_time, composer, false);
                        }
                        else {
                            composer.X(565157870);
                            composer.p(false);
                        }
                        boolean timeChanged = composer.f(showTimePicker);
                        Object timeClick = composer.L();
                        if(timeChanged || timeClick == empty) {
                            timeClick = new FlagOnAction(showTimePicker, 29);
                            composer.h0(timeClick);
                        }
                        Action onTimeClick = (Action)timeClick;
                        // Trailing content is built only when a time exists, and it wraps
                        // TaskTimeAction with onClearTime. Otherwise trailing stays null when
                        // passed to WidgetKit.h.
                        if(time == null) {
                            composer.X(340237447);
                        }
                        else {
                            composer.X(340237448);
                            trailing = LambdasAndInsets.w(-1646915465, new TaskTimeAction(onClearTime, 0), composer);
                        }
                        composer.p(false);
                        WidgetKit.h(timeIcon, timeLabel, timeText, onTimeClick, trailing, composer, 6, 0);
                        PaddingKit.f(null, 0f, ((ThemeColors)composer.j(colorsKey)).B, composer, 0, 3);
                        Spacers.d(composer, FillSizeModifiers.c(modifier, 12f));
                    }
                    composer.p(false);
                    String description = task.description;
                    ShapeValue descriptionShape = RoundedShapes.a(14f);
                    TextFieldKit.e(description, onDescriptionChange, fillWidth, false, null, null, ComposeUtils.descriptionLabel, null, null, null, null, null, false, 4, 2, descriptionShape, null, composer, 12583296, 905969664, 5504888);
                    Spacers.d(composer, FillSizeModifiers.c(modifier, 16f));
                    // canSave is the negation of BlankCheck.S applied to the title, and it is
                    // passed to WidgetKit.a together with submit.
                    boolean canSave = !BlankCheck.S(task.title);
                    ShapeValue buttonShape = RoundedShapes.a(14f);
                    WidgetKit.a(submit, FillSizeModifiers.c(fillWidth, 52f), canSave, buttonShape, null, null, null, null, LambdasAndInsets.w(1481749877, new TaskSaveButton(11, task), composer), composer, 805306416, 496);
                    Spacers.d(composer, FillSizeModifiers.c(modifier, 20f));
                    composer.p(true);
                }
                else {
                    composer.R();
                }
                return unit;
            }
            default: {
                // The default case, switchId 2, reinterprets the slots again: titleState is the
                // watched state, dateFormatter the dialog flag, dateState the code state, onAction
                // the ThemeState and viewModel the Handler.
                AppNavController navController = (AppNavController)context;
                List items = (List)onDismiss;
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)onSave;
                DrawerStateHolder drawerState = (DrawerStateHolder)timeState;
                SnackbarStateHolder snackbarHost = (SnackbarStateHolder)descriptionState;
                StateReader watched = (StateReader)titleState;
                MutableStateHolder showCodeDialog = (MutableStateHolder)dateFormatter;
                ThemeState codeHandler = (ThemeState)onAction;
                Handler handler = (Handler)viewModel;
                StateReader codeState = (StateReader)dateState;
                BoxConstraintsScope constraintsScope = (BoxConstraintsScope)scope;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                constraintsScope.getClass();
                // Same flag completion as case 0, except that the scope is checked with composer.f
                // rather than composer.h.
                if((changed & 6) == 0) {
                    changed |= composer.f(constraintsScope) ? 4 : 2;
                }
                if(composer.O(changed & 1, (changed & 0x13) != 18)) {
                    DensityValue density = constraintsScope.a;
                    long constraints = constraintsScope.b;
                    // Narrow layout when the bounded width is below 600 dp.
                    if(DpComparison.a(PackedConstraints.d(constraints) ? density.u0(PackedConstraints.h(constraints)) : Float.POSITIVE_INFINITY, 600f) < 0) {
                        // Reached only for a bounded width. When PackedConstraints.d is false,
                        // Float.POSITIVE_INFINITY is compared instead, and the layout stays wide.
                        wide = false;
                    }
                    BackStackFlow backStackFlow = navController.b.z;
                    // The current back stack entry is collected from the navController flow with a
                    // null initial value, so a pass may see no entry.
                    NavEntry entry = (NavEntry)CharAndStateHelpers.n(new CurrentEntryFlow(backStackFlow), null, null, composer, 48, 2).getValue();
                    // route stays null when there is no entry or the entry has no destination.
                    // Both DrawerContent and DayListContent receive the route as it is, possibly
                    // null.
                    String route = null;
                    if(entry != null) {
                        DestinationValue destination = entry.f;
                        if(destination != null) {
                            route = (String)destination.f.e;
                        }
                    }
                    // The list produced by BarRoutes.a is stored and recomputed only when the
                    // items list is flagged as changed.
                    boolean listChanged = composer.f(items);
                    Object stateList = composer.L();
                    if(listChanged || stateList == empty) {
                        stateList = BarRoutes.a(items);
                        composer.h0(stateList);
                    }
                    List rememberedItems = (List)stateList;
                    // ItemSelectAction captures the coroutine scope and the drawer state, so it is
                    // rebuilt when either one is flagged.
                    boolean selectChanged = composer.h(coroutineScope) | composer.f(drawerState);
                    Object select = composer.L();
                    if(selectChanged || select == empty) {
                        select = new ItemSelectAction(coroutineScope, drawerState);
                        composer.h0(select);
                    }
                    Action onSelect = (Action)select;
                    AppNavController controller = navController;
                    // DrawerContent is not stored between passes but created anew each time,
                    // holding the dialog flag, route, scope, drawer state, controller and watched
                    // state.
                    DrawerContent drawerContent = new DrawerContent(showCodeDialog, route, coroutineScope, drawerState, controller, watched);
                    StateReader dialogVisible = showCodeDialog;
                    // DayListContent receives the wide flag from the width check above, together
                    // with the stored items, route, controller, handler and select action.
                    DrawerKit.c(LambdasAndInsets.w(-694862871, drawerContent, composer), null, drawerState, false, 0L, LambdasAndInsets.w(1986663492, new DayListContent(wide, rememberedItems, route, controller, handler, onSelect), composer), composer, 196614);
                    AlignmentValue alignment = AlignmentConstants.m;
                    SnackbarKit.c(snackbarHost, AlignmentConstants.z.g(modifier, alignment), null, composer, 6, 4);
                    // The watched value read here is passed along with the effect. The effect
                    // captures both the watched state and the dialog flag and is rebuilt only when
                    // either state object is flagged.
                    ObservedValue watchedValue = (ObservedValue)watched.getValue();
                    boolean effectChanged = composer.f(watched) | composer.f(dialogVisible);
                    Object effect = composer.L();
                    if(effectChanged || effect == empty) {
                        effect = new StateEffectLambda(watched, dialogVisible, null, 13);
                        composer.h0(effect);
                    }
                    HeaderAndEffects.l(composer, (Lambda2)effect, watchedValue);
                    // dialogVisible is the same object as showCodeDialog, so the code dialog is
                    // composed exactly while that flag reads true.
                    if((Boolean)dialogVisible.getValue()) {
                        composer.X(-212727760);
                        // codeState is read twice, once for the input text and once for codeSent.
                        String codeInput = ((CodeState)codeState.getValue()).input;
                        boolean codeSent = ((CodeState)codeState.getValue()).codeSent;
                        boolean requestChanged = composer.h(codeHandler);
                        Object request = composer.L();
                        if(requestChanged || request == empty) {
                            // Each ThemeState method reference (requestCode, verifyCode and
                            // cancelCode) is stored separately and rebuilt only when codeHandler
                            // is flagged as changed.
                            request = new CodeRequestRef(1, codeHandler, ThemeState.class, "requestCode", "requestCode(Ljava/lang/String;)V", 0, 0, 6);
                            composer.h0(request);
                        }
                        UnaryCallback onRequest = (UnaryCallback)(FunctionRef)request;
                        boolean verifyChanged = composer.h(codeHandler);
                        Object verify = composer.L();
                        if(verifyChanged || verify == empty) {
                            verify = new CodeVerifyRef(2, codeHandler, ThemeState.class, "verifyCode", "verifyCode(Ljava/lang/String;Ljava/lang/String;)V", 0, 0, 5);
                            composer.h0(verify);
                        }
                        Lambda2 onVerify = (Lambda2)(FunctionRef)verify;
                        boolean cancelChanged = composer.h(codeHandler);
                        Object cancel = composer.L();
                        if(cancelChanged || cancel == empty) {
                            cancel = new CodeCancelRef(0, codeHandler, ThemeState.class, "cancelCode", "cancelCode()V", 0, 0, 26);
                            composer.h0(cancel);
                        }
                        Action onCancel = (Action)(FunctionRef)cancel;
                        // CodeSubmitAction also captures the dialog flag, so its check combines
                        // both inputs.
                        boolean submitChanged = composer.f(dialogVisible) | composer.h(codeHandler);
                        Object submit = composer.L();
                        if(submitChanged || submit == empty) {
                            submit = new CodeSubmitAction(10, codeHandler, dialogVisible);
                            composer.h0(submit);
                        }
                        FlowHelper.codeDialog(codeInput, codeSent, onRequest, onVerify, onCancel, ((Action)submit), composer, 0);
                    }
                    else {
                        // Each dialog branch passes composer.X a different number before the
                        // common composer.p(false) below.
                        composer.X(-226057760);
                    }
                    composer.p(false);
                    return unit;
                }
                composer.R();
                return unit;
            }
        }
    }

    /**
     * Builds the switchId 2 lambda. Parameters are named after the slots they fill, not their
     * meaning; for example, titleState receives the watched MutableStateHolder and dateState the
     * code state.
     */
    public TaskScreenContent3(AppNavController context, List onDismiss, kotlinx.coroutines.CoroutineScope onSave, DrawerStateHolder timeState, SnackbarStateHolder descriptionState, MutableStateHolder titleState, MutableStateHolder dateFormatter, ThemeState onAction, Handler viewModel, MutableStateHolder dateState) {
        this.switchId = 2;
        this.context = context;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.timeState = timeState;
        this.descriptionState = descriptionState;
        this.titleState = titleState;
        this.dateFormatter = dateFormatter;
        this.onAction = onAction;
        this.viewModel = viewModel;
        this.dateState = dateState;
    }

    /**
     * Builds the switchId 1 lambda for the edit form. The task, submit action, focus requester and
     * Locale go into the context, onDismiss, onSave and dateState slots.
     */
    public TaskScreenContent3(TaskEditState context, Action onDismiss, AppFocusRequester onSave, UnaryCallback titleState, Locale dateState, MutableStateHolder timeState, MutableStateHolder descriptionState, UnaryCallback dateFormatter, UnaryCallback onAction, UnaryCallback viewModel) {
        this.switchId = 1;
        this.context = context;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.titleState = titleState;
        this.dateState = dateState;
        this.timeState = timeState;
        this.descriptionState = descriptionState;
        this.dateFormatter = dateFormatter;
        this.onAction = onAction;
        this.viewModel = viewModel;
    }
}
