package unnamed;

/** Finds character boundaries in text (Compose's emoji-aware break iterator). */
public interface CharBoundaryFinder {
    /** The start of the character that ends at or before {@code offset}, or -1. */
    int b(String text, int offset);
}
