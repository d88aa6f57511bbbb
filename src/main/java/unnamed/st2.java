package unnamed;

/** Compose's TextLinkStyles: the plain, focused, hovered and pressed styles. */
public final class st2 {
    public xi2 a;
    public Object b;
    public Object c;
    public Object d;
}
