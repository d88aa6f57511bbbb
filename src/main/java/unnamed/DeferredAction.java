/*
 * One function type whose kind picks one of three deferred actions over three stored objects and a
 * flag. Kind 0 takes a Frame and, when a callback reports true, submits a snapshot and request to
 * the frame's session, inside a tracker change when the flag is set. Kind 1 builds a JobHandle
 * from the stored callbacks, the continuation and the incoming argument. Any other kind takes a
 * Throwable, records its code and may end an async trace section. The first constructor fixes kind
 * to 1, and the second takes it explicitly.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import androidx.work.Tracer;

public final class DeferredAction implements UnaryFunction {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    /**
     * The callbacks go into first and second and the continuation into third, matching the casts
     * in the kind 1 branch.
     */
    public DeferredAction(boolean z, Callback callback, Callback callback2, UnaryFunction continuation2) {
        this.kind = 1;
        this.flag = z;
        this.first = callback;
        this.second = callback2;
        this.third = continuation2;
    }

    @Override
    public final Object invoke(Object obj) {
        JobHandle jobHandle;
        int i = this.kind;
        Object unit = UnitValue.INSTANCE;
        boolean z = this.flag;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                Callback callback = (Callback) obj4;
                Snapshot snapshot = (Snapshot) obj3;
                Request request = (Request) obj2;
                Frame frame = (Frame) obj;
                // The frame is begun on every call, even when the callback returns false and
                // nothing is submitted.
                frame.begin();
                Session session = frame.session;
                if (((Boolean) callback.get()).booleanValue()) {
                    if (z) {
                        // The timestamp and tracker mark are taken before the change is applied,
                        // so the finally block releases back to that mark even if applyChange or
                        // submit throws.
                        long timestamp = session.timestamp();
                        Tracker tracker = session.tracker;
                        long mark = tracker.mark();
                        tracker.log().flush();
                        try {
                            ((Engine) tracker.engine).applyChange(-1.0f, 1.0f, timestamp);
                            session.submit(snapshot, request);
                        } finally {
                            tracker.release(mark);
                        }
                    } else {
                        session.submit(snapshot, request);
                    }
                }
                return unit;
            case 1:
                Callback callback2 = (Callback) obj4;
                Callback callback3 = (Callback) obj3;
                UnaryFunction continuation2 = (UnaryFunction) obj2;
                Envelope envelope = (Envelope) obj;
                // Only the envelope comes from the argument; the flag, callbacks and continuation
                // come from the fields, and the new handle is returned instead of unit.
                jobHandle = new JobHandle(z, callback2, callback3, envelope, continuation2);
                return jobHandle;
            default:
                Recorder recorder = (Recorder) obj4;
                String str = (String) obj3;
                Config config = (Config) obj2;
                Throwable th = (Throwable) obj;
                if (th instanceof CodeException) {
                    int i2 = ((CodeException) th).code;
                    // compareAndSet replaces the code only while it still equals -256, so after
                    // one CodeException has been recorded, later ones leave the code unchanged.
                    recorder.code.compareAndSet(-256, i2);
                }
                // The section is ended only when the flag is set and a name is present; the config
                // name's hash code identifies the async section.
                if (z && str != null) {
                    Tracer tracer = config.owner.tracer;
                    int hashCode = config.name.hashCode();
                    tracer.getClass();
                    if (Build.VERSION.SDK_INT >= 29) {
                        TraceApi.endAsync(hashCode, AnimationRunner.sanitize(str));
                    } else {
                        // Below API 29 Trace.asyncTraceEnd is looked up and called through reflection.
                        String sectionName = AnimationRunner.sanitize(str);
                        try {
                            // The reflected Method is cached in a static field, so it is looked up
                            // once, and any failure in lookup or invocation is reported instead of
                            // thrown.
                            if (AnimationRunner.asyncTraceEndMethod == null) {
                                Class[] parameterTypes = {long.class, String.class, int.class};
                                AnimationRunner.asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", parameterTypes);
                            }
                            AnimationRunner.asyncTraceEndMethod.invoke(null, AnimationRunner.traceTag, sectionName, hashCode);
                        } catch (Exception e) {
                            AnimationRunner.reportReflectionError("asyncTraceEnd", e);
                        }
                    }
                }
                return unit;
        }
    }

    /**
     * The arguments come in the order kind, first, second, third, flag, which differs from the
     * order of the fields.
     */
    public DeferredAction(int i, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = i;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
        this.third = obj3;
    }
}
