/*
 * Gathers small adapters over Compose and Android types. Aliases give press and focus interactions
 * shorter names, and wrappers expose int and float states through plain getter and setter
 * functions. Holders carry a progress flow, a view for handwriting, and a session with its refresh
 * block. SessionRefresher.refresh calls the stored suspend block from Java-style code by passing
 * the continuation in explicitly.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.MutableStateFlow

typealias UiInteraction = Interaction
typealias PressStart = PressInteraction.Press
typealias PressRelease = PressInteraction.Release
typealias PressCancel = PressInteraction.Cancel
typealias FocusGained = FocusInteraction.Focus
typealias FocusLost = FocusInteraction.Unfocus

/** A Compose int state with its accessors as functions. */
class IntState(private val state: MutableIntState) {
    fun getIntValue(): Int = state.intValue

    fun setIntValue(value: Int) {
        state.intValue = value
    }
}

/** Holds a float state that a flow of numbers is written into. */
class FloatStateOwner(@JvmField val floatState: FloatStateSetter)

class FloatStateSetter(private val state: MutableFloatState) {
    fun setFloatValue(value: Float) {
        state.floatValue = value
    }
}

/** Holds a flow that progress values are written into. */
class ProgressHolder(@JvmField val progressFlow: MutableStateFlow<Float?>)

/** Starts stylus handwriting in a view (Compose foundation's handwriting trigger). */
class StylusHandwritingController(@JvmField val view: View) {
    /**
     * The !! makes a context without an InputMethodManager fail here with a NullPointerException.
     */
    fun inputMethodManager(): InputMethodManager = view.context.getSystemService(InputMethodManager::class.java)!!
}

/** A session state that is complete. */
object CompletedState

/** A sign-in session that is refreshed while it is not yet complete. */
class SessionRefresher(@JvmField val stateHolder: SessionStateHolder, private val refreshBlock: suspend (Boolean) -> Unit) {
    companion object {
        @JvmStatic
        fun refresh(refresher: SessionRefresher, force: Boolean, completion: CoroutineContinuation?): Any? =
            refresher.refreshBlock.let { block ->
                @Suppress("UNCHECKED_CAST")
                (block as (Boolean, CoroutineContinuation?) -> Any?).invoke(force, completion)
            }
    }
}

/** The current state of a session. */
fun interface SessionStateHolder {
    fun currentState(): Any?
}
