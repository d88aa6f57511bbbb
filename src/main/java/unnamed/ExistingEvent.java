/*
 * A ValuePair subtype that adds nothing beyond its type.
 */
package unnamed;

/** A word and its value in RussianDateTimeLexicon's tables. */
public final class ExistingEvent extends ValuePair {
    public ExistingEvent(Object first, Object second) {
        super(first, second);
    }
}
