/*
 * Exposes ComposeUiNode.Companion's node constructor and property setters as static fields, which
 * are read once when the class is initialized. The single-letter fields hold the very same objects
 * as the named ones. APPLY returns Unit and leaves the node it is given untouched.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function1;

/** The UI node's constructor and property setters (ComposeUiNode.Companion), under the screens' names. */
public final class ComposerKeys {
    public static final Object COMPANION = ComposeUiNode.Companion;
    public static final UiNodeFactory CONSTRUCTOR = new UiNodeFactory();
    public static final Object SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
    public static final Object SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Object SET_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Object SET_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /** Compose 1.9 has no check on a deactivated node, so the node is left as it is. */
    public static final Function1<Object, kotlin.Unit> APPLY = node -> kotlin.Unit.INSTANCE;
    /**
     * Static fields initialize in text order, so these aliases must stay below the fields they
     * copy; moved above them, they would be null.
     */
    public static final UiNodeFactory b = CONSTRUCTOR;
    public static final Object d = SET_MODIFIER;
    public static final Object e = SET_LOCALS;
    public static final Object f = SET_POLICY;
    public static final Object g = SET_KEY_HASH;
    public static final Object h = APPLY;

    private ComposerKeys() {
    }

    /** ComposeUiNode.Constructor. */
    public static final class UiNodeFactory implements NodeConstructor, NodeFactory, ComposeKey {
        @Override
        public Object invoke() {
            // Each call goes to the companion's constructor function, and nothing is cached here.
            return ComposeUiNode.Companion.getConstructor().invoke();
        }
    }
}
