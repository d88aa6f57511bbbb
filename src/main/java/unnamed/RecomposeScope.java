/*
 * Adapts Compose's restart scope to the app's Composer wrapper. The constructor registers one
 * bridging block on the real scope, and that block reads updateBlock only when Compose restarts
 * the group, so the lambda can be set after construction. While updateBlock is null, a restart
 * does nothing.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The scope that a restart group ends with. The app's composables store their restart
 * lambda in {@link #updateBlock}; Compose calls it back with its composer, which the lambda
 * receives as ours.
 */
public final class RecomposeScope implements ScopeUpdateScope {
    private final ScopeUpdateScope real;
    public Function2 updateBlock;

    RecomposeScope(ScopeUpdateScope real) {
        this.real = real;
        real.updateScope((composer, changed) -> {
            if (updateBlock != null) {
                updateBlock.invoke(Composer.wrap(composer), changed);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> block) {
        // This replaces the bridge on the real scope, so updateBlock is no longer called.
        real.updateScope(block);
    }
}
