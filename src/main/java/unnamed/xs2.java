package unnamed;

/** Compose's TextFieldValue: text, selection and composition. */
public final class xs2 {
    public final ne text;
    public final long selection;
    public final Object composition;

    public xs2(ne text, long selection, Object composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }
}
