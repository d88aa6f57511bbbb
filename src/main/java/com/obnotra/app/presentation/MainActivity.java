/*
 * Hosts the app's main screen. It applies a saved language on older Android versions, sets up
 * splash and edge-to-edge window styling, gets its dependencies through an activity component
 * manager, and shows composable content in a host view. Intents carrying the OPEN_EDITOR extra, at
 * creation and later through onNewIntent, bump a counter on the editor request bus. Each onStart
 * republishes today's date and launches a task on a lifecycle-bound scope that is created on first
 * use.
 */
package com.obnotra.app.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obnotra.appp.R;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.ActivityComponentManager;
import unnamed.ActivityHolder;
import unnamed.ActivityLifecycleScope;
import unnamed.BaseActivity;
import unnamed.CacheLoader;
import unnamed.CacheSnapshot;
import unnamed.ClassRefs;
import unnamed.ComposableContent;
import unnamed.ComposeHostView;
import unnamed.ContextCombiner;
import unnamed.DateRefresher;
import unnamed.DefaultDispatcher;
import unnamed.DispatchFunction;
import unnamed.Dispatchers2;
import unnamed.EdgeToEdgeApi31;
import unnamed.EdgeToEdgeConfig;
import unnamed.EdgeToEdgeMarkerView;
import unnamed.EdgeToEdgeStyle;
import unnamed.EdgeToEdgeStyleApi28;
import unnamed.EdgeToEdgeStyleApi29;
import unnamed.EdgeToEdgeStyleApi30;
import unnamed.EdgeToEdgeStyleApi35;
import unnamed.EditorRequestBus;
import unnamed.ExtrasBundle;
import unnamed.ExtrasHolder;
import unnamed.GeneratedComponentOwner;
import unnamed.InjectionListener;
import unnamed.InsetsApplier;
import unnamed.InsetsCallback;
import unnamed.Jobs;
import unnamed.JoinedContext;
import unnamed.LayoutDefaults;
import unnamed.LifecycleHolder;
import unnamed.Log2;
import unnamed.RootContent;
import unnamed.NodeUpdates;
import unnamed.ViewModelCBuilder;
import unnamed.ObjectUtils;
import unnamed.ObserverTask;
import unnamed.ParentJob;
import unnamed.ResultCallback;
import unnamed.SavedStateUtils;
import unnamed.ScopeTask;
import unnamed.StateHolder;
import unnamed.StringUtils;
import unnamed.ScopeRefHolder;
import unnamed.TodayProvider;
import unnamed.TodayProviderImpl;
import unnamed.VariantHolder;
import unnamed.ViewModelComponent;
import unnamed.ViewModelComponentHolder;
import unnamed.ViewModelCreator;
import unnamed.ViewModelFactory;
import unnamed.ViewModelFactoryImpl;
import unnamed.ViewModelKeys;
import unnamed.ViewModelStoreHolder;
import unnamed.ViewModelStoreUtils;
import unnamed.VoiceComponents;
import unnamed.VoiceInputHelper;
import unnamed.VoiceInputViewModel;

