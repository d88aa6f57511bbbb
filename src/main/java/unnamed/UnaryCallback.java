/*
 * A Function1 whose body must be written as k. invoke reaches k through UnaryFunction's default,
 * and place goes through invoke.
 */
package unnamed;

/** A one-argument function (kotlin's Function1) with its body under the name k. */
public interface UnaryCallback extends UnaryFunction {
    @Override
    Object k(Object value);
}
