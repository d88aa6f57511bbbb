/*
 * Gives Java lambda classes the Kotlin Lambda base, passing the function's parameter count up to
 * it.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * kotlin.jvm.internal.Lambda (LambdaBase) for a lambda class that implements a raw function type,
 * as CompositionLambda does: Java needs the raw superclass there.
 */
public abstract class ArityLambda extends Lambda {
    protected ArityLambda(int arity) {
        super(arity);
    }
}
