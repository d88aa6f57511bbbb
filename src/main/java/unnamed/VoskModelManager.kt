/*
 * Keeps a speech model under the app's files directory and reports it through state as Missing,
 * Downloading or Ready. prepare checks the model directory for the required files, records the
 * root and publishes Missing, or Ready with the total byte size. ensureModel downloads and unpacks
 * the archive only when no root is recorded, then runs prepare again. It reads the root from the
 * last prepare, so without an earlier prepare it unpacks even when the files already exist. remove
 * deletes the model directory and the partial archive, then runs prepare.
 */
package unnamed

import android.content.Context
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class VoskModelManager(
	private val context: Context,
	settings: Settings2,
	private val scope: CoroutineScope,
) {
	private val sizeFlow = MutableStateFlow<State>(State.Missing)
	val state: StateFlow<State> = sizeFlow.asStateFlow()
	private val lock = Lock()
	private val downloader = Downloader(settings)

	@Volatile
	private var modelRoot: File? = null
	private var progress: Float = 0f
	var expectedSize: Long = 0L

	private suspend fun publishPhase(phase: DownloadPhase, file: File, recursive: Boolean) {
		val size = withContext(Dispatchers.IO) {
			// The recursive case adds up the lengths of the regular files in the whole tree;
			// otherwise only the one file's length counts.
			if (recursive) file.walkBottomUp().filter { it.isFile }.sumOf { it.length() } else file.length()
		}
		sizeFlow.value = State.Downloading(phase, size)
	}

	/** Downloads the archive to [archive], then unpacks it into [targetDir], dropping the top-level folder. */
	private suspend fun unzipArchive(archive: File, targetDir: File) {
		// MIN_FREE_BYTES is 262,144,000 bytes, which is 250 MiB, checked before the download
		// starts.
		if (context.filesDir.usableSpace < MIN_FREE_BYTES) throw NotEnoughSpaceException()
		downloader.download(archive) { fraction ->
			progress = fraction
		}
		// The check is skipped while expectedSize is 0. Only an archive shorter than expected
		// fails; a longer one passes.
		if (expectedSize > 0L && archive.length() < expectedSize) {
			throw IOException("archive is ${archive.length()} of $expectedSize bytes")
		}
		val canonical = targetDir.canonicalFile
		ZipInputStream(BufferedInputStream(FileInputStream(archive))).use { zip ->
			var entry: ZipEntry? = zip.nextEntry
			while (entry != null) {
				// This strips the first path segment, so "m/am/final.mdl" becomes "am/final.mdl".
				// Both "m/" and a name with no slash become empty and are skipped.
				val cut = entry.name.substringAfter('/', "")
				if (cut.isNotEmpty()) {
					val out = File(canonical, cut)
					// Reject entries that would land outside the target directory.
					if (!out.canonicalPath.startsWith(canonical.path + File.separator)) {
						throw UnsafeZipEntryException()
					}
					if (entry.isDirectory) {
						out.mkdirs()
					} else {
						out.parentFile?.mkdirs()
						FileOutputStream(out).use { os ->
							val buf = ByteArray(65536)
							var n: Int
							// The loop copies the current entry until read returns -1 at the end
							// of that entry.
							while (zip.read(buf).also { n = it } >= 0) os.write(buf, 0, n)
						}
					}
					zip.closeEntry()
				}
				entry = zip.nextEntry
			}
		}
	}

	private val partFile: File
		get() = File(context.filesDir, "vosk-model-incoming.zip.part")

	val modelDir: File
		get() = File(context.filesDir, "vosk-model")

	suspend fun prepare() {
		val root = withContext(Dispatchers.IO) {
			findModelRoot(modelDir)
		}
		modelRoot = root
		if (root == null) {
			sizeFlow.value = State.Missing
			return
		}
		val size = withContext(Dispatchers.IO) {
			// Ready carries the summed bytes of every file under the root, not just the required
			// ones.
			root.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
		}
		sizeFlow.value = State.Ready(size)
	}

	suspend fun ensureModel() {
		withContext(Dispatchers.IO) {
			if (modelRoot == null) unzipArchive(partFile, modelDir)
		}
		prepare()
	}

	/** Deletes the model and any downloaded archive; prepare then publishes Missing. */
	suspend fun remove() {
		withContext(Dispatchers.IO) {
			modelDir.deleteRecursively()
			partFile.delete()
		}
		prepare()
	}

	companion object {
		/** Free space the target directory needs before a download starts. */
		private const val MIN_FREE_BYTES = 262_144_000L

		/**
		 * These paths are relative to the model root, and findModelRoot requires each one to be a
		 * regular file.
		 */
		private val REQUIRED_ITEMS = listOf("am/final.mdl", "conf/mfcc.conf", "graph/HCLr.fst", "ivector/final.ie")

		/** Returns [dir] when every required model file exists in it, else null. */
		@JvmStatic
		fun findModelRoot(dir: File): File? =
			if (REQUIRED_ITEMS.all { File(dir, it).isFile }) dir else null
	}
}
