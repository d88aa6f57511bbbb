/*
 * Exposes eight spring converters and a default interaction source as static constants copied from
 * DefaultConverters. The static block checks a fixed percent of 100 against the range [0, 100].
 */
package unnamed;

public abstract class PercentDefaults {
	public static final SpringConverter firstConverter = DefaultConverters.d;
	public static final SpringConverter secondConverter = DefaultConverters.h;
	public static final SpringConverter thirdConverter = DefaultConverters.g;
	public static final SpringConverter fourthConverter = DefaultConverters.e;
	public static final SpringConverter fifthConverter = DefaultConverters.f;
	public static final SpringConverter sixthConverter = DefaultConverters.b;
	public static final SpringConverter seventhConverter = DefaultConverters.c;
	public static final SpringConverter eighthConverter = DefaultConverters.a;
	public static final InteractionSourceHolder defaultInteractionSource = DefaultConverters.i;

	// range check of the fixed 100 percent value
	static {
		// Both bounds are inclusive, so 100 passes and Preconditions.a is not reached.
		if (100.0f < 0.0f || 100.0f > 100.0f) Preconditions.a("The percent should be in the range of [0, 100]");
	}
}
