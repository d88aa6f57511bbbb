/*
 * Wraps the composer Compose hands in, so the app's composables can call it through short method
 * names and read its inserting flag and key hashes as plain fields. Every call is delegated to
 * real. Calls that can open, close or skip groups, nodes or providers then run sync, which copies
 * the inserting flag and both key hashes into the fields. The fields are snapshots, correct only
 * since the last call through this wrapper. wrap leaves an existing ComposerHandle as it is, and
 * unwrap gives Compose its own composer back.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The composer that Compose hands in, under the names that the app's composables call:
 * every member of Compose's Composer delegates to it, and the short names (O, X, p, L, h0 ...)
 * and the fields (S for inserting, T for the compound key hash) stand for the same calls. The
 * fields are brought up to date after every call that can change them.
 */
public class Composer implements androidx.compose.runtime.Composer {
    /**
     * The composer Compose made. Every call goes to it, and it is what must be passed to real
     * composables.
     */
    public final androidx.compose.runtime.Composer real;
    /** Whether the composer is inserting new nodes. */
    public boolean S;
    /**
     * Always holds the same value as S, since sync sets both together.
     */
    public boolean inserting;
    /** The compound key hash of the current group. */
    public long T;
    /**
     * The int key hash, kept next to T's long composite one; both are read from real at each sync.
     */
    public int compoundKeyHash;

