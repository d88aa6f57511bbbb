package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.runWaveAnimation(
	enabled: Boolean,
	wavePhase: MutableFloat,
	level: LevelSource,
	driftPhase: MutableFloat,
) {
	if (!enabled) return
	// Baseline frame, so the first delta covers one frame, not the whole clock value.
	var lastFrame = withFrameNanos { it }
	while (true) {
		val frameNanos = withFrameNanos { it }
		// A 16,666,667 ns frame gives about 0.0167 s.
		val deltaSeconds = (frameNanos - lastFrame) / 1_000_000_000f
		lastFrame = frameNanos
		// Phase speed grows with the current level, one turn = 2 * PI.
		val nextPhase = wavePhase.value +
			(0.02f + (level.provider.current() as Number).toFloat().coerceIn(0f, 1f) * 0.05f) *
			deltaSeconds * 6.2831855f
		// Keep the phases bounded by wrapping them after 64 full turns.
		wavePhase.value =
			if (nextPhase > 402.12387f) nextPhase - 402.12387f else nextPhase
		// Drift advances at a fixed rate and ignores the level.
		val nextDrift = driftPhase.value + deltaSeconds * 0.16f
		driftPhase.value =
			if (nextDrift > 402.12387f) nextDrift - 402.12387f else nextDrift
	}
}
