/*
 * Composable body of the settings screen: given a content scope, a composer and a change mask, it
 * emits one column holding a top bar, a run of titled sections and a footer line. Each section
 * takes a localized title from string resources and a content lambda built from the shared view
 * model and state holders handed to the constructor. Between the notification-colors and global
 * sections, it reads the color and UI states directly and passes them to ScaffoldHelper.n. When
 * the composer reports nothing to do, the whole body is skipped.
 */
package unnamed;

import android.content.Context;

import com.obnotra.appp.R;

import kotlin.Unit;

public final class SettingsScreen implements ComposableFunction3 {
	/**
	 * Passed to ScaffoldHelper.g together with the screen title.
	 */
	public final Callback onBack;
	public final Callback modifier;
	/**
	 * Shared by nearly every section lambda below.
	 */
	public final SettingsViewModel settingsState;
	/**
	 * Read in invoke as a SettingsUiState and also handed to most section lambdas.
	 */
	public final StateHolder themeState;
	public final Context context;
	public final StateHolder voiceState;
	public final EventHandler retentionState;
	public final StateHolder calendarState;
	public final NavigationController calendarController;
	public final StateHolder calendarEvents;
	public final StateHolder notificationState;
	/**
	 * Used by both the notifications and the global sections.
	 */
	public final Callback onNotificationsClick;
	public final EventHandler notificationColorState;
	public final StateHolder colorState;
	public final EventHandler globalState;
	public final EventHandler globalEvents;
	public final StateHolder backupState;
	public final EventHandler backupEvents;
	public final EventHandler backupOptions;

	/**
	 * Only stores the references; several arguments declared as EventHandler are kept in
	 * StateHolder fields.
	 */
	public SettingsScreen(Callback onBack, Callback modifier, SettingsViewModel settingsState,
						  EventHandler themeState, Context context, EventHandler voiceState, EventHandler retentionState,
						  EventHandler calendarState, NavigationController calendarController, EventHandler calendarEvents,
						  EventHandler notificationState, Callback onNotificationsClick, EventHandler notificationColorState,
						  EventHandler colorState, EventHandler globalState, EventHandler globalEvents, EventHandler backupState,
						  EventHandler backupEvents, EventHandler backupOptions) {
		this.onBack = onBack; this.modifier = modifier; this.settingsState = settingsState;
		this.themeState = themeState; this.context = context; this.voiceState = voiceState;
		this.retentionState = retentionState; this.calendarState = calendarState;
		this.calendarController = calendarController; this.calendarEvents = calendarEvents;
		this.notificationState = notificationState; this.onNotificationsClick = onNotificationsClick;
		this.notificationColorState = notificationColorState; this.colorState = colorState;
		this.globalState = globalState; this.globalEvents = globalEvents;
		this.backupState = backupState; this.backupEvents = backupEvents;
		this.backupOptions = backupOptions;
	}

