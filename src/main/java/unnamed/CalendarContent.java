/*
 * Renders a calendar screen as a Compose-style composable whose behaviour depends on which
 * constructor built it. An instance from the second constructor (stateIndex 1) reads the width
 * constraint. On wide screens it gives TaskScaffold a nested instance built with the first
 * constructor (stateIndex 0); on narrow screens it gives it a CalendarPane with a remembered list
 * state. A stateIndex 0 instance draws a row: the month calendar on the left, a divider, and the
 * selected day's header and task list on the right. All data comes from the shared StateHolder
 * fields and CalendarViewModel, and each remembered callback is rebuilt only when the inputs it is
 * keyed on change.
 */
package unnamed;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Map;

import kotlin.Unit;

public final class CalendarContent implements ComposableFunction3 {

   /**
    * Selects the branch render takes: 0 for the side-by-side row, 1 for the width check. Each
    * constructor fixes it, so one instance only ever renders one branch.
    */
   public final int stateIndex;
   public final TaskEditor editTask;
   public final StateHolder selectedMonth;
   public final StateHolder startDate;
   public final StateHolder endDate;
   public final StateHolder selectedDates;
   public final Callback onDateClick;
   public final Callback onClose;
   public final StateHolder tasks;
   public final CalendarViewModel viewModel;


   /**
    * Builds a stateIndex 0 instance. render casts selectedMonth to YearMonth, startDate and
    * endDate to LocalDate, selectedDates to Map and tasks to TaskListState, so the holders must
    * carry those types.
    */
   public CalendarContent(CalendarViewModel viewModel, StateHolder selectedMonth, StateHolder startDate, StateHolder endDate, StateHolder selectedDates, Callback onDateClick, Callback onClose, TaskEditor editTask, StateHolder tasks) {
      this.stateIndex = 0;
      this.viewModel = viewModel;
      this.selectedMonth = selectedMonth;
      this.startDate = startDate;
      this.endDate = endDate;
      this.selectedDates = selectedDates;
      this.onDateClick = onDateClick;
      this.onClose = onClose;
      this.editTask = editTask;
      this.tasks = tasks;
   }

   /**
    * Builds a stateIndex 1 instance, storing the EventHandler arguments in the StateHolder fields.
    * In this mode selectedMonth and startDate are read as LocalDate, and endDate is handed on as
    * the nested instance's month.
    */
   public CalendarContent(CalendarViewModel viewModel, TaskEditor editTask, EventHandler selectedMonth, EventHandler startDate, EventHandler endDate, EventHandler selectedDates, Callback onDateClick, Callback onClose, EventHandler tasks) {
      this.stateIndex = 1;
      this.viewModel = viewModel;
      this.editTask = editTask;
      this.selectedMonth = selectedMonth;
      this.startDate = startDate;
      this.endDate = endDate;
      this.selectedDates = selectedDates;
      this.onDateClick = onDateClick;
      this.onClose = onClose;
      this.tasks = tasks;
   }

