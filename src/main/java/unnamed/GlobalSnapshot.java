/*
 * Root snapshot that is never applied directly and does not support nested activation. Nested
 * read-only and mutable snapshots are made through Snapshots.takeNew from a factory that wraps the
 * given observers. advance moves the global snapshot forward, and release closes it under the
 * shared snapshot lock.
 */
package unnamed;

public final class GlobalSnapshot extends MutableSnapshotBase {
    public GlobalSnapshot(long j, InvalidSet invalidSet, UnaryFunction no, UnaryFunction no2) {
        super(j, invalidSet, no, no2);
    }

    @Override
    public final MutableSnapshotBase takeNestedMutable(UnaryFunction no, UnaryFunction no2) {
        // The two observers are merged into one before the nested mutable snapshot is created from
        // it.
        ObserverMerge observerMerge = new ObserverMerge(7, no, no2);
        SnapshotFactory factory = new SnapshotFactory(observerMerge, 1);
        return (MutableSnapshotBase) (SnapshotBase) Snapshots.takeNew(factory);
    }

    @Override
    public final void advance() {
        Snapshots.advanceGlobal();
    }

    @Override
    public final void onNestedActivated() {
        // This snapshot does not accept nested activation. throw null ends the method if fail
        // returns, so no path goes on.
        StringResources.fail();
        throw null;
    }

    @Override
    public final void onNestedDeactivated() {
        StringResources.fail();
        throw null;
    }

    @Override
    public final void release() {
        // Closing happens under Snapshots.lock, the same lock the snapshot bookkeeping shares.
        synchronized (Snapshots.lock) {
            closeLocked();
        }
    }

    @Override
    public final SnapshotBase takeNested(UnaryFunction pVar) {
        // The read observer is wrapped before a read-only nested snapshot is created.
        ReadObserverWrapper observerWrapper = new ReadObserverWrapper(pVar, 0);
        SnapshotFactory factory = new SnapshotFactory(observerWrapper, 1);
        return (ReadOnlySnapshotView) (SnapshotBase) Snapshots.takeNew(factory);
    }

    @Override
    public final ApplyResult applyChanges() {
        // Applying is refused here; the global snapshot moves only through advance.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }
}
