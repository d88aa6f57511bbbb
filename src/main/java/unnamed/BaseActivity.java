/*
 * A base activity exposing helpers built at construction: a context-listener holder bound to this
 * activity, a lifecycle holder, a main-thread handler and a lazily made view-model factory.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;

/**
 * AndroidX's ComponentActivity with the parts of it that the activity reads directly: its
 * context listeners, its lifecycle's scope holder and the default view-model factory.
 */
public abstract class BaseActivity extends ComponentActivity {
    public final ActivityHolder contextHelper = new ActivityHolder(this);
    public final LifecycleHolder lifecycleHolder = new LifecycleHolder(getLifecycle());
    /** The main thread's handler, on which results are handed back (DispatchRunnable kind 2). */
    public final android.os.Handler dispatcher = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Built from super's factory on first read. Because it goes through BaseActivity.super, a
     * subclass override of getDefaultViewModelProviderFactory isn't used here.
     */
    public final Lazy defaultFactoryLazy = new LazyValue(() -> ViewModelFactory.of(BaseActivity.super.getDefaultViewModelProviderFactory()));

    @Override
    public ExtrasBundle getDefaultViewModelCreationExtras() {
        // Each call returns a new ExtrasBundle that wraps super's extras.
        return new ExtrasBundle(super.getDefaultViewModelCreationExtras());
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }
}
