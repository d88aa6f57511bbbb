package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument function (kotlin's Function1) with its body under the name k. */
public interface no0 extends Function1<Object, Object> {
    Object k(Object value);

    @Override
    default Object invoke(Object value) {
        return k(value);
    }
}
