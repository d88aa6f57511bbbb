/*
 * A Kotlin Function1 whose body can be written under invoke, k or place. The defaults call invoke
 * to k, k to place and place back to invoke, so overriding any one closes the ring, while
 * overriding none recurses until the stack overflows.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function (kotlin's Function1) whose body is written under one of the names that
 * the code gives it: invoke, k or place. An implementation overrides one of them.
 */
public interface UnaryFunction extends Function1<Object, Object> {
    @Override
    default Object invoke(Object value) {
        return k(value);
    }

    default Object k(Object value) {
        return place(value);
    }

    default Object place(Object value) {
        return invoke(value);
    }
}
