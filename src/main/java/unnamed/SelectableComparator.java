package unnamed;

import java.util.Comparator;

/** Merged comparators; {@code mode} picks one. Mode 14 orders character ranges by their start. */
public final class SelectableComparator implements Comparator<Object> {
    private final int mode;

    public SelectableComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 14:
                return Integer.compare(((IntRange) a).first, ((IntRange) b).first);
            default:
                throw new IllegalStateException("No comparator " + mode);
        }
    }
}
