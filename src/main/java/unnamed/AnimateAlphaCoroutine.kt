/*
 * Animates the animatable toward 1 with a 0.55-based spec when mode is 0, otherwise toward 0.
 */
package unnamed

class AnimateAlphaCoroutine(private val animator: FloatAnimatable, private val mode: Int) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (mode == 0) {
            animator.c(
                1f,
                AnimationSpecs.z(0.55f)
            )
        } else {
            animator.c(0f)
        }
    }
}
