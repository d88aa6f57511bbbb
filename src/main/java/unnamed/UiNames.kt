/*
 * Declares marker interfaces that give the app's names to types implemented elsewhere; Arrangement
 * is also a two-argument function.
 */
package unnamed

interface Arrangement : BiCallback

/** Names of the current composition locals (LocalMap implements them). */
interface CurrentLocals

interface StateValue

interface LocalsMap

/** Compose's BoxScope under the app's name (BoxScopeValue wraps the real one). */
interface BoxScope
