/*
 * Shared spring specs, each built once by FlowHelper.z. The first argument is 0.9 for the bounce
 * variants (300, 700 and 1400) and 1.0 for the others (800, 1600 and 3800).
 */
package unnamed;

public final class SpringSpecs {
	public static final SpringSpecs INSTANCE = new SpringSpecs();
	public static final SpringSpec mediumBounceSpring = FlowHelper.z(0.9f, 700.0f, null, 4);
	public static final SpringSpec stiffBounceSpring = FlowHelper.z(0.9f, 1400.0f, null, 4);
	public static final SpringSpec lowBounceSpring = FlowHelper.z(0.9f, 300.0f, null, 4);
	public static final SpringSpec stiffNoBounceSpring = FlowHelper.z(1.0f, 1600.0f, null, 4);
	public static final SpringSpec fastSnapSpring = FlowHelper.z(1.0f, 3800.0f, null, 4);
	public static final SpringSpec mediumNoBounceSpring = FlowHelper.z(1.0f, 800.0f, null, 4);
}
