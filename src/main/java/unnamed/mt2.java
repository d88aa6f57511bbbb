package unnamed;

/** The value that DispatchFunction case 26 receives and ignores. */
public final class mt2 {
}
