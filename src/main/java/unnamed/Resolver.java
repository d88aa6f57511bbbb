/*
 * Declares one suspending call that resolves a ResolveTarget.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Resolver {
    Object resolve(ResolveTarget target, Continuation continuation);
}
