/*
 * Chooses whether a Room connection body runs inside an immediate write transaction.
 */
package unnamed

import androidx.room.Transactor
import androidx.room.immediateTransaction

/**
 * The body that Room's performSuspending runs on a connection: [block] on the connection, in a
 * transaction when [inTransaction] asks for one.
 */
class StateFlowSlot(
    private val inTransaction: Boolean,
    private val isReadOnly: Boolean,
    private val db: BaseDatabase,
    completion: Completion?,
    private val block: UnaryFunction,
    private val kind: Int,
) : suspend (Transactor) -> Any? {
    /**
     * A transaction is opened only when one is asked for and the work is not read-only; read-only
     * work runs directly even when inTransaction is true.
     */
    override suspend fun invoke(transactor: Transactor): Any? =
        if (inTransaction && !isReadOnly) transactor.immediateTransaction { block.invoke(transactor) } else block.invoke(transactor)
}
