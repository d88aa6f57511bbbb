package unnamed;

/** A Compose State as the first commit's code reads it. */
public interface StateHolder {
    Object getValue();
}
