/*
 * Builds a fallback value on each a() call, chosen by kind. Several kinds create a new state or
 * value object, others return static fields, and kind 13 and any kind outside 0 to 15 throw
 * IllegalStateException.
 */
package unnamed;

/**
 * Provides fallback factory functions; no-arg behavior selected by [kind].
 */
public final class FallbackFactory implements Action {
    /**
     * Chooses the branch in a(). Kinds 0, 2 and 9 behave the same, and so do 5 and 6.
     */
    public final int kind;

    public FallbackFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return CharAndStateHelpers.H(Boolean.FALSE);
            case 1:
                return new DateMillisState(-1L);
            case 2:
                return CharAndStateHelpers.H(Boolean.FALSE);
            case 3: {
                xy ignored = er2.a;
                return null;
            }
            case 4:
                return wz2.a;
            case 5:
                return new PackedLong(0L);
            case 6:
                return new PackedLong(0L);
            case 7:
                return zt2.b;
            case 8:
                return ku2.d;
            case 9:
                return CharAndStateHelpers.H(Boolean.FALSE);
            case 10: {
                // Kind 10 links a SnapshotObserverHolder to an ImmediateExecutor of kind 6 and
                // calls d() on it before handing it out.
                SnapshotObserverHolder holder = new SnapshotObserverHolder(new ImmediateExecutor(6));
                holder.d();
                return holder;
            }
            case 11:
                return Boolean.TRUE;
            case 12:
                return new ThemeTypography(null, null, null, null, null, null, null, null, null, null, null, null, 32767);
            case 13:
                throw new IllegalStateException("VoiceInputController is provided in MainActivity");
            case 14:
                return new n33();
            case 15:
                return new IntStateValue(0);
            default:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }

    public FallbackFactory(int kind, Object owner) {
        this.kind = kind;
    }
}
