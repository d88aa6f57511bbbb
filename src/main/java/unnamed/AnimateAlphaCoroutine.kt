package unnamed

class AnimateAlphaCoroutine(private val animator: yc, private val mode: Int) {
    suspend operator fun invoke(scope: s20) {
        if (mode == 0) {
            animator.c(
                1f,
                q83.z(0.55f)
            )
        } else {
            // Any nonzero mode targets 0 without passing a spec.
            animator.c(0f)
        }
    }
}
