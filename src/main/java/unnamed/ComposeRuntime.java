package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function2;

/** Compose's Composer.Empty: what rememberedValue gives for a slot with nothing remembered. */
final class ComposerCompanion {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerCompanion() {
    }
}

final class ComposerFlags {
    private ComposerFlags() {
    }

    /** Compose's updateChangedFlags: the flags a restart passes on. */
    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

/** Compose's composable lambdas. */
final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda: a lambda kept across recompositions that calls the block with our composer. */
    public static SlotContent remember(int key, Function2 block, Composer composer) {
        ComposableLambda lambda = ComposableLambdaKt.rememberComposableLambda(key, true, new ComposerAdapter(block), composer.real, 0);
        return (c, changed) -> lambda.invoke((androidx.compose.runtime.Composer) c, (Integer) changed);
    }
}

/** Hands a first-commit composable lambda the composer as ours. */
final class ComposerAdapter implements Function2<Object, Object, Object> {
    private final Function2 block;

    ComposerAdapter(Function2 block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return block.invoke(Composer.wrap(composer), changed);
    }
}

/** Android's composition locals. */
final class AndroidLocals {
    public static final androidx.compose.runtime.CompositionLocal LOCAL_CONTEXT = AndroidCompositionLocals_androidKt.getLocalContext();

    private AndroidLocals() {
    }
}
