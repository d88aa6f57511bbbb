/*
 * Three-argument composable body with four branches picked by kind. Kinds 0 and 1 draw a calendar
 * from state holders. They bind the model's selectDate, showPreviousMonth, showNextMonth and
 * jumpToToday as remembered function references. Kind 2 builds a column with a task title, a hint,
 * two option rows and a cancel button. Every other kind builds a search column whose content
 * depends on the query state. Each constructor fills the host and first to fourth slots, and each
 * branch casts those slots back to the types it expects, so slot order must match the branch that
 * reads it.
 */
package unnamed;

import com.obnotra.app.domain.model.Task;
import com.obnotra.appp.R;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

public final class ComposeContentLambda implements ComposableFunction3 {
    /**
     * Picks the branch in invoke. 0, 1 and 2 have their own cases, and any other value, including
     * the 3 set by the last constructor, runs the search branch.
     */
    public final int kind;
    /**
     * Receiver of the bound method references (calendar model, picker model or session host), or
     * the task whose title kind 2 shows.
     */
    public final Object host;
    /**
     * Kinds 0 and 1 read the month state here, kind 2 the date callback and the search branch the
     * search state.
     */
    public final Object first;
    /**
     * Kind 0 reads its first date here, kind 1 its second date, kind 2 the date for the today
     * option and the search branch the callback passed to searchField.
     */
    public final Object second;
    /**
     * Kinds 0 and 1 read the marker map holder here only partly alike: kind 0 takes its second
     * date from this slot and kind 1 its markers. Kind 2 reads an EventHandler here and the search
     * branch a ResultFormatter.
     */
    public final Object third;
    /**
     * Kind 0 reads markers here, kind 1 its first date, kind 2 the cancel callback and the search
     * branch the Locale.
     */
    public final Object fourth;

    /**
     * Kind-1 constructor: the date handler goes to fourth and the date state to second. Case 1
     * reads its first date from fourth and its second date from second. The handler is an
     * EventHandler, which this code also treats as a StateHolder.
     */
    public ComposeContentLambda(CalendarPickerModel model, StateHolder monthState, EventHandler dateHandler, StateHolder dateState, StateHolder markersState) {
        this.kind = 1;
        this.host = model;
        this.first = monthState;
        this.fourth = dateHandler;
        this.second = dateState;
        this.third = markersState;
    }

