/*
 * Builds the value for a lazy initializer chosen by kind; kind 3 creates a task DAO on the owner
 * database.
 */
package unnamed;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function0;

/** Merged initializers of lazy values; {@code kind} picks one. Kind 3 makes the task DAO. */
public final class DaoInitializer implements Function0<Object> {
    private final int kind;
    private final Object owner;

    public DaoInitializer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Each call builds a new DAO, and owner must be a RoomDatabase; any other kind throws
        // IllegalStateException.
        switch (kind) {
            case 3:
                return new TaskDao_Impl((RoomDatabase) owner);
            default:
                throw new IllegalStateException("No initializer " + kind);
        }
    }
}
