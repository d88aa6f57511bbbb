/*
 * Exposes kotlin.Unit's single instance as a Java constant; the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

/** kotlin.Unit as SearchTaskSections names it. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
