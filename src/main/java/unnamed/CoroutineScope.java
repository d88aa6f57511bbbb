package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A suspend lambda of one argument as CalendarContent and ContentLambda type it: a function of the
 * coroutine scope and the continuation (kotlin's Function2), not kotlinx's CoroutineScope.
 */
public interface CoroutineScope extends Function2<Object, Object, Object> {
}
