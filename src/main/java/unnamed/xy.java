package unnamed;

/** A Compose value read by DispatchFunction case 26. */
public final class xy {
}
