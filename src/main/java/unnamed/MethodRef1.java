package unnamed;

/**
 * A bound method reference of one argument (the app's references are one class,
 * numbered by the last constructor argument): calls the receiver's method that the name and
 * JVM signature name on the owner class.
 */
public class MethodRef1 extends FunctionReferenceBase implements ValueCallback, FunctionRef {
    public final Object receiver;
    public final int index;
    private final MethodRef0.Target target;

    public MethodRef1(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int index) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
        this.index = index;
        this.target = new MethodRef0.Target(owner, name, signature);
    }

    @Override
    public Object k(Object value) {
        return target.call(receiver, value);
    }
}
