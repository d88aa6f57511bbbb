package unnamed;

public final class ScreenCoroutine extends FlowOperator {

   public final ComposableFunction3 body;


   public ScreenCoroutine(ComposableFunction3 body, FlowSource source, ChannelConfig config, int capacity, ProducerBuffer buffer) {
      super(source, config, capacity, buffer);
      this.body = body;
   }


   @Override
   public final BaseChannelFlow create(ChannelConfig config, int capacity, ProducerBuffer buffer) {
      // Keeps the same body and source and changes only the channel settings, config, capacity and
      // buffer.
      return new ScreenCoroutine(this.body, this.flow, config, capacity, buffer);
   }


   @Override
   public final Object runSuspend(SuspendStep collector, Completion completion) {
      Object result = FlowHelper.scoped(new CollectLambda(this, collector, (Completion)null), completion);
      // Passes COROUTINE_SUSPENDED through so the caller suspends too. Any other result is
      // replaced by Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
   }
}
