package unnamed;

/** A bound method reference of one argument (see {@link MethodRef1}). */
public class s extends MethodRef1 {
    public s(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int index) {
        super(arity, receiver, owner, name, signature, flags, extra, index);
    }
}
