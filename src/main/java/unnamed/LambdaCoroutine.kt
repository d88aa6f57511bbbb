/*
 * When invoked, runs one of two calls on the DrawerStateHolder: index 0 to 4 calls b(), and any
 * other index calls a() with DrawerValue.Open and d.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class LambdaCoroutine internal constructor(private val owner: DrawerStateHolder, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0, 1, 2, 3, 4 -> owner.b()
            else -> owner.a(androidx.compose.material3.DrawerValue.Open, owner.d)
        }
    }
}
