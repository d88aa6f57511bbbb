package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bound method reference of no arguments (the app's references are one class,
 * numbered by the last constructor argument): calls the receiver's method that the name and
 * JVM signature name on the owner class.
 */
public class MethodRef0 extends FunctionReferenceBase implements Action, FunctionRef {
    public final Object receiver;
    public final int index;
    private final Target target;

    public MethodRef0(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int index) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
        this.index = index;
        this.target = new Target(owner, name, signature);
    }

    @Override
    public Object a() {
        return target.call(receiver);
    }

    /** The method a reference names: found on first call by its name and JVM signature. */
    static final class Target {
        private final Class<?> owner;
        private final String signature;
        private Method method;

        Target(Class<?> owner, String name, String signature) {
            this.owner = owner;
            this.signature = signature.startsWith(name + "(") ? signature : name + signature;
        }

        Object call(Object receiver, Object... args) {
            if (method == null) {
                for (Method candidate : owner.getMethods()) {
                    if (signature.equals(candidate.getName() + descriptor(candidate))) {
                        method = candidate;
                    }
                }
                if (method == null) {
                    throw new IllegalStateException("No method " + signature + " in " + owner.getName());
                }
            }
            try {
                Object result = method.invoke(receiver, args);
                return method.getReturnType() == void.class ? kotlin.Unit.INSTANCE : result;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }

        private static String descriptor(Method method) {
            StringBuilder out = new StringBuilder("(");
            for (Class<?> type : method.getParameterTypes()) {
                out.append(descriptor(type));
            }
            return out.append(')').append(descriptor(method.getReturnType())).toString();
        }

        private static String descriptor(Class<?> type) {
            if (type.isArray()) {
                return type.getName().replace('.', '/');
            }
            if (!type.isPrimitive()) {
                return "L" + type.getName().replace('.', '/') + ";";
            }
            if (type == void.class) return "V";
            if (type == boolean.class) return "Z";
            if (type == byte.class) return "B";
            if (type == char.class) return "C";
            if (type == short.class) return "S";
            if (type == int.class) return "I";
            if (type == long.class) return "J";
            if (type == float.class) return "F";
            return "D";
        }
    }
}