   /**
    * Takes the content parameter, the Composer and the changed-flags Integer, and returns Unit.
    * arg0 is a ValueCallback in state 0 and a ConstraintsScope otherwise.
    */
   @Override
   public final Object render(Object arg0, Object arg1, Object arg2) {
      int stateIndex = this.stateIndex;
      Unit unit = Unit.INSTANCE;
      Object empty = SlotDefaults.EMPTY;
      int fallbackFlag = 2;

      switch (stateIndex) {
         case 0: {
            ValueCallback taskCallback = (ValueCallback)arg0;
            Composer composer = (Composer)arg1;
            int changed = (Integer)arg2;
            taskCallback.getClass();
            // Unless the caller already supplied this parameter's change bits (mask 6), they are
            // computed here: 4 if the callback instance differs from the remembered one, otherwise
            // 2. Example: changed 0 with an unchanged callback gives flags 2.
            int flags = (changed & 6) == 0 ? changed | (composer.changedInstance(taskCallback) ? 4 : fallbackFlag) : changed;
            // Work is skipped only when flags masked with 0x13 equal 18 (bits 2 and 16 set, bit 1
            // clear). With flags 2 the masked value is 2, so the body runs.
            if(composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
               FillModifier fillSize = SizeModifiers.fillMaxSize;
               RowPolicy rowPolicy = RowPolicies.rowPolicy(Color.start, Palette.top, composer, 0);
               int rowHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap rowLocals = composer.currentLocalMap();
               Modifier rowModifier = ObjectUtils.materializeModifier(composer, fillSize);
               UiNode.companion.getClass();
               NodeFactory factory = UiNodeSetters.create;
               // Each layout node follows the same sequence: start a reusable node, create it
               // while the composer is inserting or reuse the existing one, then set policy,
               // locals, key hash, init and modifier. Every such node is later closed by
               // composer.end(true).
               composer.startReusableNode();
               if(composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               NodeSetter setPolicy = UiNodeSetters.setPolicy;
               NodeUpdater.set(composer, setPolicy, rowPolicy);
               NodeSetter setLocals = UiNodeSetters.setLocals;
               NodeUpdater.set(composer, setLocals, rowLocals);
               Integer rowHashValue = rowHash;
               NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
               NodeUpdater.updateKeyHash(composer, rowHashValue, setKeyHash);
               NodeInit onInit = UiNodeSetters.onInit;
               NodeUpdater.init(composer, onInit);
               NodeSetter setModifier = UiNodeSetters.setModifier;
               NodeUpdater.set(composer, setModifier, rowModifier);
               float leftWeight = 0.45F;
               if(!(0.45F > 0.0)) {
                  Errors.illegalArgument("invalid weight; must be greater than zero");
               }
               // The left column takes weight 0.45 of the row, clamped to Float.MAX_VALUE, which
               // leaves 0.45 unchanged, then padding values 16, 12, 8 and 0.
               Modifier leftModifier = CalendarWidgets.padding(new WeightSpec(0.45F > Float.MAX_VALUE ? Float.MAX_VALUE : leftWeight, true).then(fillSize), 16.0F, 12.0F, 8.0F, 0.0F, 8);
               HorizontalAlign startAlign = Palette.start;
               VerticalArrange topArrangement = Color.top;
               ColumnPolicy leftPolicy = ColumnPolicies.columnPolicy(topArrangement, startAlign, composer, 0);
               int leftHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap leftLocals = composer.currentLocalMap();
               Modifier leftMaterialized = ObjectUtils.materializeModifier(composer, leftModifier);
               composer.startReusableNode();
               if(composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               NodeUpdater.set(composer, setPolicy, leftPolicy);
               NodeUpdater.set(composer, setLocals, leftLocals);
               SharedOps.updateKeyHashAndInit(leftHash, composer, setKeyHash, composer, onInit);
               NodeUpdater.set(composer, setModifier, leftMaterialized);
               YearMonth month = (YearMonth)this.selectedMonth.getValue();
               StateHolder startState = this.startDate;
               LocalDate start = (LocalDate)startState.getValue();
               StateHolder endState = this.endDate;
               LocalDate end = (LocalDate)endState.getValue();
               Map dates = (Map)this.selectedDates.getValue();
               CalendarViewModel viewModel = this.viewModel;
               // Each rememberedValue call reads the next slot in order, so these reads must stay
               // in this order and run on every pass. A method reference is built only on first
               // composition (empty slot) or when the view model instance changes, which keeps the
               // callbacks stable across recompositions.
               boolean selectChanged = composer.changedInstance(viewModel);
               Object selectRef = composer.rememberedValue();
               if(selectChanged || selectRef == empty) {
                  selectRef = new MethodRef1(1, viewModel, CalendarViewModel.class, "selectDate", "selectDate(Ljava/time/LocalDate;)V", 0, 0, 1);
                  composer.updateRememberedValue(selectRef);
               }
               ValueCallback onSelectDate = (ValueCallback)(FunctionRef)selectRef;
               boolean previousChanged = composer.changedInstance(viewModel);
               Object previousRef = composer.rememberedValue();
               if(previousChanged || previousRef == empty) {
                  previousRef = new MethodRef0(0, viewModel, CalendarViewModel.class, "showPreviousMonth", "showPreviousMonth()V", 0, 0, 1);
                  composer.updateRememberedValue(previousRef);
               }
               Callback onPrevious = (Callback)(FunctionRef)previousRef;
               boolean nextChanged = composer.changedInstance(viewModel);
               Object nextRef = composer.rememberedValue();
               if(nextChanged || nextRef == empty) {
                  nextRef = new MethodRef0(0, viewModel, CalendarViewModel.class, "showNextMonth", "showNextMonth()V", 0, 0, 2);
                  composer.updateRememberedValue(nextRef);
               }
               Callback onNext = (Callback)(FunctionRef)nextRef;
               boolean todayChanged = composer.changedInstance(viewModel);
               Object todayRef = composer.rememberedValue();
               if(todayChanged || todayRef == empty) {
                  todayRef = new MethodRef0(0, viewModel, CalendarViewModel.class, "jumpToToday", "jumpToToday()V", 0, 0, 3);
                  composer.updateRememberedValue(todayRef);
               }
               Callback onToday = (Callback)(FunctionRef)todayRef;
               Modifier fullWidth = SizeModifiers.fillMaxWidth;
               // The calendar spans the column width and receives the month, the start and end of
               // the selected range, the date map and the four callbacks built above.
               CalendarWidgets.monthCalendar(month, start, end, dates, onSelectDate, onPrevious, onNext, onToday, fullWidth, composer, 100663296);
               // Closes the left column node.
               composer.end(true);
               long dividerColor = ((AppColors)composer.consume(ColorLocals.current)).outlineVariant;
               // A full-height divider, coloured with outlineVariant from the current AppColors
               // and given paddingSymmetric values 0 and 12, separates the two columns.
               CalendarWidgets.divider(CalendarWidgets.paddingSymmetric(SizeModifiers.fillMaxHeight, 0.0F, 12.0F, 1), 0.0F, dividerColor, composer, 6);
               float rightWeight = 0.55F;
               if(!(0.55F > 0.0)) {
                  Errors.illegalArgument("invalid weight; must be greater than zero");
               }
               // The right column takes the remaining weight 0.55, so the weights sum to 1, with
               // padding values 8, 12, 16 and 0 mirroring the left side.
               Modifier rightModifier = CalendarWidgets.padding(new WeightSpec(0.55F > Float.MAX_VALUE ? Float.MAX_VALUE : rightWeight, true).then(fillSize), 8.0F, 12.0F, 16.0F, 0.0F, 8);
               ColumnPolicy rightPolicy = ColumnPolicies.columnPolicy(topArrangement, startAlign, composer, 0);
               int rightHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap rightLocals = composer.currentLocalMap();
               Modifier rightMaterialized = ObjectUtils.materializeModifier(composer, rightModifier);
               composer.startReusableNode();
               if(composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               NodeUpdater.set(composer, setPolicy, rightPolicy);
               NodeUpdater.set(composer, setLocals, rightLocals);
               SharedOps.updateKeyHashAndInit(rightHash, composer, setKeyHash, composer, onInit);
               NodeUpdater.set(composer, setModifier, rightMaterialized);
               // The header shows the startDate value and the number of items in the current task
               // list, and forwards onDateClick and onClose.
               LocalDate selected = (LocalDate)startState.getValue();
               StateHolder tasksState = this.tasks;
               CalendarWidgets.dayHeader(selected, ((TaskListState)tasksState.getValue()).items.size(), true, this.onDateClick, this.onClose, composer, 0, 0);
               TaskListState taskList = (TaskListState)tasksState.getValue();
               // Tells the task list whether startDate and endDate fall on the same day.
               boolean sameDay = ObjectUtils.isSameDay((LocalDate)startState.getValue(), (LocalDate)endState.getValue());
               TaskActions toggleTarget = viewModel.taskActions;
               boolean toggleChanged = composer.changedInstance(toggleTarget);
               Object toggleRef = composer.rememberedValue();
               if(toggleChanged || toggleRef == empty) {
                  toggleRef = new MethodRef1(1, toggleTarget, TaskActions.class, "toggleCompleted", "toggleCompleted(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 2);
                  composer.updateRememberedValue(toggleRef);
               }
               ValueCallback onToggle = (ValueCallback)(FunctionRef)toggleRef;
               TaskActions moveTarget = viewModel.taskActions;
               boolean moveChanged = composer.changedInstance(moveTarget);
               Object moveRef = composer.rememberedValue();
               if(moveChanged || moveRef == empty) {
                  moveRef = new MethodRef1(1, moveTarget, TaskActions.class, "moveToTomorrow", "moveToTomorrow(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 3);
                  composer.updateRememberedValue(moveRef);
               }
               ValueCallback onMove = (ValueCallback)(FunctionRef)moveRef;
               TaskEditor editor = this.editTask;
               boolean openChanged = composer.changedInstance(editor);
               Object openRef = composer.rememberedValue();
               if(openChanged || openRef == empty) {
                  openRef = new MethodRef1(1, editor, TaskEditor.class, "openForEdit", "openForEdit(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 4);
                  composer.updateRememberedValue(openRef);
               }
               ValueCallback onEdit = (ValueCallback)(FunctionRef)openRef;
               TaskActions deleteTarget = viewModel.taskActions;
               boolean deleteChanged = composer.changedInstance(deleteTarget);
               Object deleteRef = composer.rememberedValue();
               if(deleteChanged || deleteRef == empty) {
                  deleteRef = new MethodRef1(1, deleteTarget, TaskActions.class, "delete", "delete(Lcom/obnotra/app/domain/model/Task;)V", 0, 0, 5);
                  composer.updateRememberedValue(deleteRef);
               }
               ValueCallback onDelete = (ValueCallback)(FunctionRef)deleteRef;
               // The add action is keyed on both the editor instance and the startDate state, so a
               // change to either builds a fresh EditAction bound to them.
               boolean addChanged = composer.changedInstance(editor) | composer.changed(startState);
               Object addAction = composer.rememberedValue();
               if(addChanged || addAction == empty) {
                  addAction = new EditAction(editor, startState, 1);
                  composer.updateRememberedValue(addAction);
               }
               // The list fills the width and takes weight 1 of the column's leftover height. The
               // shift moves the callback's change bits (2, 4 or 8) into the 0xe000 range of the
               // list's flags, e.g. flags 4 becomes 0x4000; all other bits are dropped.
               TaskListView.taskList(taskList, sameDay, onToggle, onMove, taskCallback, onEdit, onDelete, (Callback)addAction, fullWidth.then(new WeightSpec(1.0F, true)), composer, flags << 12 & 0xe000);
               // Closes the right column; the next end closes the row.
               composer.end(true);
               composer.end(true);
            } else {
               // When nothing changed, the whole row group is skipped and its earlier output kept.
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            ConstraintsScope scope = (ConstraintsScope)arg0;
            Composer composer = (Composer)arg1;
            int changed = (Integer)arg2;
            scope.getClass();
            // Same flag scheme as state 0, but the scope is tested with changed rather than
            // changedInstance.
            if((changed & 6) == 0) {
               changed |= composer.changed(scope) ? 4 : fallbackFlag;
            }

            if(composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
               Density density = scope.density;
               long constraints = scope.constraints;
               // widthOrder is negative below 840dp and zero or more at or above it. An unbounded
               // width counts as infinity and so takes the wide branch. A bounded width of 1600 px
               // at a density that converts it to 800dp gives a negative result, and the narrow
               // branch runs.
               int widthOrder = DpCompare.compare(ConstraintBits.hasBoundedWidth(constraints) ? density.intToDp(ConstraintBits.maxWidth(constraints)) : Float.POSITIVE_INFINITY, 840.0F);
               CalendarViewModel viewModel = this.viewModel;
               TaskEditor editor = this.editTask;
               StateHolder selectedState = this.selectedMonth;
               StateHolder todayState = this.startDate;
               StateHolder monthState = this.endDate;
               StateHolder datesState = this.selectedDates;
               Callback onDateClick = this.onDateClick;
               Callback onClose = this.onClose;
               StateHolder tasksState = this.tasks;
               // At 840dp or wider the calendar and the task list sit side by side.
               if(widthOrder >= 0) {
                  composer.startReplaceGroup(1233918957);
                  // The nested instance receives the fields in a new order: its selectedMonth gets
                  // this.endDate, its startDate gets this.selectedMonth and its endDate gets
                  // this.startDate. The two branches use distinct group keys, so their slots stay
                  // apart when the width crosses the threshold.
                  TaskScaffold.show(viewModel.taskActions, editor, (LocalDate)todayState.getValue(), (LocalDate)selectedState.getValue(), null, ComposableLambdas.lambda(-16597601, new CalendarContent(viewModel, monthState, selectedState, todayState, datesState, onDateClick, onClose, editor, tasksState), composer), composer, 196608);
                  composer.end(false);
               } else {
                  composer.startReplaceGroup(1236808126);
                  // The remembered ListState is shared by the effect below and by the
                  // CalendarPane.
                  ListState listState = ListStates.remember(0, 3, composer);
                  Object[] inputs = new Object[0];
                  Object initial = composer.rememberedValue();
                  // This initial-value callback has no keys, so it is built once and reused.
                  if(initial == empty) {
                     initial = new InitialValue(10);
                     composer.updateRememberedValue(initial);
                  }
                  SaveableValue saved = (SaveableValue)ItemMapper.rememberSaveable(inputs, (Callback)initial, composer, 48);
                  LocalDate selected = (LocalDate)selectedState.getValue();
                  // The effect is rebuilt when the selectedMonth state, the saved value or the
                  // list state changes, and it is launched with the current selected date as its
                  // key.
                  boolean effectChanged = composer.changed(selectedState) | composer.changed(saved) | composer.changed(listState);
                  Object effect = composer.rememberedValue();
                  if(effectChanged || effect == empty) {
                     effect = new ListEffect(listState, selectedState, saved, null, 2);
                     composer.updateRememberedValue(effect);
                  }
                  ScaffoldHelper.launchedEffect(composer, (CoroutineScope)effect, selected);
                  // The narrow layout passes the list state, the callbacks, all state holders, the
                  // view model and the editor to CalendarPane instead of a nested CalendarContent.
                  TaskScaffold.show(viewModel.taskActions, editor, (LocalDate)todayState.getValue(), (LocalDate)selectedState.getValue(), null, ComposableLambdas.lambda(-891535192, new CalendarPane(listState, onDateClick, onClose, monthState, selectedState, todayState, datesState, viewModel, tasksState, editor), composer), composer, 196608);
                  composer.end(false);
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