	@Override
	public final Object invoke(Object inner1, Object inner2, Object inner3) {
		ContentScope $this$invoke = (ContentScope) inner1;
		Composer composer = (Composer) inner2;
		int $changed = (Integer) inner3;
		$this$invoke.getClass();
		// When bits 1 and 2 of $changed are both clear, the scope's state comes from composer.f: 4
		// if it returns true, else 2.
		if ((6 & $changed) == 0) { $changed |= composer.f($this$invoke) ? 4 : 2; }
		// The second argument is false only when bits 1 and 4 are set and bit 0 is clear (for
		// example $changed 18); if O returns false, R() runs instead of the body.
		if (!composer.O($changed & 1, ($changed & 19) != 18)) {
			composer.R();
		} else {
			// The column fills the available size, takes padding from the scope, and is then
			// combined with what ComposeUtils.B returns.
			final Modifier modifier = ComposeUtils.D(PaddingKit.L(FillSizeModifiers.c, $this$invoke),
				ComposeUtils.B(composer));
			androidx.compose.ui.layout.MeasurePolicy colorScheme = ColumnMeasurePolicies.a(DefaultArrangements.c, Palette.r, composer, 0);
			// Key hash derived from composer.T and written to the node below through
			// NodeUpdates.w.
			int currentCompositeKeyHash = Long.hashCode(composer.T);
			StateValue stateValue = composer.l();
			Modifier modifier2 = ObjectUtils.g0(composer, modifier);

			// emit the layout node, creating it when inserting and reusing it otherwise
			ComposeConstants.companion.getClass();
			ComposeKey setCompositeKeyHash = ComposerKeys.b;
					composer.a0();
					if (composer.S) {
						composer.k(setCompositeKeyHash);
					} else {
						composer.k0();
					}

			// These writes must follow the create-or-reuse step because they target the current
			// node: the measure policy, the composer's l() value, the key hash, key h, and last
			// the modifier built by ObjectUtils.g0.
			NodeUpdates.H(composer, ComposerKeys.f, colorScheme);
			NodeUpdates.H(composer, ComposerKeys.e, stateValue);
			NodeUpdates.w(composer, currentCompositeKeyHash,
				ComposerKeys.g);
			NodeUpdates.F(composer, ComposerKeys.h);
			NodeUpdates.H(composer, ComposerKeys.d, modifier2);
			String label = StringResources.W(R.string.nav_settings,
					composer);
			// The flags 432 and 96 are passed through unchanged.
			ScaffoldHelper.g(label, null, 0, true, this.onBack,
					null, null, this.modifier, composer, 432, 96);
			String label2 = StringResources.W(R.string.settings_theme,
					composer);
			// Every section follows one pattern: SettingsSection.f gets a title and a lambda
			// wrapped by ComposableLambdas.w under its own fixed integer key, plus the same
			// trailing 48.
			SettingsSection.f(label2,
					ComposableLambdas.w(-1248458669,
							new SettingsRowLambda(this.settingsState, this.themeState, 0), composer),
							composer, 48);
			String label3 = StringResources.W(R.string.settings_language,
					composer);
			SettingsSection.f(label3,
					ComposableLambdas.w(-1065003652,
							new SettingsLambdaFactory(13,
									this.settingsState, this.context, this.themeState, false), composer),
									composer, 48);
			String label4 = StringResources.W(R.string.settings_voice,
					composer);
			SettingsSection.f(label4,
					ComposableLambdas.w(106205019,
							new SettingsLambdaFactory(this.settingsState,
							this.themeState, this.voiceState, 14),
							composer), composer, 48);
			String label5 = StringResources.W(R.string.settings_navigation,
					composer);
			SettingsSection.f(label5,
					ComposableLambdas.w(1277413690,
							new SettingsRowLambda(this.themeState, this.settingsState), composer),
							composer, 48);
			String label6 = StringResources.W(R.string.settings_carry_over,
					composer);
			SettingsSection.f(label6,
					ComposableLambdas.w(-1846344935,
							new SettingsRowLambda(this.settingsState, this.themeState, 2), composer),
							composer, 48);
			String label7 = StringResources.W(R.string.settings_completed,
					composer);
			SettingsSection.f(label7,
					ComposableLambdas.w(-675136264,
							new SettingsRowLambda(this.settingsState, this.themeState, 3), composer),
							composer, 48);
			String label8 = StringResources.W(R.string.settings_retention,
					composer);
			SettingsSection.f(label8,
					ComposableLambdas.w(496072407,
							new SettingsLambdaFactory((Object) this.retentionState, (Object) this.settingsState,
									(Object) this.themeState, 0), composer),
									composer, 48);
			String label9 = StringResources.W(R.string.settings_calendar,
					composer);
			SettingsSection.f(label9,
					ComposableLambdas.w(1667281078,
							new SettingsScreen2(this.calendarState,
									this.calendarController, this.settingsState,
									this.themeState, this.calendarEvents, 2), composer),
									composer, 48);
			String label10 = StringResources.W(R.string.settings_notifications,
					composer);
			SettingsSection.f(label10,
					ComposableLambdas.w(-1456477547,
							new SettingsScreen2(this.notificationState,
									this.onNotificationsClick, this.settingsState,
									this.themeState, this.context, 3), composer),
									composer, 48);
			String label11 = StringResources.W(R.string.settings_scope,
					composer);
			SettingsSection.f(label11,
					ComposableLambdas.w(-285268876,
							new SettingsRowLambda(this.settingsState,
									this.themeState, 4), composer),
									composer, 48);
			String label12 = StringResources.W(R.string.settings_notification_colors,
					composer);
			SettingsSection.f(label12,
					ComposableLambdas.w(1651630148,
							new ComposableLambdaFactory(19,
									this.notificationColorState, this.themeState), composer),
							composer, 48);
			// Reads the current values directly here and not inside a section lambda.
			ScreenState screenState = (ScreenState) this.colorState.getValue();
			SettingsUiState viewModel = (SettingsUiState) this.themeState.getValue();
			// The getClass calls throw NullPointerException if the state value or its n field is
			// null.
			viewModel.getClass();
			LockScreenMode repository = viewModel.n;
			// Built from the k, l and m fields of the current UI state.
			SettingsParams settingsParams = new SettingsParams(viewModel.k, viewModel.l, viewModel.m);
			repository.getClass();
			// Reads themeState again here to take its o field.
			ScaffoldHelper.n(screenState, settingsParams, ((SettingsUiState) this.themeState.getValue()).o,
				composer, 0);
			String label13 = StringResources.W(R.string.settings_global,
					composer);
			SettingsSection.f(label13,
					ComposableLambdas.w(-1472128477,
							new SettingsEditorLambda(this.notificationState,
									this.onNotificationsClick, this.settingsState,
									this.globalState, this.globalEvents, this.themeState), composer),
									composer, 48);
			String label14 = StringResources.W(R.string.settings_backup,
					composer);
			SettingsSection.f(label14,
					ComposableLambdas.w(-300919806,
							new SettingsScreen2(this.settingsState,
									this.themeState, this.backupState, this.backupEvents, this.backupOptions), composer),
									composer, 48);
			// Footer: the app name followed by a fixed version suffix, in color A of AppColors and
			// text style l of ThemeTypography.
			TextComposable.b(StringResources.W(R.string.app_name, composer) + " \u00b7 v1.0",
					PaddingKit.O(new ColumnAlignModifier(Palette.s), 0.0F, 24.0F, 1),
					((AppColors) composer.j(AppColorKeys.a)).A, 0L, 0L, null, 0L,
					0, false, 0, 0, ((ThemeTypography) composer.j(MaterialThemeKeys.a)).l,
					composer, 0, 0, 131064);

			// Runs after all children are emitted and pairs with the a0 call made before the node
			// was created.
			composer.p(true);
		}
		// Both the skipped path and the composed path return Unit.
		return Unit.INSTANCE;
	}
}
