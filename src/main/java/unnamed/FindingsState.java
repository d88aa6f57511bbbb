package unnamed;

/** The value that DispatchFunction case 0 receives and ignores. */
public final class FindingsState {
}
