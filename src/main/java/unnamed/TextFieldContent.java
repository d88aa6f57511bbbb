/*
 * Immutable holder of a field's annotated text, its selection held as one long, and a composition
 * object, all fixed in the constructor.
 */
package unnamed;

/** Compose's TextFieldValue: text, selection and composition. */
public final class TextFieldContent {
    public final AnnotatedText text;
    public final long selection;
    public final Object composition;

    public TextFieldContent(AnnotatedText text, long selection, Object composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }
}
