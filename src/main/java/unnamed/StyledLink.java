/*
 * Lets callers read a link's styles without knowing its concrete class.
 */
package unnamed;

/** Compose's LinkAnnotation; {@code a} gives its styles. */
public interface StyledLink {
    LinkStyles a();
}
