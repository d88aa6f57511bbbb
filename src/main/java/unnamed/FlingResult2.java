/*
 * An immutable pair of a distance coefficient and a velocity coefficient, with equality, hash and
 * string form based on their values.
 */
package unnamed;

public final class FlingResult2 {
    public final float distanceCoefficient;
    public final float velocityCoefficient;

    public FlingResult2(float f, float f2) {
        this.distanceCoefficient = f;
        this.velocityCoefficient = f2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
            // equals consistent with Float.hashCode.
            return (obj instanceof FlingResult2) && Float.compare(this.distanceCoefficient, ((FlingResult2) obj).distanceCoefficient) == 0 && Float.compare(this.velocityCoefficient, ((FlingResult2) obj).velocityCoefficient) == 0;
        }
        return true;
    }

    public final int hashCode() {
        return (Float.hashCode(this.distanceCoefficient) * 31) + Float.hashCode(this.velocityCoefficient);
    }

    public final String toString() {
        return Transactions.finishWithFloat(new StringBuilder("FlingResult(distanceCoefficient=").append(this.distanceCoefficient).append(", velocityCoefficient="),
                this.velocityCoefficient, ')');
    }
}
