package unnamed;

import java.text.CharacterIterator;

/**
 * Implements `CharacterIterator` over a [CharSequence] without copying
 */
public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence text;
    public final int endIndex;
    /**
     * Stays between 0 and endIndex inclusive under every method that moves it; endIndex itself is
     * the past-the-end position.
     */
    public int index;

    @Override
    public final Object clone() {
        try {
            // Object.clone copies the fields, so the copy moves its own index over the same text.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        if (this.index == this.endIndex) {
            return '\uffff';
        }
        return this.text.charAt(this.index);
    }

    @Override
    public final char first() {
        this.index = 0;
        return current();
    }

    @Override
    public final int getBeginIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final char last() {
        int i = this.endIndex;
        if (i == 0) {
            this.index = i;
            return '\uffff';
        }
        this.index = i - 1;
        return this.text.charAt(this.index);
    }

    @Override
    public final char next() {
        // Stepping past the end pins index at endIndex, so calling next() with index and endIndex
        // both 5 leaves index at 5 and returns DONE.
        this.index++;
        if (this.index < this.endIndex) {
            return this.text.charAt(this.index);
        }
        this.index = this.endIndex;
        return '\uffff';
    }

    @Override
    public final char previous() {
        if (this.index <= 0) {
            return '\uffff';
        }
        this.index--;
        return this.text.charAt(this.index);
    }

    @Override
    public final char setIndex(int i) {
        if (i <= this.endIndex && i >= 0) {
            this.index = i;
            return current();
        }
        ThrowHelpers.p("invalid position");
        return (char) 0;
    }

    public CharSequenceIterator(CharSequence charSequence, int i) {
        this.text = charSequence;
        this.endIndex = i;
        this.index = 0;
    }
}
