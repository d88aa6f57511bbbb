/*
 * Renders one of six composable pieces of a settings screen, chosen by the mode field that a
 * constructor sets. Mode 0 is the backup section, mode 1 a box holding a content lambda plus an
 * action, mode 2 the calendar switch, mode 3 the notification and lock-screen switches, mode 4 a
 * column of today, tomorrow and pick-date options, and any other mode a date confirm button. Each
 * constructor stores its arguments in five shared Object fields, and g casts them back to the
 * types its mode expects, so a mode and its field contents must agree or the casts throw.
 * Callbacks are cached through composer.L and composer.h0 and are rebuilt only when a change check
 * on a captured value returns true.
 */
package unnamed;

import android.content.Context;

import com.obnotra.appp.R;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/**
 * Implements Lambda2 through its single method g. The caller passes a composer and an Integer of
 * changed flags as plain Objects, and every branch casts both before use.
 */
public final class SettingsScreen2 implements Lambda2 {
    /**
     * The Object fields below change meaning with mode. For example, settings holds a
     * SettingsViewModel in modes 0, 2 and 3, a ChainableModifier in mode 1, an kotlinx.coroutines.CoroutineScope in mode 4, and an DatePickerStateHolder in every
     * other mode.
     */
    public final int mode;
    /**
     * backupState holds the settings ui state in mode 0 and the content lambda in mode 1. It holds
     * the permission state in modes 2 and 3, the SheetStateHolder in mode 4, and the
     * CoroutineScope in the default mode.
     */
    public final Object backupState;
    /**
     * scope holds the backup state holder in mode 0 and the box state in mode 1. It holds the
     * NavigationController in mode 2, the permission request Callback in mode 3, and the
     * showPicker handler in mode 4 and the default mode.
     */
    public final Object scope;
    public final Object settings;
    /**
     * calendarState holds the signed-in account state in mode 0 and the ActionContent in mode 1.
     * It holds the settings ui state in modes 2 and 3, the LocalDate in mode 4, and the
     * SheetStateHolder in the default mode.
     */
    public final Object calendarState;
    /**
     * callback holds the selected-copy handler in mode 0 and the click Callback in mode 1. It
     * holds the calendar message state in mode 2, an Android Context in mode 3, and the
     * DateMillisState in mode 4 and the default mode.
     */
    public final Object callback;

    /**
     * Fixes mode to 1. Each argument lands in the field that case 1 of g casts back: modifier in
     * settings, state in scope, content in backupState, actionContent in calendarState and onClick
     * in callback.
     */
    public SettingsScreen2(ChainableModifier modifier, EventHandler state, Lambda2 content, ActionContent actionContent, Callback onClick) {
        this.mode = 1;
        this.settings = modifier;
        this.scope = state;
        this.backupState = content;
        this.calendarState = actionContent;
        this.callback = onClick;
    }

