/*
 * Wraps one Compose composable lambda so it can be passed where the app expects its own content
 * and lambda types, and invoked from either side. When it is built from an app body,
 * ComposerAdapter wraps the body so the body receives the app's Composer. The invoke methods go
 * the other way, unwrapping the composer before calling into Compose.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

/**
 * A composable lambda (Compose's ComposableLambda) over an app body: real composables call
 * it with their composer and scope, and the body gets ours.
 */
public class ComposableContent implements SlotContent, Lambda2, Arrangement, Function3<Object, Object, Object, Object> {
    public final ComposableLambda lambda;

    public ComposableContent(int key, Object block, boolean tracked) {
        // The adapter is chosen by the block's arity, so a body that takes a scope gets
        // ScopedComposerAdapter.
        this(ComposableLambdaKt.composableLambdaInstance(key, tracked, ComposerAdapter.of(block)));
    }

    /** A composable lambda written in Kotlin, which takes Compose's composer as it is. */
    public static ComposableContent of(int key, Object block) {
        return new ComposableContent(ComposableLambdaKt.composableLambdaInstance(key, false, block));
    }

    ComposableContent(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed must be a boxed Integer. The composer handed in may be the app's wrapper or
        // Compose's own; unwrap accepts both.
        return lambda.invoke(Composer.unwrap((androidx.compose.runtime.Composer) composer), (Integer) changed);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return lambda.invoke(scope, Composer.unwrap((androidx.compose.runtime.Composer) composer), (Integer) changed);
    }
}
