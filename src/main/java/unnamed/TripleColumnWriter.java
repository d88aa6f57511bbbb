/*
 * Change operation that reads three ints from its arguments and passes them in order to the node
 * applier's move. DEFAULT_WRITER is a shared instance.
 */
package unnamed;

public final class TripleColumnWriter extends ChangeOperation {
    public static final TripleColumnWriter DEFAULT_WRITER = new TripleColumnWriter(3, 0, 2);

    public TripleColumnWriter(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void execute(OpArgs args, NodeApplier values, SlotWriter repetitionLevels, RememberTracker definitionLevels, ErrorContext storage) {
        values.move(args.getInt(0), args.getInt(1), args.getInt(2));
    }
}
