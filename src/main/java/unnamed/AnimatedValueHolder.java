/*
 * Holds one animated value with its transition spec, start offset and last frame time, plus an
 * active flag set to true at construction. dispose() clears that flag and then runs the finish
 * callback. currentValue() gets its result by passing the current spec to the owner's field b.
 */
package unnamed;

public final class AnimatedValueHolder {
	public final StateOwner owner;
	public final Object key;
	public final long timeoutMillis;
	public final Callback onFinished;
	public final MutableValue valueState;
	public Transition spec;
	public long startOffset;
	public long lastFrameTime;
	public final MutableValue isActive;

	public AnimatedValueHolder(Object initialValue, StateOwner owner, Transition spec, long startOffset, Object key, long timeoutMillis, Callback onFinished) {
		this.owner = owner;
		this.key = key;
		this.timeoutMillis = timeoutMillis;
		this.onFinished = onFinished;
		this.valueState = BooleanHolder.H(initialValue);
		this.spec = ComposableLambdas.k(spec);
		this.startOffset = startOffset;
		// Starts at Long.MIN_VALUE, below any real timestamp.
		this.lastFrameTime = Long.MIN_VALUE;
		this.isActive = BooleanHolder.H(Boolean.TRUE);
	}

	public final void dispose() {
		this.isActive.setValue(Boolean.FALSE);
		this.onFinished.a();
	}

	public final Object currentValue() {
		return this.owner.b.k(this.spec);
	}
}
