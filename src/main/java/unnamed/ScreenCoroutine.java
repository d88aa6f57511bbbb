/*
 * Flow operator that runs body over the source flow, collecting through a CollectLambda inside a
 * new scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;

public final class ScreenCoroutine extends FlowOperator {

   public final ComposableFunction3 body;


   public ScreenCoroutine(ComposableFunction3 body, Flow source, CoroutineContext config, int capacity, BufferOverflow buffer) {
      super(source, config, capacity, buffer);
      this.body = body;
   }


   @Override
   public final ChannelFlow create(CoroutineContext config, int capacity, BufferOverflow buffer) {
      // Called when the flow is fused with a new context, capacity or overflow policy; the copy
      // keeps the same body and source.
      return new ScreenCoroutine(this.body, this.flow, config, capacity, buffer);
   }


   @Override
   public final Object runSuspend(FlowCollector collector, Continuation completion) {
      Object result = FlowHelper.scoped(new CollectLambda(this, collector, (Completion)null), completion);
      // The suspended marker is returned unchanged so the caller suspends; any other result means
      // collection finished, reported as Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
   }
}