    protected Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
        // Fills the fields at once, so they hold real's state before the first group call.
        sync();
    }

    /** The composer for the app's code: the given one when it is ours already, else a wrapper. */
    public static ComposerHandle wrap(Object composer) {
        if (composer instanceof ComposerHandle) {
            return (ComposerHandle) composer;
        }
        return new ComposerHandle((androidx.compose.runtime.Composer) composer);
    }

    /** The composer that Compose made, for handing to a real composable. */
    public static androidx.compose.runtime.Composer unwrap(androidx.compose.runtime.Composer composer) {
        // Compose's own composer, or any composer that is not this type, is returned unchanged.
        return composer instanceof Composer ? ((Composer) composer).real : composer;
    }

    private void sync() {
        S = inserting = real.getInserting();
        T = real.getCompositeKeyHashCode();
        compoundKeyHash = real.getCompoundKeyHash();
    }

    // The short names of the app's composables.

    public final boolean O(int parametersChanged, boolean changed) {
        // The int goes to real as the flags and the boolean as parametersChanged, the reverse of
        // Compose's argument order; shouldExecute(int, boolean) below does the same.
        return real.shouldExecute(changed, parametersChanged);
    }

    public final boolean shouldExecute(int parametersChanged, boolean changed) {
        return real.shouldExecute(changed, parametersChanged);
    }

    public final void R() {
        // Skipping to the group end also refreshes the fields, through skipToGroupEnd.
        skipToGroupEnd();
    }

    public final Object L() {
        // Gives Composer.Empty when the slot holds nothing yet; callers compare the result with
        // ComposerCompanion.EMPTY before they compute a value and store it with h0.
        return real.rememberedValue();
    }

    public final void h0(Object value) {
        real.updateRememberedValue(value);
    }

    public final boolean f(Object value) {
        // Compares by equals, while h compares by instance identity.
        return real.changed(value);
    }

    public final boolean h(Object value) {
        return real.changedInstance(value);
    }

    public final boolean e(long value) {
        // e, d and g are the long, int and boolean forms of changed; each stores the value and
        // reports whether it differs from the one stored at the last composition.
        return real.changed(value);
    }

    public final boolean d(int value) {
        return real.changed(value);
    }

    public final boolean g(boolean value) {
        return real.changed(value);
    }

    public final boolean changedBoolean(boolean value) {
        return real.changed(value);
    }

    public final boolean changedFloat(float value) {
        return real.changed(value);
    }

    public final void X(int key) {
        // Opens a replace group, which must be closed with p(false) or endReplaceGroup.
        startReplaceGroup(key);
    }

    /** Ends a node when {@code node} is true, otherwise a replace group. */
    public final void p(boolean node) {
        // The caller must pass the kind it opened at this level, so that each node or replace
        // group is closed by its own end call.
        if (node) {
            endNode();
        } else {
            endReplaceGroup();
        }
    }

    public final void end(boolean node) {
        p(node);
    }

    public final void endReplaceGroup(boolean node) {
        p(node);
    }

    /** Reads a composition local; one of ours converts Compose's value to the app's type. */
    public final Object j(Object local) {
        // App-defined locals read themselves from real and convert the value; any other object
        // must be a Compose CompositionLocal, or the cast throws ClassCastException.
        if (local instanceof CompositionLocalKey) {
            return ((CompositionLocalKey) local).read(real);
        }
        return real.consume((CompositionLocal) local);
    }

    public final Object consume(CompositionLocalKey local) {
        return local.read(real);
    }

    public final LocalMap l() {
        // Makes a new wrapper around the current map on every call.
        return new LocalMap(real.getCurrentCompositionLocalMap());
    }

    public final LocalMap currentLocalMap() {
        return l();
    }

    public final LocalMap currentCompositionLocalMap() {
        return l();
    }

    public final void a0() {
        // a0, k and k0 are the node calls in emit order: start a reusable node, then create it
        // with the factory when inserting, or use the existing node otherwise.
        startReusableNode();
    }

    public final void k(Function0 factory) {
        createNode(factory);
    }

    public final void k0() {
        useNode();
    }

    // Compose's Composer.

    @Override
    public Applier<?> getApplier() {
        return real.getApplier();
    }

    @Override
    public boolean getInserting() {
        return real.getInserting();
    }

    @Override
    public boolean getSkipping() {
        return real.getSkipping();
    }

    @Override
    public boolean getDefaultsInvalid() {
        return real.getDefaultsInvalid();
    }

    @Override
    public androidx.compose.runtime.RecomposeScope getRecomposeScope() {
        return real.getRecomposeScope();
    }

    @Override
    public Object getRecomposeScopeIdentity() {
        return real.getRecomposeScopeIdentity();
    }

    @Override
    public int getCompoundKeyHash() {
        return real.getCompoundKeyHash();
    }

    @Override
    public long getCompositeKeyHashCode() {
        return real.getCompositeKeyHashCode();
    }

    @Override
    public void startReplaceableGroup(int key) {
        real.startReplaceableGroup(key);
        // After each call that can move into or out of a group, sync refreshes S, inserting, T and
        // compoundKeyHash; calls that only read, compare or record leave the fields as they were.
        sync();
    }

    @Override
    public void endReplaceableGroup() {
        real.endReplaceableGroup();
        sync();
    }

    @Override
    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    @Override
    public void endReplaceGroup() {
        real.endReplaceGroup();
        sync();
    }

    @Override
    public void startMovableGroup(int key, Object dataKey) {
        real.startMovableGroup(key, dataKey);
        sync();
    }

    @Override
    public void endMovableGroup() {
        real.endMovableGroup();
        sync();
    }

    @Override
    public void startDefaults() {
        real.startDefaults();
        sync();
    }

    @Override
    public void endDefaults() {
        real.endDefaults();
        sync();
    }

    @Override
    public Composer startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
        // Returns this wrapper rather than real's result, so chained calls keep going through the
        // wrapper and its sync.
        return this;
    }

    @Override
    public RecomposeScope endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        // A null from real means the group needs no restart scope, and the caller then registers
        // no update; otherwise the scope is wrapped for the app's update call.
        return scope == null ? null : new RecomposeScope(scope);
    }

    @Override
    public void insertMovableContent(MovableContent<?> value, Object parameter) {
        real.insertMovableContent(value, parameter);
        sync();
    }

    @Override
    public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) {
        real.insertMovableContentReferences(references);
        sync();
    }

    @Override
    public void sourceInformation(String sourceInformation) {
        // Tooling markers open no groups, so no sync follows.
        real.sourceInformation(sourceInformation);
    }

    @Override
    public void sourceInformationMarkerStart(int key, String sourceInformation) {
        real.sourceInformationMarkerStart(key, sourceInformation);
    }

    @Override
    public void sourceInformationMarkerEnd() {
        real.sourceInformationMarkerEnd();
    }

    @Override
    public void skipToGroupEnd() {
        real.skipToGroupEnd();
        sync();
    }

    @Override
    public void deactivateToEndGroup(boolean changed) {
        real.deactivateToEndGroup(changed);
        sync();
    }

    @Override
    public void skipCurrentGroup() {
        real.skipCurrentGroup();
        sync();
    }

    @Override
    public void startNode() {
        real.startNode();
        sync();
    }

    @Override
    public void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    @Override
    public <T> void createNode(Function0<? extends T> factory) {
        real.createNode(factory);
        sync();
    }

    @Override
    public void useNode() {
        real.useNode();
        sync();
    }

    @Override
    public void endNode() {
        real.endNode();
        sync();
    }

    @Override
    public void startReusableGroup(int key, Object dataKey) {
        real.startReusableGroup(key, dataKey);
        sync();
    }

    @Override
    public void endReusableGroup() {
        real.endReusableGroup();
        sync();
    }

    @Override
    public void disableReusing() {
        // Turning reuse on or off changes no group, so no sync follows.
        real.disableReusing();
    }

    @Override
    public void enableReusing() {
        real.enableReusing();
    }

    @Override
    public int getCurrentMarker() {
        return real.getCurrentMarker();
    }

    @Override
    public void endToMarker(int marker) {
        real.endToMarker(marker);
        // Closes every group opened after the marker, which can change the inserting flag, so the
        // fields are refreshed.
        sync();
    }

    @Override
    public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) {
        // Records the block to run on the current node with the value when the composition's
        // changes are applied.
        real.apply(value, block);
    }

    @Override
    public Object joinKey(Object left, Object right) {
        return real.joinKey(left, right);
    }

    @Override
    public Object rememberedValue() {
        return real.rememberedValue();
    }

    @Override
    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    @Override
    public boolean changed(Object value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(boolean value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(char value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(byte value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(short value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(int value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(float value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(long value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(double value) {
        return real.changed(value);
    }

    @Override
    public boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    @Override
    public void recordUsed(androidx.compose.runtime.RecomposeScope scope) {
        real.recordUsed(scope);
    }

    @Override
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        // The override keeps Compose's argument order: parametersChanged first, then flags.
        return real.shouldExecute(parametersChanged, flags);
    }

    @Override
    public void recordSideEffect(Function0<Unit> effect) {
        real.recordSideEffect(effect);
    }

    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    @Override
    public <T> T consume(CompositionLocal<T> key) {
        return real.consume(key);
    }

    @Override
    public void startProviders(ProvidedValue<?>[] values) {
        real.startProviders(values);
        // Providers open and close groups as well, so the fields are refreshed after both start
        // and end.
        sync();
    }

    @Override
    public void endProviders() {
        real.endProviders();
        sync();
    }

    @Override
    public void startProvider(ProvidedValue<?> value) {
        real.startProvider(value);
        sync();
    }

    @Override
    public void endProvider() {
        real.endProvider();
        sync();
    }

    @Override
    public CompositionData getCompositionData() {
        return real.getCompositionData();
    }

    @Override
    public void collectParameterInformation() {
        real.collectParameterInformation();
    }

    @Override
    public CompositionContext buildContext() {
        return real.buildContext();
    }

    @Override
    public CoroutineContext getApplyCoroutineContext() {
        return real.getApplyCoroutineContext();
    }

    @Override
    public ControlledComposition getComposition() {
        return real.getComposition();
    }

    @Override
    public void disableSourceInformation() {
        real.disableSourceInformation();
    }
}
