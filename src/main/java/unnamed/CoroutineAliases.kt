package unnamed

/** kotlinx's CoroutineScope, as StateWaitLambda names it. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope

/** A two-argument function (kotlin's Function2). */
typealias TwoArgCallback = Function2<Any?, Any?, Any?>
