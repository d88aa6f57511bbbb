/*
 * Supplies a duration as a long, in whatever unit the implementer uses.
 */
package unnamed;

public interface DurationSource {
    long getDuration();
}