    /**
     * Stores arguments in slot order. Kind 0 reads the third as its second date holder, while kind
     * 2 casts the same slot to EventHandler, so the caller must pass the type the chosen kind
     * expects.
     */
    public ComposeContentLambda(Object obj, Object obj2, Object obj3, StateHolder stateHolder, Object obj4, int i) {
        this.kind = i;
        this.host = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = stateHolder;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        VerticalArrangement top = Arrangements.top;
        // Value that rememberedValue returns when nothing is stored at the current slot. Every
        // lazily built handler below compares against it.
        Object empty = ComposerCompanion.EMPTY;
        switch (this.kind) {
            case 0: {
                CalendarModel model = (CalendarModel) this.host;
                StateHolder monthState = (StateHolder) this.first;
                StateHolder firstDateState = (StateHolder) this.second;
                StateHolder secondDateState = (StateHolder) this.third;
                StateHolder markersState = (StateHolder) this.fourth;
                ItemScope scope = (ItemScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                // Calling getClass throws a NullPointerException on a null scope before anything
                // is drawn.
                scope.getClass();
                // The skip test looks at bits 0x01 and 0x10 of changed. For example, changed = 16
                // makes the second argument false, letting the composer skip, and the else branch
                // then calls skipToGroupEnd.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Each holder is read once per run and the values go straight to the calendar.
                    YearMonth yearMonth = (YearMonth) monthState.getValue();
                    LocalDate localDate = (LocalDate) firstDateState.getValue();
                    LocalDate localDate2 = (LocalDate) secondDateState.getValue();
                    Map map = (Map) markersState.getValue();
                    // The composer hands out remembered values in call order, so the four blocks
                    // below must keep their order. Each one rebuilds its reference only when the
                    // model instance changed or the slot is still empty.
                    boolean h = composer.changedInstance(model);
                    Object v = composer.rememberedValue();
                    if (h || v == empty) {
                        UnaryFunctionRef selectRef = new UnaryFunctionRef(1, model, CalendarModel.class, "selectDate", "selectDate(Ljava/time/LocalDate;)V", 0, 0, 6);
                        composer.updateRememberedValue(selectRef);
                        v = selectRef;
                    }
                    // The remembered value is cast back through FunctionReferenceBase to the
                    // interface the calendar parameter expects.
                    UnaryFunction continuation2 = (UnaryFunction) (FunctionReferenceBase) v;
                    boolean h2 = composer.changedInstance(model);
                    Object v2 = composer.rememberedValue();
                    if (h2 || v2 == empty) {
                        NullaryFunctionRef previousRef = new NullaryFunctionRef(0, model, CalendarModel.class, "showPreviousMonth", "showPreviousMonth()V", 0, 0, 4);
                        composer.updateRememberedValue(previousRef);
                        v2 = previousRef;
                    }
                    Callback callback = (Callback) (FunctionReferenceBase) v2;
                    boolean h3 = composer.changedInstance(model);
                    Object v3 = composer.rememberedValue();
                    if (h3 || v3 == empty) {
                        v3 = new NullaryFunctionRef(0, model, CalendarModel.class, "showNextMonth", "showNextMonth()V", 0, 0, 5);
                        composer.updateRememberedValue(v3);
                    }
                    Callback callback2 = (Callback) (FunctionReferenceBase) v3;
                    boolean h4 = composer.changedInstance(model);
                    Object v4 = composer.rememberedValue();
                    if (h4 || v4 == empty) {
                        NullaryFunctionRef todayRef = new NullaryFunctionRef(0, model, CalendarModel.class, "jumpToToday", "jumpToToday()V", 0, 0, 6);
                        composer.updateRememberedValue(todayRef);
                        v4 = todayRef;
                    }
                    // The calendar gets the month, both dates, the marker map, the select handler
                    // and the three navigation handlers, on a full-width modifier padded
                    // symmetrically with 12 and 0.
                    LayoutUtils.calendar(yearMonth, localDate, localDate2, map, continuation2, callback, callback2, (Callback) (FunctionReferenceBase) v4, LayoutUtils.paddingSymmetric(SizeModifiers.fillWidth, 12.0f, 0.0f, 2), composer, 100663296);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Same flow as kind 0, but the references bind to CalendarPickerModel and the
                // slots are read in the layout the kind-1 constructor wrote.
                CalendarPickerModel model = (CalendarPickerModel) this.host;
                StateHolder monthState = (StateHolder) this.first;
                // The EventHandler from the fourth slot is read as the state holder for the first
                // selected date.
                StateHolder firstDateState = (EventHandler) this.fourth;
                StateHolder secondDateState = (StateHolder) this.second;
                StateHolder markersState = (StateHolder) this.third;
                ItemScope scope = (ItemScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    YearMonth yearMonth2 = (YearMonth) monthState.getValue();
                    LocalDate localDate3 = (LocalDate) firstDateState.getValue();
                    LocalDate localDate4 = (LocalDate) secondDateState.getValue();
                    Map map2 = (Map) markersState.getValue();
                    // Same remember order as kind 0: select, previous month, next month, today.
                    boolean h5 = composer.changedInstance(model);
                    Object v5 = composer.rememberedValue();
                    if (h5 || v5 == empty) {
                        UnaryFunctionRef selectRef = new UnaryFunctionRef(1, model, CalendarPickerModel.class, "selectDate", "selectDate(Ljava/time/LocalDate;)V", 0, 0, 11);
                        composer.updateRememberedValue(selectRef);
                        v5 = selectRef;
                    }
                    UnaryFunction continuation22 = (UnaryFunction) (FunctionReferenceBase) v5;
                    boolean h6 = composer.changedInstance(model);
                    Object v6 = composer.rememberedValue();
                    if (h6 || v6 == empty) {
                        NullaryFunctionRef previousRef = new NullaryFunctionRef(0, model, CalendarPickerModel.class, "showPreviousMonth", "showPreviousMonth()V", 0, 0, 7);
                        composer.updateRememberedValue(previousRef);
                        v6 = previousRef;
                    }
                    Callback callback3 = (Callback) (FunctionReferenceBase) v6;
                    boolean h7 = composer.changedInstance(model);
                    Object v7 = composer.rememberedValue();
                    if (h7 || v7 == empty) {
                        v7 = new NullaryFunctionRef(0, model, CalendarPickerModel.class, "showNextMonth", "showNextMonth()V", 0, 0, 8);
                        composer.updateRememberedValue(v7);
                    }
                    Callback callback4 = (Callback) (FunctionReferenceBase) v7;
                    boolean h8 = composer.changedInstance(model);
                    Object v8 = composer.rememberedValue();
                    if (h8 || v8 == empty) {
                        NullaryFunctionRef todayRef = new NullaryFunctionRef(0, model, CalendarPickerModel.class, "jumpToToday", "jumpToToday()V", 0, 0, 9);
                        composer.updateRememberedValue(todayRef);
                        v8 = todayRef;
                    }
                    LayoutUtils.calendar(yearMonth2, localDate3, localDate4, map2, continuation22, callback3, callback4, (Callback) (FunctionReferenceBase) v8, LayoutUtils.paddingSymmetric(SizeModifiers.fillWidth, 12.0f, 0.0f, 2), composer, 100663296);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 captures are the task whose title is shown, the date callback, the date
                // paired with the today option, the handler for the other-day option and the
                // cancel callback.
                Task eventTask = (Task) this.host;
                UnaryFunction onSelectDate = (UnaryFunction) this.first;
                LocalDate localDate5 = (LocalDate) this.second;
                EventHandler eventHandler = (EventHandler) this.third;
                Callback onCancel = (Callback) this.fourth;
                ColumnContent column = (ColumnContent) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                column.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The column fills the width and is padded symmetrically with 20 and 0 before
                    // extendModifier wraps it.
                    Modifier modifier = ComposableLambdas.extendModifier(LayoutUtils.paddingSymmetric(SizeModifiers.fillWidth, 20.0f, 0.0f, 2));
                    ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(top, Alignments.start, composer, 0);
                    // The compound key is folded to an int with Long.hashCode for the node's key
                    // hash.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.currentCompositionLocalMap();
                    Modifier materialized = CommonUtils.materialize(composer, modifier);
                    ComposeConstants.companion.getClass();
                    NodeFactory factory = NodeSetters.factory;
                    // Emits the column node by hand: a node is created with the factory while
                    // inserting and reused otherwise. Measure policy, local map, key hash, init
                    // and modifier are then set in that order. composer.end(true) at the end of
                    // this branch closes the node.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
                    NodeUpdater.set(composer, NodeSetters.setLocalMap, localMap);
                    NodeUpdater.updateKeyHash(composer, keyHash, NodeSetters.setKeyHash);
                    NodeUpdater.init(composer, NodeSetters.initNode);
                    NodeUpdater.set(composer, NodeSetters.setModifier, materialized);
                    String title = eventTask.title;
                    CompositionLocalKey typographyKey = MaterialThemeKeys.typography;
                    // The title uses the titleLarge style from the theme and the primaryText
                    // colour from the app colours, both consumed from composition locals.
                    TextColor titleStyle = ((MaterialTheme) composer.consume(typographyKey)).titleLarge;
                    CompositionLocalKey colorsKey = AppColorKeys.colors;
                    TextComposable.text(title, null, ((AppColors) composer.consume(colorsKey)).primaryText, 0L, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 24960, 110586);
                    String strW = StringResources.get(R.string.restore_day_hint, composer);
                    TextColor eu = ((MaterialTheme) composer.consume(typographyKey)).bodyMedium;
                    long j2 = ((AppColors) composer.consume(colorsKey)).secondaryText;
                    // The hint is drawn below the title in bodyMedium and secondaryText, on a
                    // modifier built with paddingEach(0, 4, 0, 12).
                    TextComposable.text(strW, LayoutUtils.paddingEach(EmptyModifier.INSTANCE, 0.0f, 4.0f, 0.0f, 12.0f, 5), j2, 0L, 0L, null, 0L, 0, false, 0, 0, eu, composer, 48, 0, 131064);
                    IconVector todayIcon = VelocityMath.todayIcon();
                    String strW2 = StringResources.get(R.string.restore_day_today, composer);
                    // Uses | instead of || so both change checks always run. Each check is made
                    // against its own remembered comparison, and short-circuiting would skip the
                    // second.
                    boolean todayChanged = composer.changed(onSelectDate) | composer.changedInstance(localDate5);
                    Object onToday = composer.rememberedValue();
                    if (todayChanged || onToday == empty) {
                        // The today handler is rebuilt when either the callback or the date
                        // instance changed.
                        onToday = new DateCallback(onSelectDate, localDate5, 1);
                        composer.updateRememberedValue(onToday);
                    }
                    OptionRows.optionRow(todayIcon, strW2, "restore_day_today", (Callback) onToday, composer, 384);
                    IconVector otherIcon = ScaffoldHelper.calendarIcon();
                    String strW3 = StringResources.get(R.string.restore_day_other, composer);
                    // The other-day handler depends only on the EventHandler, so only its change
                    // rebuilds it.
                    boolean otherChanged = composer.changed(eventHandler);
                    Object onOther = composer.rememberedValue();
                    if (otherChanged || onOther == empty) {
                        onOther = new HandlerCallback(eventHandler, 13);
                        composer.updateRememberedValue(onOther);
                    }
                    OptionRows.optionRow(otherIcon, strW3, "restore_day_other", (Callback) onOther, composer, 384);
                    HorizontalAlignment end = Alignments.end;
                    // The cancel button is aligned to the end of the column, padded, and tagged
                    // restore_day_cancel through Palette.testTag.
                    CommonUtils.textButton(onCancel, Palette.testTag(LayoutUtils.paddingEach(new HorizontalAlignElement(end), 0.0f, 4.0f, 0.0f, 8.0f, 5), "restore_day_cancel"), false, null, null, null, Palette.cancelLabel, composer, 805306368, 508);
                    // Closes the node opened by startReusableNode above.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Search-branch captures. The kind-3 constructor stored the callback in second and
                // the search state in first, which is the order read here.
                SessionHost sessionHost = (SessionHost) this.host;
                Callback callback6 = (Callback) this.second;
                StateHolder searchState = (StateHolder) this.first;
                ResultFormatter formatter = (ResultFormatter) this.third;
                Locale locale = (Locale) this.fourth;
                ContentScope contentPadding = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                contentPadding.getClass();
                // When the caller left both 0x6 bits clear, the padding's change state is worked
                // out here: 4 if it changed, 2 if not. For example, changed = 0 becomes 4 or 2.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(contentPadding) ? 4 : 2;
                }
                // The skip test uses bits 0x01, 0x02 and 0x10. For example, changed = 18 (padding
                // unchanged plus 0x10) passes false as the second argument.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // The column fills the available size and is inset by the content padding from
                    // the scope.
                    Modifier modifierL = LayoutUtils.withPadding(SizeModifiers.fillSize, contentPadding);
                    ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(top, Alignments.start, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.currentCompositionLocalMap();
                    Modifier materialized = CommonUtils.materialize(composer, modifierL);
                    ComposeConstants.companion.getClass();
                    NodeFactory factory = NodeSetters.factory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
                    NodeUpdater.set(composer, NodeSetters.setLocalMap, localMap);
                    NodeUpdater.updateKeyHash(composer, keyHash, NodeSetters.setKeyHash);
                    NodeUpdater.init(composer, NodeSetters.initNode);
                    NodeUpdater.set(composer, NodeSetters.setModifier, materialized);
                    // The query is read from the current search state and shown in the field.
                    String str3 = ((SearchState) searchState.getValue()).query;
                    // Query-change and clear references are both rebuilt only when the session
                    // host instance changes, in that fixed remember order.
                    boolean hostChanged = composer.changedInstance(sessionHost);
                    Object onQueryChange = composer.rememberedValue();
                    if (hostChanged || onQueryChange == empty) {
                        UnaryFunctionRef queryRef = new UnaryFunctionRef(1, sessionHost, SessionHost.class, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0, 0, 22);
                        composer.updateRememberedValue(queryRef);
                        onQueryChange = queryRef;
                    }
                    UnaryFunction continuation25 = (UnaryFunction) (FunctionReferenceBase) onQueryChange;
                    boolean hostChanged2 = composer.changedInstance(sessionHost);
                    Object onClear = composer.rememberedValue();
                    if (hostChanged2 || onClear == empty) {
                        NullaryFunctionRef clearRef = new NullaryFunctionRef(0, sessionHost, SessionHost.class, "clearQuery", "clearQuery()V", 0, 0, 19);
                        composer.updateRememberedValue(clearRef);
                        onClear = clearRef;
                    }
                    CacheLoader.searchField(str3, continuation25, (Callback) (FunctionReferenceBase) onClear, callback6, composer, 0);
                    // Exactly one of three branches runs, each in a replace group with its own
                    // key. A blank query shows the empty prompt. A finished search with no results
                    // shows the no-results view. Anything else, including a search still running,
                    // shows the result list.
                    if (StringUtils.isBlank(((SearchState) searchState.getValue()).query)) {
                        composer.startReplaceGroup(-1929086004);
                        CacheLoader.emptyQuery(ColumnContent.weighted(SizeModifiers.fillWidth), composer, 0);
                        composer.end(false);
                    } else {
                        SearchState state = (SearchState) searchState.getValue();
                        // State is read again from the holder, so this check uses the current
                        // value rather than the earlier query string.
                        if (!StringUtils.isBlank(state.query) && state.searchDone && state.results.isEmpty()) {
                            composer.startReplaceGroup(-1928806353);
                            CacheLoader.noResults(ColumnContent.weighted(SizeModifiers.fillWidth), composer, 0);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1928503173);
                            Modifier listModifier = ColumnContent.weighted(SizeModifiers.fillWidth);
                            FixedPadding listPadding = LayoutUtils.paddingOf(0.0f, 0.0f, 0.0f, 24.0f, 7);
                            // All four checks run because | does not short-circuit. The row
                            // content is rebuilt when the search state holder, host, formatter or
                            // locale changes.
                            boolean itemsChanged = composer.changed(searchState) | composer.changedInstance(sessionHost) | composer.changedInstance(formatter) | composer.changedInstance(locale);
                            Object itemContent = composer.rememberedValue();
                            if (itemsChanged || itemContent == empty) {
                                ResultsListContent listContent = new ResultsListContent(searchState, sessionHost, formatter, locale, 7);
                                composer.updateRememberedValue(listContent);
                                itemContent = listContent;
                            }
                            // The lazy column takes the remembered row content and a padding built
                            // with paddingOf(0, 0, 0, 24).
                            LayoutComposables.lazyColumn(listModifier, null, listPadding, null, null, null, false, null, (UnaryFunction) itemContent, composer, 384, 506);
                            composer.end(false);
                        }
                    }
                    // Closes the column node opened by startReusableNode in this branch.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind-3 constructor. The event handler goes to first, where the search branch reads it as the
     * search state holder, and the callback goes to second.
     */
    public ComposeContentLambda(SessionHost sessionHost, Callback callback, EventHandler eventHandler, ResultFormatter formatter, Locale locale) {
        this.kind = 3;
        this.host = sessionHost;
        this.second = callback;
        this.first = eventHandler;
        this.third = formatter;
        this.fourth = locale;
    }
}
