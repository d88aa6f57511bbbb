/*
 * Names a ValuePair for parser results and adds nothing to it beyond the two-value constructor.
 */
package unnamed;

/** The pair that RuDateParser's number and period readers return: a value and a token count or index. */
public final class LexiconEntry extends ValuePair {
    public LexiconEntry(Object first, Object second) {
        super(first, second);
    }
}
