package unnamed;

/** A one-argument function (kotlin's Function1) with its body under the name k. */
public interface UnaryCallback extends Continuation2 {
    @Override
    Object k(Object value);
}
