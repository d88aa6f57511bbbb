/*
 * A mutable holder of four public fields, all null until assigned.
 */
package unnamed;

/** Compose's TextLinkStyles: the plain, focused, hovered and pressed styles. */
public final class LinkStyles {
    public SpanStyleValue a;
    public Object b;
    public Object c;
    public Object d;
}
