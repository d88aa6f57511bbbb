/*
 * Continuation for a suspended await call. On resume it stores the result, sets the sign bit of
 * labelBits and calls SuspendHelpers.await again with itself.
 */
package unnamed;

public final class ContinuationWrapper extends BaseContinuation {
    public SuspendSlot owner;
    public Object result;
    public int labelBits;

    public ContinuationWrapper(Completion completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return SuspendHelpers.await(null, null, this);
    }
}
