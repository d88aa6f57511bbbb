/*
 * Runs one animation frame per call. invoke takes a frame time as a Long and builds a fresh
 * AnimatedValueHolder from the state's converter and current value, the target, the transition and
 * that time. It advances the holder with AnimationRunner.runFrame and then publishes it through
 * holderRef.element.
 */
package unnamed;

import kotlin.Unit;

public final class AnimationFlowCollector implements CacheCallback {
   public final ObjectRef holderRef;
   public final Object targetValue;
   public final AnimationState state;
   public final Transition transition;
   public final SpringParams spec;
   public final float durationScale;
   public final CacheCallback onFrame;

   public AnimationFlowCollector(ObjectRef holderRef, Object targetValue, AnimationState state, Transition transition, SpringParams spec, float durationScale, CacheCallback onFrame) {
      this.holderRef = holderRef;
      this.targetValue = targetValue;
      this.state = state;
      this.transition = transition;
      this.spec = spec;
      this.durationScale = durationScale;
      this.onFrame = onFrame;
   }

   @Override
   public final Object invoke(Object frameTimeArg) {
      long frameTime = (Long) frameTimeArg;
      AnimationState state = this.state;
      ValueConverter converter = state.getConverter();
      Object currentValue = state.getValue();
      SpringParams spec = this.spec;
      // The callback is rebuilt from spec on every call, so each frame's holder gets its own.
      AnimationCallback callback = new AnimationCallback(1, spec);
      Object targetValue = this.targetValue;
      Transition transition = this.transition;
      AnimatedValueHolder holder = new AnimatedValueHolder(targetValue, converter, transition, frameTime, currentValue, frameTime, callback);
      // runFrame runs before the holder is stored, so holderRef still points to the previous
      // holder while this frame is computed.
      AnimationRunner.runFrame(holder, frameTime, this.durationScale, state, spec, this.onFrame);
      this.holderRef.element = holder;
      return Unit.INSTANCE;
   }
}
