/*
 * Holds the state of a suspended SuspendingOperation.execute call. Resuming stores the result,
 * sets label's top bit, and calls execute again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumableContinuation extends BaseContinuation {
   public SuspendingOperation savedOperation;
   public Object result;
   public int label;
   public Object savedValue;
   public final SuspendingOperation owner;

   public ResumableContinuation(SuspendingOperation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit is set on top of the existing label bits, so the lower bits stay as they were.
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, this);
   }
}
