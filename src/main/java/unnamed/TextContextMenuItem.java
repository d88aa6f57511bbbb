/*
 * Context menu entry that stores a label b, an int c and a function d. toString prints the key,
 * the quoted label and c, labelled as leadingIcon.
 */
package unnamed;

public final class TextContextMenuItem extends ContextMenuEntry {
    public final String b;
    public final int c;
    public final UnaryFunction d;

    public TextContextMenuItem(Object obj, String str, int i, UnaryFunction no) {
        super(obj);
        this.b = str;
        this.c = i;
        this.d = no;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TextContextMenuItem(key=");
        sb.append(this.key);
        sb.append(", label=\"");
        sb.append(this.b);
        sb.append("\", leadingIcon=");
        return StringBuilders.appendAndClose(sb, this.c, ')');
    }
}
