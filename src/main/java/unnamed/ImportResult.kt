/*
 * Sorts decoding outcomes into three cases: the decoded tasks, a newer unsupported format version,
 * or text that is not a backup.
 */
package unnamed

import com.obnotra.app.domain.model.Task

/** What TaskJsonCodec.decode read from a backup. */
sealed interface ImportResult

class ImportSuccess(@JvmField val tasks: List<Task>) : ImportResult

/** A backup written by a newer version of the format. */
class ImportUnsupported(@JvmField val version: Int) : ImportResult

/** Text that is not a backup. */
object ImportInvalid : ImportResult
