package unnamed;

import kotlin.coroutines.Continuation;

/** A continuation (kotlin's Continuation) as the merged suspend lambdas type it. */
public interface Completion extends Continuation<Object> {
}
