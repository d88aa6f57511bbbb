package unnamed;

/** A bound method reference of no arguments (see {@link MethodRef0}). */
public class f7 extends MethodRef0 {
    public f7(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int index) {
        super(arity, receiver, owner, name, signature, flags, extra, index);
    }
}