public final class MainActivity extends BaseActivity implements GeneratedComponentOwner {
    public static final int DEFAULT_MODE;
    public TodayProvider todayProvider;
    public EditorRequestBus editorRequestBus;
    public DateRefresher dateRefresher;
    public VoiceInputViewModel voiceInputController;
    public VoiceInputHelper voiceInputHelper;
    /**
     * Created lazily under lock by getComponentManager; volatile so the unlocked null check sees a
     * published instance.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher editorResultLauncher;

    static {
        DEFAULT_MODE = 0;
    }

    public MainActivity() {
        InjectionListener listener = new InjectionListener(this);
        ActivityHolder registry = this.contextHelper;
        registry.getClass();
        BaseActivity context = registry.context;
        // If a context is already set, the listener runs now; it is added to the list in either
        // case, so it also receives later context-available dispatches.
        if (context != null) {
            listener.onContextAvailable(context);
        }
        registry.listeners.add(listener);
        // Both launchers are registered during construction, before the activity is created; each
        // requests a single runtime permission, the first with a Log2 callback and the second with
        // a callback bound to this activity.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new Log2(25));
        editorResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallback(1, this));
    }

    @Override
    public final void attachBaseContext(Context base) {
        Context attached = null;
        // The stored tag is read only below API 33; a saved "fr", for example, builds a
        // configuration context with the French locale, while a null or blank tag keeps the base
        // context.
        if (Build.VERSION.SDK_INT < 33) {
            String tag = base.getSharedPreferences("todi_language", 0)
                    .getString("language_tag", null);
            if (tag != null && !StringUtils.isBlank(tag)) {
                Configuration config = new Configuration(
                    base.getResources().getConfiguration());
                config.setLocale(Locale.forLanguageTag(tag));
                attached = base.createConfigurationContext(config);
            }
        }
        super.attachBaseContext(attached != null ? attached : base);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped together with the component's view-model keys and a
        // builder over its application and retained components; requireNonNull fails fast if the
        // default factory is missing.
        ViewModelFactory value = (ViewModelFactory) defaultFactoryLazy.getValue();
        ViewModelComponent component = (ViewModelComponent) (ViewModelComponentHolder) VoiceComponents.resolveComponent(
                this, ViewModelComponentHolder.class);
        ViewModelKeys keys = component.viewModelKeys();
        ViewModelCBuilder snapshot = new ViewModelCBuilder(component.applicationComponent, component.retainedComponent);
        return new ViewModelFactoryImpl(keys, Objects.requireNonNull(value), snapshot);
    }

    /**
     * Double-checked creation yields at most one manager per activity even when threads race, and
     * skips the lock once the manager exists.
     */
    public final ActivityComponentManager getComponentManager() {
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    public final VoiceInputViewModel getVoiceInputController() {
        VoiceInputViewModel holder = voiceInputController;
        if (holder == null) {
            ObjectUtils.throwUninitializedProperty("voiceInputController");
            throw null;
        }
        return holder;
    }

    public final void initSavedStateExtras(Bundle savedInstanceState) {
        // super.onCreate runs here, so the window styling in onCreate happens before it, and
        // editorRequestBus is read only after it.
        super.onCreate(savedInstanceState);
        ActivityComponentManager manager = getComponentManager();
        ViewModelStoreHolder store = manager.retainedHolder;
        // The creator comes from the retained store, so its extras holder outlives configuration
        // changes, and extras are copied only while none are held.
        ExtrasHolder creator = ((ViewModelCreator) ViewModelStoreHolder.createProvider(store.storeOwner, store.factoryOwner)
                .get(ClassRefs.of(ViewModelCreator.class))).extrasHolder;
        manager.extrasHolder = creator;
        if (creator.extras == null) {
            ExtrasBundle extras = manager.activity.getDefaultViewModelCreationExtras();
            // Extras are stored only when the holder allows it; otherwise an error is logged and
            // the holder stays empty.
            if (creator.allowed) {
                creator.extras = extras;
                return;
            }
            Log2.error("setExtras should only be called for an Activity that extends ComponentActivity");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 31 ? new EdgeToEdgeApi31(this) : new VariantHolder(15, this)).setupSplashScreen();

        DispatchFunction lightDetector = new DispatchFunction(2);
        // The light style uses zero scrims and the dark style uses the default light and dark
        // scrim colours; each style gets its own detector.
        InsetsCallback lightStyle = new InsetsCallback(0, 0, lightDetector);
        int scrimLight = EdgeToEdgeConfig.defaultLightScrim;
        int scrimDark = EdgeToEdgeConfig.defaultDarkScrim;
        DispatchFunction darkDetector = new DispatchFunction(2);
        InsetsCallback darkStyle = new InsetsCallback(scrimLight, scrimDark, darkDetector);

        InsetsApplier adjuster;
        View view = getWindow().getDecorView();
        view.getClass();
        // The version-specific style is chosen once and cached in a static, so later activities
        // reuse it; API 32 gets EdgeToEdgeStyleApi30, and API 27 gets the base style.
        EdgeToEdgeStyle style = EdgeToEdgeConfig.cachedStyle;
        if (style == null) {
            if (sdkInt >= 35) {
                style = new EdgeToEdgeStyleApi35();
            } else if (sdkInt >= 30) {
                style = new EdgeToEdgeStyleApi30();
            } else if (sdkInt >= 29) {
                style = new EdgeToEdgeStyleApi29();
            } else if (sdkInt >= 28) {
                style = new EdgeToEdgeStyleApi28();
            } else {
                style = new EdgeToEdgeStyle();
            }
            EdgeToEdgeConfig.cachedStyle = style;
        }
        adjuster = new InsetsApplier(style, lightStyle, darkStyle, this, view, 1);

        // Add a hidden marker view once, unless a child already carries the style tag
        ViewGroup viewGroup = (ViewGroup) view;
        int i2 = 0;
        // Stops at the first child tagged with a style. Past the last child it adds a gone,
        // non-drawing marker tagged with the style, so a decor view that already has a marker does
        // not get a second one.
        while (true) {
            if (i2 >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                View markerView = new EdgeToEdgeMarkerView(adjuster, context);
                markerView.setTag(style);
                markerView.setVisibility(8);
                markerView.setWillNotDraw(true);
                viewGroup.addView(markerView);
                break;
            }
            View child = viewGroup.getChildAt(i2);
            if (child == null) {
                // A null child inside the counted range is treated as an index error.
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeStyle) {
                break;
            }
            i2++;
        }

        // The adjuster runs once now, and then the window gets the style's settings.
        adjuster.run();
        Window window = getWindow();
        window.getClass();
        style.apply(window);

        initSavedStateExtras(savedInstanceState);

        Intent intent = getIntent();
        // getIntent can be null, and the extra defaults to false, so only an explicit true
        // requests the editor.
        if (intent != null && intent.getBooleanExtra("com.obnotra.app.extra.OPEN_EDITOR", false)) {
            EditorRequestBus bus = editorRequestBus;
            if (bus == null) {
                ObjectUtils.throwUninitializedProperty("editorRequestBus");
                throw null;
            }
            MutableStateFlow editorState = bus.requests;
            // A state flow ignores a value equal to its current one, so the counter is incremented
            // (for example 4 becomes 5), which gives each editor request a new value that
            // collectors see.
            editorState.setValue(((Number) editorState.getValue()).longValue() + 1L);
        }

        RootContent contentSlot = new RootContent(12, this);
        ComposableContent content = new ComposableContent(-673845360, contentSlot, true);

        View existingView = getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = ((ViewGroup) existingView).getChildAt(0);
        // When the content frame's first child is already a host view, that view is reused and
        // only its content is replaced.
        ComposeHostView existingComposeView = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null);
            existingComposeView.setContent(content);
            return;
        }
        ComposeHostView composeView = new ComposeHostView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Each owner tag is set only when none is found on the decor view, so the content can
        // resolve this activity as lifecycle, view-model store and saved-state owner without
        // replacing existing owners.
        if (NodeUpdates.findLifecycleOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewModelStoreUtils.findViewTreeViewModelStoreOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateUtils.findSavedStateOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, LayoutDefaults.defaultLayoutParams);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the extras stored in initSavedStateExtras, so the retained holder drops this
        // activity's creation extras when it is destroyed.
        ExtrasHolder target = getComponentManager().extrasHolder;
        if (target != null) {
            target.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same counter bump as in onCreate, for intents delivered to the running instance.
        if (intent.getBooleanExtra("com.obnotra.app.extra.OPEN_EDITOR", false)) {
            EditorRequestBus bus = editorRequestBus;
            if (bus == null) {
                ObjectUtils.throwUninitializedProperty("editorRequestBus");
                throw null;
            }
            MutableStateFlow editorState = bus.requests;
            editorState.setValue(((Number) editorState.getValue()).longValue() + 1L);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        TodayProvider todayProvider = this.todayProvider;
        if (todayProvider == null) {
            ObjectUtils.throwUninitializedProperty("todayProvider");
            throw null;
        }
        MutableStateFlow internalState = ((TodayProviderImpl) todayProvider).todayState;
        // Today's date is republished on every start, so a day change while the activity was
        // stopped is picked up.
        LocalDate freshDate = LocalDate.now();

        internalState.getClass();
        internalState.setValue(freshDate);

        LifecycleHolder lifecycle = this.lifecycleHolder;
        lifecycle.getClass();
        ScopeRefHolder scopeHolder = lifecycle.scopeHolder;
        ActivityLifecycleScope scope;
        // Reuse the lifecycle's coroutine scope, or create and publish one if none is set yet
        lookup:
        while (true) {
            // The scope is read from an atomic reference; when none is set, one is built with a
            // supervisor job on the immediate main dispatcher and published with compareAndSet.
            scope = (ActivityLifecycleScope) ((AtomicReference) scopeHolder.scopeRef).get();
            if (scope != null) {
                break;
            }
            ParentJob job = Jobs.supervisorJob();
            DefaultDispatcher defaultDispatcher = Dispatchers2.defaultDispatcher;
            JoinedContext scopeContext = ContextCombiner.plus(job, Dispatchers2.main.immediate);
            scope = new ActivityLifecycleScope(lifecycle, scopeContext);
            AtomicReference scopeRef = (AtomicReference) scopeHolder.scopeRef;
            do {
                if (scopeRef.compareAndSet(null, scope)) {
                    DefaultDispatcher registeredDispatcher = Dispatchers2.defaultDispatcher;
                    // Only the thread whose compareAndSet succeeds launches the scope's setup
                    // task. If another thread publishes first, the inner loop exits and the outer
                    // loop reads and uses that scope.
                    CacheLoader.launch(scope, Dispatchers2.main.immediate, null, new ScopeTask(4, null, scope), 2);
                    break lookup;
                }
            } while (scopeRef.get() == null);
        }

        // The screen's own task is launched on the lifecycle scope on every start.
        CacheLoader.launch(scope, null, null, new ObserverTask(10, null, this), 3);
    }
}
