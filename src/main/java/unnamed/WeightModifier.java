/*
 * Adds a weight element to a modifier and caps infinite weights at Float.MAX_VALUE. Weights that
 * are not positive, including NaN, are reported through Preconditions2.a.
 */
package unnamed;

public final class WeightModifier implements WeightedModifierFactory {
	@Override
	public final Modifier a(Modifier m, float weight) {
		if (!(weight > 0.0f)) Preconditions2.a("invalid weight; must be greater than zero");
		return m.e(new WeightSpec(weight > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true));
	}
}
