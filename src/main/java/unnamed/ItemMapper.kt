package unnamed

import androidx.room.util.getTotalChangedRows

/** Static helpers kept in one holder. */
object ItemMapper {
    /** The number of rows that the last statement on the connection changed. */
    @JvmStatic
    fun getChanges(driver: SqlDriver): Int = getTotalChangedRows(driver)

    /** rememberSaveable: the value [init] makes, kept across recreation; a state is seen as ours. */
    @JvmStatic
    fun rememberSaveable(inputs: Array<Any?>, init: Callback, composer: Composer, changed: Int): Any? = saveableValue(inputs, init, composer)

    /** SupervisorJob(). */
    @JvmStatic
    fun createContext(): kotlinx.coroutines.CompletableJob = kotlinx.coroutines.SupervisorJob()
}
