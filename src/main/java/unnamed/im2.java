package unnamed;

import kotlin.jvm.functions.Function1;

/** Merged one-argument lambdas; {@code mode} picks one. Mode 10 writes a byte as two hex digits. */
public final class im2 implements Function1<Object, Object> {
    private final int mode;

    public im2(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 10:
                return String.format("%02x", (Byte) value);
            default:
                throw new IllegalStateException("No lambda " + mode);
        }
    }
}
