package unnamed;

public final class ScrollAxisRange {
    public final Callback maxValue;
    public final Callback value;

    public ScrollAxisRange(Callback callback, Callback callback2) {
        this.value = callback;
        this.maxValue = callback2;
    }

    public final String toString() {
        // Each callback must return a Number, or the cast throws.
        return "ScrollAxisRange(value=" + ((Number) this.value.get()).floatValue() + ", maxValue=" + ((Number) this.maxValue.get()).floatValue() + ", reverseScrolling=false)";
    }
}
