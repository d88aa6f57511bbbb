package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class ReceiveCatchingReference extends FunctionReferenceBase implements Lambda3 {
    public static final ReceiveCatchingReference l = new ReceiveCatchingReference(3, BufferedChannel.class, "processResultSelectReceiveCatching",
            "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public ReceiveCatchingReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object f(Object p0, Object p1, Object p2) {
        final BufferedChannel p = (BufferedChannel) p0;
        AtomicLongFieldUpdater a = BufferedChannel.f;
        p.getClass();
        Object obj;
        // The ChannelSentinels.l marker is replaced by a FailureValue that wraps p.t(). Any other value passes
        // through unchanged. Both results are wrapped in NullableValue.
        if (p2 == ChannelSentinels.l) {
            final Throwable t = p.t();
            obj = new FailureValue(t);
        } else {
            obj = p2;
        }
        return new NullableValue(obj);
    }
}
