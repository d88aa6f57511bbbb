/*
 * Holds the state of a suspended SuspendingCall.call. Resuming stores the result, sets label's top
 * bit, and calls call again with this continuation.
 */
package unnamed;

public final class SuspendingCallContinuation extends BaseContinuation {
   public PendingItem savedItem;
   public Object[] savedArray;
   public int savedIndex;
   public int savedCount;
   public Object result;
   public int label;
   public final SuspendingCall owner;

   public SuspendingCallContinuation(SuspendingCall owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit is set on top of the existing label bits, so the lower bits stay as they were.
      this.label |= Integer.MIN_VALUE;
      return this.owner.call(null, this);
   }
}
