/*
 * Holds kotlin's suspension marker as a constant, which callers compare by identity against
 * suspend calls' return values.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineSingletons {
    /** What a suspend function returns when it has suspended. */
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}
