package unnamed

/** A composable lambda (ComposableContent is the one class under these names). */
interface hw : ro0

interface Arrangement : BiCallback

/** Names of the current composition locals (LocalMap implements them). */
interface su1

interface StateValue

interface LocalsMap

/** Compose's BoxScope under the first commit's name (BoxScopeValue wraps the real one). */
interface BoxScope