    // Each mode renders a different part of the settings screen.
    @Override
    public final Object g(Object composerObject, Object changedObject) {
        // Every case returns unit after a normal pass. The only exits that return null are the two
        // ThrowHelpers.s() paths for unmapped enum ordinals.
        int mode = this.mode;
        Object verticalTop = DefaultArrangements.c;
        ModifierRoot baseModifier = ModifierRoot.a;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // EmptySlot.a is the marker that every caching step compares against the result of
        // composer.L. When L returns it, a new callback is built and handed to composer.h0.
        Object empty = EmptySlot.a;
        // The fields are copied into locals so each case can cast them to its own types.
        // verticalTop and baseModifier are used only by the text and column layouts of modes 2 to
        // 4.
        Object scope = this.scope;
        Object callback = this.callback;
        Object calendarState = this.calendarState;
        Object backupState = this.backupState;
        Object settings = this.settings;
        boolean alwaysFalse = false;
        switch (mode) {
            case 0:
                {
                    // These casts follow the mode-0 constructor. settings is the view model,
                    // backupState the settings ui state, calendarState the account state, scope
                    // the backup state and callback the selected-copy handler.
                    SettingsViewModel viewModel = (SettingsViewModel) settings;
                    StateHolder uiState = (StateHolder) backupState;
                    StateHolder account = (StateHolder) calendarState;
                    StateHolder backup = (EventHandler) scope;
                    EventHandler selectedCopy = (EventHandler) callback;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // The branch body runs only when composer.O returns true for bit 0 of changed
                    // and the test (changed & 3) != 2. For changed = 2 that second argument is
                    // false, and for 0, 1 or 3 it is true. Otherwise composer.R is called instead.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        String title = StringResources.W(R.string.settings_backup_enable, composer);
                        String description = StringResources.W(R.string.settings_backup_desc, composer);
                        boolean backupEnabled = ((SettingsUiState) uiState.getValue()).backupEnabled;
                        // The cached setBackupEnabled reference is reused unless composer.h
                        // returns true for viewModel or the slot still holds the empty marker. In
                        // either of those cases a new reference is built and stored through
                        // composer.h0.
                        boolean viewModelChanged = composer.h(viewModel);
                        Object setBackupEnabled = composer.L();
                        if (viewModelChanged || setBackupEnabled == empty) {
                            // The descriptor setBackupEnabled(Z)V takes one boolean and returns
                            // nothing, which matches the one-argument UnaryCallback that switchRow
                            // receives.
                            setBackupEnabled = new MethodRef1(1, viewModel, SettingsViewModel.class, "setBackupEnabled", "setBackupEnabled(Z)V", 0, 0, 23);
                            composer.h0(setBackupEnabled);
                        }
                        UnaryCallback onBackupEnabledChange = (UnaryCallback) (FunctionRef) setBackupEnabled;
                        ModifierRoot modifier = ModifierRoot.a;
                        SettingsSection.switchRow(title, description, backupEnabled, onBackupEnabledChange, false, TagAndCoroutineHelpers.G(modifier, "settings_backup_switch"), composer, 196608, 16);
                        // The rest of the backup section appears only while backupEnabled is true:
                        // the account line, the buttons, the copies and the error. When it is
                        // false, the matching else opens an empty group with composer.X, so the
                        // final composer.p(false) always has a partner.
                        if (((SettingsUiState) uiState.getValue()).backupEnabled) {
                            composer.X(-1421106594);
                            PaddingKit.f(null, 0.0F, TextFieldKit.v(composer).B, composer, 0, 3);
                            DateRange signedInAccount = (DateRange) account.getValue();
                            // A null account shows only the not-signed-in text. The buttons, copy
                            // list and sign-out button are left out, but the error block below
                            // still runs because it sits outside this if.
                            if (signedInAccount == null) {
                                composer.X(-1104571808);
                                String notSignedIn = StringResources.W(R.string.settings_backup_not_signed_in, composer);
                                TextColor notSignedInStyle = TextFieldKit.w(composer).l;
                                long notSignedInColor = TextFieldKit.v(composer).s;
                                TextComposable.b(notSignedIn, PaddingKit.N(modifier, 16.0F, 8.0F), notSignedInColor, 0L, 0L, null, 0L, 0, false, 0, 0, notSignedInStyle, composer, 48, 0, 131064);
                                composer.p(false);
                            } else {
                                composer.X(-1104067686);
                                // The account's name is the single format argument for
                                // settings_backup_signed_in.
                                String signedInText = StringResources.X(R.string.settings_backup_signed_in, new Object[]{signedInAccount.name}, composer);
                                TextColor signedInStyle = TextFieldKit.w(composer).l;
                                long signedInColor = TextFieldKit.v(composer).s;
                                TextComposable.b(signedInText, PaddingKit.N(modifier, 16.0F, 4.0F), signedInColor, 0L, 0L, null, 0L, 0, false, 0, 0, signedInStyle, composer, 48, 0, 131064);
                                ChainableModifier rowModifier = PaddingKit.O(FillSizeModifiers.a, 8.0F, 0.0F, 2);
                                Object verticalAlignment = AlignmentConstants.p;
                                RowMeasurePolicy rowPolicy = RowMeasurePolicies.a(DefaultArrangements.a, verticalAlignment, composer, 48);
                                // Emit the row layout node.
                                int compositeKey = Long.hashCode(composer.T);
                                CurrentLocals locals = composer.l();
                                ChainableModifier materialized = WidgetKit.g0(composer, rowModifier);
                                ComposeKey constructor = ComposerKeys.b;
                                // composer.k receives the constructor key when composer.S is true,
                                // and composer.k0 is called otherwise. The NodeUpdates calls then
                                // apply rowPolicy, locals, compositeKey and the materialized
                                // modifier under the ComposerKeys f, e, g and d keys. The buttons
                                // that follow are emitted before composer.p(true).
                                composer.a0();
                                if (composer.S) {
                                    composer.k(constructor);
                                } else {
                                    composer.k0();
                                }
                                NodeUpdates.H(composer, ComposerKeys.f, rowPolicy);
                                NodeUpdates.H(composer, ComposerKeys.e, locals);
                                NodeUpdates.w(composer, compositeKey, ComposerKeys.g);
                                NodeUpdates.F(composer, ComposerKeys.h);
                                NodeUpdates.H(composer, ComposerKeys.d, materialized);
                                boolean backupNowChanged = composer.h(viewModel);
                                Object backupNow = composer.L();
                                if (backupNowChanged || backupNow == empty) {
                                    backupNow = new MethodRef0(0, viewModel, SettingsViewModel.class, "backupNow", "backupNow()V", 0, 0, 20);
                                    composer.h0(backupNow);
                                }
                                FunctionRef onBackupNow = (FunctionRef) backupNow;
                                // Both buttons in the row get the negation of inProgress as their
                                // third argument, read fresh from the backup state for each
                                // button.
                                boolean backupNowEnabled = !((BackupUiState) backup.getValue()).inProgress;
                                ChainableModifier backupNowModifier = TagAndCoroutineHelpers.G(new WeightSpec(1.0F, true), "settings_backup_now");
                                WidgetKit.r((Callback) onBackupNow, backupNowModifier, backupNowEnabled, null, null, null, ComposableLambdas.backupNowContent, composer, 805306368, 504);
                                boolean refreshChanged = composer.h(viewModel);
                                Object refresh = composer.L();
                                if (refreshChanged || refresh == empty) {
                                    refresh = new MethodRef0(0, viewModel, SettingsViewModel.class, "refreshBackup", "refreshBackup()V", 0, 0, 21);
                                    composer.h0(refresh);
                                }
                                // The refresh button uses the same caching pattern as backup-now,
                                // but binds refreshBackup instead and passes no modifier.
                                WidgetKit.r((Callback) (FunctionRef) refresh, null, !((BackupUiState) backup.getValue()).inProgress, null, null, null, ComposableLambdas.refreshContent, composer,
                                        805306368, 506);
                                // p(true) ends the row that began with a0 and k or k0, while the
                                // groups opened with composer.X end with p(false).
                                composer.p(true);
                                PaddingKit.f(null, 0.0F, TextFieldKit.v(composer).B, composer, 0, 3);
                                String copiesTitle = StringResources.W(R.string.settings_backup_copies, composer);
                                TextColor copiesStyle = TextFieldKit.w(composer).m;
                                long copiesColor = TextFieldKit.v(composer).s;
                                TextComposable.b(copiesTitle, PaddingKit.Q(modifier, 16.0F, 12.0F, 0.0F, 4.0F, 4), copiesColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                                        copiesStyle, composer, 48, 0, 131064);
                                // With no copies, the empty text appears only once copiesLoaded is
                                // true. Before that the inner else opens an empty group, so a list
                                // still loading is not reported as empty.
                                if (((BackupUiState) backup.getValue()).copies.isEmpty()) {
                                    composer.X(-1102092490);
                                    if (((BackupUiState) backup.getValue()).copiesLoaded) {
                                        composer.X(-1102040441);
                                        String emptyText = StringResources.W(R.string.settings_backup_copies_empty, composer);
                                        TextColor emptyStyle = TextFieldKit.w(composer).k;
                                        long emptyColor = TextFieldKit.v(composer).s;
                                        TextComposable.b(emptyText, PaddingKit.N(modifier, 16.0F, 12.0F), emptyColor, 0L, 0L, null, 0L, 0, false, 0, 0, emptyStyle, composer,
                                                48, 0, 131064);
                                    } else {
                                        composer.X(-1128761728);
                                    }
                                    // Two p(false) calls close the inner group chosen by
                                    // copiesLoaded and the outer group opened for the empty-list
                                    // case.
                                    composer.p(false);
                                    composer.p(false);
                                } else {
                                    composer.X(-1101547417);
                                    // Each copy gets its own CopySelectAction that captures the
                                    // copy and selectedCopy. The non-short-circuit | makes both
                                    // composer.f and composer.h run on every pass, even when the
                                    // first returns true.
                                    for (BackupCopy copy : ((BackupUiState) backup.getValue()).copies) {
                                        boolean copyChanged = composer.f(selectedCopy) | composer.h(copy);
                                        Object onCopyClick = composer.L();
                                        if (copyChanged || onCopyClick == empty) {
                                            onCopyClick = new CopySelectAction(0, copy, selectedCopy);
                                            composer.h0(onCopyClick);
                                        }
                                        SettingsSection.backupCopyRow(copy, (Callback) onCopyClick, composer, 0);
                                    }
                                    composer.p(false);
                                }
                                // The sign-out action is cached like the other buttons, through a
                                // separate local that is stored and then assigned. Its button
                                // takes FillSizeModifiers.a and false as its third argument.
                                boolean signOutChanged = composer.h(viewModel);
                                Object signOut = composer.L();
                                if (signOutChanged || signOut == empty) {
                                    MethodRef0 signOutReference = new MethodRef0(0, viewModel, SettingsViewModel.class, "signOutBackup", "signOutBackup()V", 0, 0, 22);
                                    composer.h0(signOutReference);
                                    signOut = signOutReference;
                                }
                                WidgetKit.r((Callback) (FunctionRef) signOut, FillSizeModifiers.a, false, null, null, null, ComposableLambdas.signOutContent, composer, 805306416, 508);
                                // Closes the group opened for the signed-in branch.
                                composer.p(false);
                            }
                            // The error is read after the account block, so it shows whether or
                            // not an account is signed in. A null error only opens and closes an
                            // empty group.
                            BackupError error = ((BackupUiState) backup.getValue()).error;
                            if (error == null) {
                                composer.X(-1100970601);
                                composer.p(false);
                            } else {
                                composer.X(-1100970600);
                                int messageRes;
                                // The mapping follows the declaration order of the kind enum, so
                                // reordering or inserting constants changes which message appears.
                                // Any ordinal past 7 calls ThrowHelpers.s() and makes g return null instead
                                // of unit.
                                switch (error.kind.ordinal()) {
                                    case 0:
                                        messageRes = R.string.backup_error_not_signed_in;
                                        break;
                                    case 1:
                                        messageRes = R.string.backup_error_network;
                                        break;
                                    case 2:
                                        messageRes = R.string.backup_error_rate_limited;
                                        break;
                                    case 3:
                                        messageRes = R.string.backup_error_not_found;
                                        break;
                                    case 4:
                                        messageRes = R.string.backup_error_unreadable;
                                        break;
                                    case 5:
                                        messageRes = R.string.backup_error_too_new;
                                        break;
                                    case 6:
                                        messageRes = R.string.backup_error_empty_local;
                                        break;
                                    case 7:
                                        messageRes = R.string.backup_error_failed;
                                        break;
                                    default:
                                        ThrowHelpers.s();
                                        return null;
                                }
                                String message = StringResources.W(messageRes, composer);
                                Number code = error.code;
                                String codeText;
                                // code is optional. When present, its int value is the format
                                // argument of backup_error_code; otherwise codeText stays null and
                                // only the detail can contribute.
                                if (code == null) {
                                    composer.X(1050226672);
                                    composer.p(false);
                                    codeText = null;
                                } else {
                                    composer.X(1050226673);
                                    codeText = StringResources.X(R.string.backup_error_code, new Object[]{code.intValue()}, composer);
                                    composer.p(false);
                                }
                                // codeText and error.detail, either of which may be null, go
                                // through StringSets.d0 and are joined by CollectionUtil.r0 with
                                // an em dash between parts.
                                String details = CollectionUtil.r0(StringSets.d0(new String[]{codeText, error.detail}), " \u2014 ", null, null, null, 62);
                                // When BlankCheck.S is false for the details, they follow the message
                                // after an em dash. Otherwise the bare message is shown.
                                String fullMessage = !BlankCheck.S(details) ? message + " \u2014 " + details : message;
                                // The error text takes its style and its w color from composer.j
                                // with the theme keys. The status texts above instead use the s
                                // color from TextFieldKit.
                                TextColor errorStyle = ((ThemeTypography) composer.j(MaterialThemeKeys.a)).l;
                                long errorColor = ((AppColors) composer.j(AppColorKeys.a)).w;
                                TextComposable.b(fullMessage, PaddingKit.N(modifier, 16.0F, 8.0F), errorColor, 0L, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 48, 0,
                                        131064);
                                composer.p(false);
                            }
                        } else {
                            // The empty group in this branch balances the composer.p(false) that
                            // follows, for the case where backup is off.
                            composer.X(-1128761728);
                        }
                        composer.p(false);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 1:
                {
                    // These casts follow the mode-1 constructor: the incoming modifier, the box
                    // state, the content lambda, the ActionContent and its click Callback.
                    ChainableModifier modifier = (ChainableModifier) settings;
                    EventHandler state = (EventHandler) scope;
                    Lambda2 content = (Lambda2) backupState;
                    ActionContent actionContent = (ActionContent) calendarState;
                    Callback onClick = (Callback) callback;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // This reference is never rebuilt when state changes, because L is only
                        // compared with the empty marker. The StateSetter built on the first pass keeps the
                        // state it captured then.
                        Object modifierCallback = composer.L();
                        if (modifierCallback == empty) {
                            modifierCallback = new StateSetter(state, 8);
                            composer.h0(modifierCallback);
                        }
                        // FlowHelper.w combines the incoming modifier with the cached StateSetter
                        // before the box is emitted.
                        ChainableModifier boxModifier = FlowHelper.w(modifier, (UnaryCallback) modifierCallback);
                        // The box policy comes from BoxPolicies.d with AlignmentConstants.f and true.
                        BoxMeasurePolicy boxPolicy = BoxPolicies.d(AlignmentConstants.f, true);
                        // Emit the box layout node.
                        int compositeKey = Long.hashCode(composer.T);
                        CurrentLocals locals = composer.l();
                        ChainableModifier materialized = WidgetKit.g0(composer, boxModifier);
                        ComposeKey constructor = ComposerKeys.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        NodeUpdates.H(composer, ComposerKeys.f, boxPolicy);
                        NodeUpdates.H(composer, ComposerKeys.e, locals);
                        NodeUpdates.w(composer, compositeKey, ComposerKeys.g);
                        NodeUpdates.F(composer, ComposerKeys.h);
                        NodeUpdates.H(composer, ComposerKeys.d, materialized);
                        // content and actionContent are both emitted after the NodeUpdates calls
                        // and before p(true), so both fall inside the box, with content first.
                        // actionContent receives onClick.
                        content.g(composer, 0);
                        actionContent.b(onClick, composer, 6);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 2:
                {
                    // These casts follow the six-argument constructor with mode 2. backupState is
                    // a Boolean permission state, scope the NavigationController, calendarState
                    // the ui state and callback the message state.
                    StateHolder permissionGranted = (StateHolder) backupState;
                    NavigationController permissionLauncher = (NavigationController) scope;
                    SettingsViewModel viewModel = (SettingsViewModel) settings;
                    StateHolder uiState = (StateHolder) calendarState;
                    StateHolder calendarMessage = (StateHolder) callback;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        String title = StringResources.W(R.string.settings_calendar, composer);
                        String description = StringResources.W(R.string.settings_calendar_desc, composer);
                        // The switch is checked only when calendarEnabled is true and permission
                        // is granted. For example, calendarEnabled true with permission false
                        // shows the switch off.
                        boolean checked = ((SettingsUiState) uiState.getValue()).calendarEnabled && (Boolean) permissionGranted.getValue();
                        // CalendarSwitchAction captures the launcher, the view model and the
                        // permission state, so all three are checked. The | operator runs every
                        // check on each pass.
                        boolean argumentsChanged = composer.f(permissionGranted) | composer.h(permissionLauncher) | composer.h(viewModel);
                        Object onCheckedChange = composer.L();
                        if (argumentsChanged || onCheckedChange == empty) {
                            onCheckedChange = new CalendarSwitchAction(permissionLauncher, viewModel, permissionGranted, 19);
                            composer.h0(onCheckedChange);
                        }
                        SettingsSection.switchRow(title, description, checked, (UnaryCallback) onCheckedChange, false, null, composer, 0, 48);
                        // The permission hint covers exactly the mixed case in which
                        // calendarEnabled is true but permission is not granted. In every other
                        // case an empty group is opened instead.
                        if (!(Boolean) permissionGranted.getValue() && ((SettingsUiState) uiState.getValue()).calendarEnabled) {
                            composer.X(-1325109173);
                            String permissionText = StringResources.W(R.string.calendar_permission_needed, composer);
                            TextColor permissionStyle = ((ThemeTypography) composer.j(MaterialThemeKeys.a)).l;
                            long permissionColor = ((AppColors) composer.j(AppColorKeys.a)).s;
                            TextComposable.b(permissionText, PaddingKit.N(baseModifier, 16.0F, 4.0F), permissionColor, 0L, 0L, null, 0L, 0, false, 0, 0, permissionStyle, composer, 48, 0,
                                    131064);
                        } else {
                            composer.X(-1339967380);
                        }
                        composer.p(false);
                        // calendarMessage holds an optional String. A null value opens a group
                        // with nothing in it.
                        String message = (String) calendarMessage.getValue();
                        if (message == null) {
                            composer.X(-1324688814);
                        } else {
                            composer.X(-1324688813);
                            // Only the exact value no_calendars is replaced with the
                            // calendar_no_calendars resource through GroupedStrings.j. Any other
                            // message is shown as it stands, wrapped in an empty X and p pair.
                            if (message.equals("no_calendars")) {
                                message = GroupedStrings.j(composer, -23211492, R.string.calendar_no_calendars, composer, false);
                            } else {
                                composer.X(-23097691);
                                composer.p(false);
                            }
                            TextColor messageStyle = ((ThemeTypography) composer.j(MaterialThemeKeys.a)).l;
                            long messageColor = ((AppColors) composer.j(AppColorKeys.a)).w;
                            TextComposable.b(message, PaddingKit.N(baseModifier, 16.0F, 4.0F), messageColor, 0L, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 48, 0,
                                    131064);
                        }
                        // Closes the message group, whichever branch opened it.
                        composer.p(false);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 3:
                {
                    // These casts follow the six-argument constructor with mode 3. callback holds
                    // a Context, which is used only to build NotificationSettingsAction, and scope
                    // holds the permission request Callback.
                    StateHolder permissionState = (StateHolder) backupState;
                    Callback requestPermission = (Callback) scope;
                    SettingsViewModel viewModel = (SettingsViewModel) settings;
                    StateHolder uiState = (StateHolder) calendarState;
                    Context context = (Context) callback;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        String title = StringResources.W(R.string.settings_notifications, composer);
                        String description = StringResources.W(R.string.settings_notifications_desc, composer);
                        // The notifications switch is checked only when notificationsEnabled is
                        // true and SettingsSection.isGranted returns true for the permission
                        // state.
                        boolean checked = ((SettingsUiState) uiState.getValue()).notificationsEnabled && SettingsSection.isGranted(permissionState);
                        // NotificationsSwitchAction captures requestPermission, the view model and
                        // the permission state, so each one is checked with non-short-circuit |.
                        boolean argumentsChanged = composer.f(permissionState) | composer.f(requestPermission) | composer.h(viewModel);
                        Object onCheckedChange = composer.L();
                        if (argumentsChanged || onCheckedChange == empty) {
                            onCheckedChange = new NotificationsSwitchAction(requestPermission, viewModel, permissionState, 1);
                            composer.h0(onCheckedChange);
                        }
                        SettingsSection.switchRow(title, description, checked, (UnaryCallback) onCheckedChange, false, null, composer, 0, 48);
                        boolean granted = SettingsSection.isGranted(permissionState);
                        ModifierRoot modifier = ModifierRoot.a;
                        // The permission column, holding the explanation text and a button,
                        // appears only when notifications are enabled but permission is not
                        // granted.
                        if (!granted && ((SettingsUiState) uiState.getValue()).notificationsEnabled) {
                            composer.X(2132764495);
                            ChainableModifier columnModifier = PaddingKit.N(modifier, 16.0F, 4.0F);
                            androidx.compose.ui.layout.MeasurePolicy columnPolicy = ColumnMeasurePolicies.a(verticalTop, AlignmentConstants.r, composer, 0);
                            // Emit the column layout node.
                            int compositeKey = Long.hashCode(composer.T);
                            CurrentLocals locals = composer.l();
                            ChainableModifier materialized = WidgetKit.g0(composer, columnModifier);
                            ComposeKey constructor = ComposerKeys.b;
                            composer.a0();
                            if (composer.S) {
                                composer.k(constructor);
                            } else {
                                composer.k0();
                            }
                            NodeUpdates.H(composer, ComposerKeys.f, columnPolicy);
                            NodeUpdates.H(composer, ComposerKeys.e, locals);
                            NodeUpdates.w(composer, compositeKey, ComposerKeys.g);
                            NodeUpdates.F(composer, ComposerKeys.h);
                            NodeUpdates.H(composer, ComposerKeys.d, materialized);
                            String permissionText = StringResources.W(R.string.notifications_needs_permission, composer);
                            TextColor permissionStyle = ((ThemeTypography) composer.j(MaterialThemeKeys.a)).l;
                            TextComposable.b(permissionText, null, ((AppColors) composer.j(AppColorKeys.a)).s, 0L, 0L, null, 0L, 0, false, 0, 0, permissionStyle, composer, 0, 0,
                                    131066);
                            // The settings action captures only the context, so it is rebuilt when
                            // composer.h returns true for the context or the slot is empty.
                            boolean contextChanged = composer.h(context);
                            Object openPermissionSettings = composer.L();
                            if (contextChanged || openPermissionSettings == empty) {
                                openPermissionSettings = new NotificationSettingsAction(context, 1);
                                composer.h0(openPermissionSettings);
                            }
                            WidgetKit.r((Callback) openPermissionSettings, null, false, null, null, null, ComposableLambdas.permissionButtonContent, composer, 805306368, 510);
                            // p(true) ends the column node, and the p(false) after the if and else
                            // closes the group chosen by composer.X.
                            composer.p(true);
                        } else {
                            composer.X(2116032493);
                        }
                        composer.p(false);
                        CompositionLocalKey colorsKey = AppColorKeys.a;
                        // PaddingKit.f receives the AppColors B color, as in the backup section,
                        // before the lock-screen switch.
                        PaddingKit.f(null, 0.0F, ((AppColors) composer.j(colorsKey)).B, composer, 0, 3);
                        String lockTitle = StringResources.W(R.string.settings_lock_screen, composer);
                        String lockDescription = StringResources.W(R.string.settings_lock_screen_desc, composer);
                        boolean showOnLockScreen = ((SettingsUiState) uiState.getValue()).showOnLockScreen;
                        boolean viewModelChanged = composer.h(viewModel);
                        Object setShowOnLockScreen = composer.L();
                        if (viewModelChanged || setShowOnLockScreen == empty) {
                            setShowOnLockScreen = new MethodRef1(1, viewModel, SettingsViewModel.class, "setShowOnLockScreen", "setShowOnLockScreen(Z)V", 0, 0, 27);
                            composer.h0(setShowOnLockScreen);
                        }
                        // The lock-screen switch gets notificationsEnabled as its fifth argument,
                        // while the other switch rows pass false there.
                        SettingsSection.switchRow(lockTitle, lockDescription, showOnLockScreen, (UnaryCallback) (FunctionRef) setShowOnLockScreen, ((SettingsUiState) uiState.getValue()).notificationsEnabled, null, composer, 0, 32);
                        // The scope title, radio rows and hint are emitted only while
                        // showOnLockScreen is true.
                        if (((SettingsUiState) uiState.getValue()).showOnLockScreen) {
                            composer.X(2134247225);
                            String scopeTitle = StringResources.W(R.string.settings_lock_screen_scope, composer);
                            TextColor scopeStyle = ((ThemeTypography) composer.j(MaterialThemeKeys.a)).m;
                            long scopeColor = ((AppColors) composer.j(colorsKey)).s;
                            TextComposable.b(scopeTitle, PaddingKit.Q(modifier, 16.0F, 12.0F, 0.0F, 4.0F, 4), scopeColor, 0L, 0L, null, 0L, 0, false, 0, 0, scopeStyle,
                                    composer, 48, 0, 131064);
                            // This group wraps the whole radio loop and is closed by the
                            // composer.p(false) after it.
                            composer.X(484501148);
                            // One radio row is emitted per LockScreenMode entry, in
                            // declaration order.
                            for (LockScreenMode option : (Iterable<LockScreenMode>) LockScreenMode.entries) {
                                int ordinal = option.ordinal();
                                int labelRes;
                                // Ordinal 0 maps to the full label and 1 to title only. Any
                                // further entry calls ThrowHelpers.s() and makes g return null, so adding a
                                // constant needs a branch here.
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        ThrowHelpers.s();
                                        return null;
                                    }
                                    labelRes = R.string.lock_screen_scope_title_only;
                                } else {
                                    labelRes = R.string.lock_screen_scope_full;
                                }
                                String label = StringResources.W(labelRes, composer);
                                // selected compares the enum constants by reference, so exactly
                                // one row matches the current lockScreenScope.
                                boolean selected = ((SettingsUiState) uiState.getValue()).lockScreenScope == option;
                                // DispatchAction is rebuilt when composer.h returns true for
                                // viewModel or composer.d returns true for the option's ordinal.
                                boolean optionChanged = composer.h(viewModel) | composer.d(option.ordinal());
                                Object onSelect = composer.L();
                                if (optionChanged || onSelect == empty) {
                                    onSelect = new DispatchAction(27, viewModel, option);
                                    composer.h0(onSelect);
                                }
                                Callback onOptionClick = (Callback) onSelect;
                                // Locale.ROOT keeps the lower-casing the same under any default
                                // locale. For example, TITLE_ONLY yields the tag
                                // settings_lock_scope_title_only.
                                String optionKey = option.name().toLowerCase(Locale.ROOT);
                                SettingsSection.radioRow(label, selected, onOptionClick, TagAndCoroutineHelpers.G(modifier, "settings_lock_scope_".concat(optionKey)), composer, 0, 0);
                            }
                            composer.p(false);
                            // The extra hint appears only for TITLE_ONLY. Any other scope opens an
                            // empty group so the p(false) below stays paired.
                            if (((SettingsUiState) uiState.getValue()).lockScreenScope == LockScreenMode.TITLE_ONLY) {
                                composer.X(2135133670);
                                String hint = StringResources.W(R.string.settings_lock_screen_title_only_hint, composer);
                                TextColor hintStyle = ((ThemeTypography) composer.j(MaterialThemeKeys.a)).l;
                                long hintColor = ((AppColors) composer.j(AppColorKeys.a)).s;
                                TextComposable.b(hint, PaddingKit.N(modifier, 16.0F, 4.0F), hintColor, 0L, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 48, 0,
                                        131064);
                            } else {
                                composer.X(2116032493);
                            }
                            composer.p(false);
                        } else {
                            composer.X(2116032493);
                        }
                        composer.p(false);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 4:
                {
                    // These casts follow the six-argument date constructor with mode 4. settings
                    // holds the CoroutineScope, backupState the sheet state, calendarState the
                    // LocalDate and callback the DateMillisState.
                    kotlinx.coroutines.CoroutineScope launcherScope = (kotlinx.coroutines.CoroutineScope) settings;
                    SheetStateHolder sheetState = (SheetStateHolder) backupState;
                    LocalDate date = (LocalDate) calendarState;
                    DateMillisState dateState = (DateMillisState) callback;
                    EventHandler showPicker = (EventHandler) scope;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // The three options are stacked in a column built from verticalTop and
                        // AlignmentConstants.r, with baseModifier as its modifier.
                        androidx.compose.ui.layout.MeasurePolicy columnPolicy = ColumnMeasurePolicies.a(verticalTop, AlignmentConstants.r, composer, 0);
                        // Emit the column layout node.
                        int compositeKey = Long.hashCode(composer.T);
                        CurrentLocals locals = composer.l();
                        ChainableModifier materialized = WidgetKit.g0(composer, baseModifier);
                        ComposeKey constructor = ComposerKeys.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        NodeUpdates.H(composer, ComposerKeys.f, columnPolicy);
                        NodeUpdates.H(composer, ComposerKeys.e, locals);
                        NodeUpdates.w(composer, compositeKey, ComposerKeys.g);
                        NodeUpdates.F(composer, ComposerKeys.h);
                        NodeUpdates.H(composer, ComposerKeys.d, materialized);
                        String todayLabel = StringResources.W(R.string.today, composer);
                        // The today action captures the scope, the sheet state, the date and
                        // dateState, so all four are checked, and the | operator runs each check.
                        boolean todayChanged = composer.h(launcherScope) | composer.h(sheetState) | composer.h(date) | composer.f(dateState);
                        Object onToday = composer.L();
                        if (todayChanged || onToday == empty) {
                            DateOptionAction todayTask = new DateOptionAction(launcherScope, sheetState, date, dateState, 3);
                            composer.h0(todayTask);
                            onToday = todayTask;
                        }
                        SettingsScreen2Helper.dateOption(todayLabel, (Callback) onToday, composer, 0);
                        String tomorrowLabel = StringResources.W(R.string.tomorrow, composer);
                        // The TomorrowOptionAction for tomorrow does not capture date, so the check leaves it out.
                        boolean tomorrowChanged = composer.h(launcherScope) | composer.h(sheetState) | composer.f(dateState);
                        Object onTomorrow = composer.L();
                        if (tomorrowChanged || onTomorrow == empty) {
                            onTomorrow = new TomorrowOptionAction(launcherScope, sheetState, dateState, 13);
                            composer.h0(onTomorrow);
                        }
                        SettingsScreen2Helper.dateOption(tomorrowLabel, (Callback) onTomorrow, composer, 0);
                        String pickDateLabel = StringResources.W(R.string.pick_date, composer);
                        // The pick-date action captures only showPicker, so it is the single
                        // change check for this option.
                        boolean pickerChanged = composer.f(showPicker);
                        Object onPickDate = composer.L();
                        if (pickerChanged || onPickDate == empty) {
                            onPickDate = new FlagOnAction(showPicker, 5);
                            composer.h0(onPickDate);
                        }
                        SettingsScreen2Helper.dateOption(pickDateLabel, (Callback) onPickDate, composer, 0);
                        // Ends the column node that holds all three options.
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    // These casts follow the six-argument date constructor with a mode outside 0
                    // to 4. settings holds the DatePickerStateHolder, backupState the
                    // CoroutineScope and calendarState the SheetStateHolder.
                    DatePickerStateHolder pickerState = (DatePickerStateHolder) settings;
                    kotlinx.coroutines.CoroutineScope launcherScope = (kotlinx.coroutines.CoroutineScope) backupState;
                    SheetStateHolder sheetState = (SheetStateHolder) calendarState;
                    DateMillisState dateState = (DateMillisState) callback;
                    EventHandler showPicker = (EventHandler) scope;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.O(changed & 1, (changed & 3) != 2 ? true : alwaysFalse)) {
                        // DateConfirmAction captures all five values, so each one is checked, and
                        // the | operator runs every check.
                        boolean argumentsChanged = composer.f(pickerState) | composer.h(launcherScope) | composer.h(sheetState) | composer.f(dateState) | composer.f(showPicker);
                        Object onConfirm = composer.L();
                        if (argumentsChanged || onConfirm == empty) {
                            onConfirm = new DateConfirmAction(pickerState, launcherScope, sheetState, dateState, showPicker, 2);
                            composer.h0(onConfirm);
                        }
                        // The confirm button takes DateLambdas.buttonContent as its content and
                        // passes false as its third argument.
                        WidgetKit.r((Callback) onConfirm, null, false, null, null, null, DateLambdas.buttonContent, composer, 805306368, 510);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }

    public SettingsScreen2(StateHolder permissionState, Object handler, SettingsViewModel viewModel, StateHolder uiState, Object extra, int mode) {
        // Serves modes 2 and 3. In mode 2, handler is a NavigationController and extra the
        // calendar message state. In mode 3, handler is the permission Callback and extra a
        // Context. The mode passed in must match those contents for the casts in g to succeed.
        this.mode = mode;
        this.backupState = permissionState;
        this.scope = handler;
        this.settings = viewModel;
        this.calendarState = uiState;
        this.callback = extra;
    }

    public SettingsScreen2(SettingsViewModel viewModel, StateHolder uiState, StateHolder account, EventHandler backup, EventHandler selectedCopy) {
        // Fixes mode to 0. The view model goes to settings, the ui state to backupState, the
        // account to calendarState, the backup state to scope and the selected-copy handler to
        // callback.
        this.mode = 0;
        this.settings = viewModel;
        this.backupState = uiState;
        this.calendarState = account;
        this.scope = backup;
        this.callback = selectedCopy;
    }

    /**
     * Shared by mode 4 and the default case. In mode 4 target, host and value are an kotlinx.coroutines.CoroutineScope, an SheetStateHolder
     * and a LocalDate. In the default case they are an DatePickerStateHolder, an kotlinx.coroutines.CoroutineScope and an SheetStateHolder.
     */
    public SettingsScreen2(Object target, Object host, Object value, DateMillisState dateState, EventHandler showPicker, int mode) {
        // mode should be 4 or a value outside 0 to 4, because g sends 0 to 3 to casts that expect
        // other field contents.
        this.mode = mode;
        this.settings = target;
        this.backupState = host;
        this.calendarState = value;
        this.callback = dateState;
        this.scope = showPicker;
    }
}
