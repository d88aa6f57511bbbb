package unnamed;

/** Compose's AnnotatedString. */
public final class ne {
}
