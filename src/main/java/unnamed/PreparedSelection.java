/*
 * Fields and abstract methods that delete commands read. The text and the packed selection are
 * plain fields a caller sets, and the four boundary offsets come from a subclass. The offsets are
 * boxed Integers, so a subclass can return null.
 */
package unnamed;

/**
 * Compose foundation's prepared text selection, as DispatchFunction's delete commands read it:
 * the text ({@code g.f}), the selection packed in {@code f}, and the offsets of the previous and
 * next word ({@code e}, {@code d}) and of the line start and end ({@code c}, {@code b}).
 */
public abstract class PreparedSelection {
    public Text g;
    public long f;

    public abstract Integer e();

    public abstract Integer d();

    public abstract Integer c();

    public abstract Integer b();

    /** The text being edited. */
    public static final class Text {
        public String f;
    }
}
