package unnamed

import com.obnotra.app.domain.model.Task
import kotlin.jvm.internal.FunctionReferenceImpl

/*
 * The bound method references that the screens make (R8 merged each arity into one class; the
 * last constructor int picks the method).
 */

/** Arity 0: 10 CompletedViewModel::toggleViewMode, 26 ThemeState::cancelCode. */
open class MethodRef0(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, private val index: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), co0, cp0 {
    override fun a(): Any? {
        when (index) {
            10 -> (boundReceiver as CompletedViewModel).toggleViewMode()
            26 -> (boundReceiver as ThemeState).cancelCode()
            else -> throw IllegalStateException("no method $index")
        }
        return kotlin.Unit
    }
}

class f7(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, index: Int) :
    MethodRef0(arity, receiver, owner, name, signature, flags, extra, index)

/**
 * Arity 1: 12 and 15 TaskEditorViewModel::openForEdit, 13 TaskListViewModel::toggleCompleted,
 * 14 ::moveToTomorrow, 16 ::delete.
 */
open class MethodRef1(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, private val index: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), no0, cp0 {
    override fun k(value: Any?): Any? {
        when (index) {
            12, 15 -> (boundReceiver as TaskEditorViewModel).openForEdit(value as Task)
            13 -> (boundReceiver as TaskListViewModel).toggleCompleted(value as Task)
            14 -> (boundReceiver as TaskListViewModel).moveToTomorrow(value as Task)
            16 -> (boundReceiver as TaskListViewModel).delete(value as Task)
            else -> throw IllegalStateException("no method $index")
        }
        return kotlin.Unit
    }
}

class s(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, index: Int) :
    MethodRef1(arity, receiver, owner, name, signature, flags, extra, index)

/** Kotlin's `when` and `require` failures. */
object c {
    @JvmStatic
    fun s(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun p(message: String): Nothing = throw IllegalArgumentException(message)
}
