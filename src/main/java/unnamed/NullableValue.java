/*
 * Wraps one value and compares and hashes by it. A null value hashes to 0, and a FailureValue
 * prints its own text instead of Value(...).
 */
package unnamed;

public final class NullableValue {
    public static final NullMarker NULL_SENTINEL = new NullMarker();
    public final Object value;

    public NullableValue(Object obj) {
        this.value = obj;
    }

    /**
     * Any NullMarker instance, including NULL_SENTINEL, becomes null. Every other value is
     * returned as is.
     */
    public static final Object unwrapValue(Object value) {
        if (value instanceof NullMarker) {
            return null;
        }
        return value;
    }

    public final boolean equals(Object other) {
        if (other instanceof NullableValue) {
            Object obj = this.value;
            Object other2 = ((NullableValue) other).value;
            // Equality is delegated to EqualityUtil.areEqual on the two wrapped values.
            return EqualityUtil.areEqual(obj, other2);
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        Object obj = this.value;
        if (obj instanceof FailureValue) {
            return ((FailureValue) obj).toString();
        }
        return "Value(" + obj + ')';
    }
}
