package unnamed;

import kotlin.Unit;

public final class LocalToScreenFunction extends FunctionReferenceBase implements UnaryFunction {
    public final LegacyInputNode node;

    public LocalToScreenFunction(LegacyInputNode legacyInputNode) {
        super(1, LegacyTextInputAdapter.class, "localToScreen", "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V", 0);
        this.node = legacyInputNode;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        // The array is modified in place, so the caller sees the result in the matrix it passed
        // in.
        float[] values = ((TransformMatrix) obj).values;
        Coordinates coordinates = (Coordinates) this.node.sessionState.getValue();
        if (coordinates != null) {
            // Only transform while the coordinates are still attached
            if (!coordinates.isAttached()) {
                coordinates = null;
            }
            if (coordinates != null) {
                coordinates.transformToScreen(values);
            }
        }
        return Unit.INSTANCE;
    }
}
