/*
 * An integer kind, set once by each constructor, says what target holds, such as a sparse map, a
 * thread pool, spline states, a fling model, a database config, an HTTP client or a view wrapper.
 * Most methods cast target to the type they need, so calling one on a holder of another kind fails
 * at that cast. The companion adds Content-Range parsing and a retrying wrapper around
 * downloadFile.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Region
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import androidx.profileinstaller.ProfileInstallReceiver
import com.obnotra.app.presentation.MainActivity
import com.obnotra.appp.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

open class VariantHolder : AnimationHost, SpecSource, DecaySpec, SqlDriverFactory, FloatConverter, ViewCallback {
    /**
     * Read only by getSpec; every other method goes by the runtime type of target.
     */
    val kind: Int
    var target: Any?

    /** Kind 8: the address downloadFile fetches; Downloader sets it from a setting. */
    var downloadUrl = "https://models.example/vosk-model-small-ru-0.22.zip"

    /**
     * Kinds 3, 9, 10, 11 and 27 get a fresh object and 22 gets null; any other kind gets
     * SdkVersionHolder(20) on API 28 and up, else SdkVersionHolder(21).
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            3 -> LongSparseMap()
            10 -> BooleanHolder.create(false)
            11 -> Region()
            27 -> FlingConfig()
            9 -> LinkedHashSet<Any?>()
            22 -> null
            else -> if (Build.VERSION.SDK_INT >= 28) SdkVersionHolder(20) else SdkVersionHolder(21)
        }
    }

    constructor(httpClient: HttpClient) {
        kind = 8
        this.target = httpClient
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(databaseConfig: DatabaseConfig) {
        kind = 17
        this.target = databaseConfig
    }

    /**
     * Kind 29; only a WeakReference is kept, so the callback can still be collected.
     */
    constructor(callback: ResultCallback) {
        kind = 29
        this.target = WeakReference(callback)
    }

    /**
     * Kind 14; from API 30 a ViewTracker with its view field set, below that a kind-13 holder
     * whose target is the view, as focusCurrentView and hideKeyboard expect.
     */
    constructor(target: View) {
        kind = 14
        this.target = if (Build.VERSION.SDK_INT >= 30) {
            ViewTracker(13, target).also { it.view = target }
        } else {
            VariantHolder(13, target)
        }
    }

    /**
     * Kind 12: the values are appended to a new GrowableLongArray; a null source gives an empty
     * one created with 16.
     */
    constructor(source: LongArray?) {
        kind = 12
        target = if (source != null) {
            val copy = Arrays.copyOf(source, source.size)
            GrowableLongArray(copy.size).also { d ->
                val i = d.size
                if (i < 0) {
                    Log2.indexError("")
                    throw NullPointerException()
                }
                if (copy.isEmpty()) return@also
                val i2 = copy.size + i
                // Capacity becomes the larger of the needed length and 1.5 times the old length,
                // e.g. 16 needing 18 grows to 24, and 16 needing 30 grows to 30.
                if (d.array.size < i2) {
                    d.array = Arrays.copyOf(d.array, maxOf(i2, (d.array.size * 3) / 2))
                }
                val destArray = d.array
                val j = d.size
                // shift the existing tail to make room for the copied values
                if (i != j) {
                    StringSets.copyRange(destArray, destArray, i + copy.size, i, j)
                }
                StringSets.copyRange(copy, destArray, i, 0, copy.size)
                d.size = d.size + copy.size
            }
        } else {
            GrowableLongArray(16)
        }
    }

    /**
     * Kind 20: no core threads and a SynchronousQueue, so each task goes straight to an idle
     * thread or a new one; idle threads end after 60 seconds.
     */
    constructor(threadFactory: ExecutorConfig) {
        kind = 20
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    constructor(minVelocity: Float, densityScalar: Float, config: ValueVector?) {
        kind = 26
        AnimationConstants.defaultValue
        // Kind 26: a kind-23 holder with one spline per config component, or kind 24 with a single
        // spline when config is null, wrapped in the DecayAnimation the compute methods use.
        val animations: VariantHolder = if (config != null) VariantHolder(
            config,
            minVelocity,
            densityScalar
        ) else VariantHolder(minVelocity, densityScalar)
        this.target = DecayAnimation(animations)
    }

    constructor(config: ValueVector, minVelocity: Float, densityScalar: Float) {
        kind = 23
        val size = config.size()
        // Each spline takes its own config component where the kind-24 form uses 0.01f.
        val b: Array<SplineState?> = arrayOfNulls<SplineState>(size)
        for (i in 0 until size) {
            b[i] = SplineState(minVelocity, densityScalar, config.get(i))
        }
        this.target = b
    }

    constructor(minVelocity: Float, densityScalar: Float) {
        kind = 24
        this.target = SplineState(minVelocity, densityScalar, 0.01f)
    }

    constructor(density: Density) {
        kind = 16
        this.target = FlingModel(FlingDefaults.friction, density)
    }

    /**
     * Needs kind 3; the map carries state between calls. A stored state for the key supplies
     * contentLength, mustRevalidate and a syncedAt converted by tempEntries; without one, the
     * entry's own stamp and value are used and mustRevalidate is false. Keys missing from
     * finalEntries are left in the map.
     */
    fun mergeCacheEntries(finalEntries: CacheSnapshot, tempEntries: CacheContext): CacheSnapshot {
        val source = this.target as LongSparseMap
        val finalList = finalEntries.entries as List<*>
        val destMap = LongSparseMap(finalList.size)

        for (i in 0 until finalList.size) {
            val entryB = finalList[i] as CacheEntryInput
            val state = source.get(entryB.key) as CacheEntryState?

            val mustRevalidate: Boolean
            val contentLength: Long
            val syncedAt: Long

            if (state == null) {
                contentLength = entryB.stamp
                syncedAt = entryB.value
                mustRevalidate = false
            } else {
                contentLength = state.stamp
                mustRevalidate = state.active
                syncedAt = tempEntries.convert(state.rawValue)
            }

            destMap.put(
                entryB.key, CacheEntryOutput(
                    entryB.key,
                    entryB.stamp,
                    entryB.value,
                    entryB.active,
                    entryB.weight,
                    contentLength,
                    syncedAt,
                    mustRevalidate,
                    entryB.consumed,
                    entryB.type,
                    entryB.history,
                    entryB.delta
                )
            )

            // Only active entries are remembered, so after an inactive one the next call falls
            // back to that entry's own values.
            if (entryB.active) {
                source.put(entryB.key, CacheEntryState(entryB.stamp, entryB.rawValue, entryB.active))
            } else {
                source.remove(entryB.key)
            }
        }

        return CacheSnapshot(destMap, finalEntries)
    }

    /**
     * Needs a View target. A view that is neither in edit mode nor a text editor uses whatever its
     * root has focused; otherwise it takes focus itself. The root's content view is the fallback,
     * and nothing is posted without window focus.
     */
    fun focusCurrentView() {
        val view = this.target as View? ?: return

        var focused: View? = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        }
        if (focused == null) {
            focused = view.rootView.findViewById<View>(android.R.id.content)
        }

        if (focused == null || !focused.hasWindowFocus()) return
        focused.post(ViewRunnable(10, focused))
    }

    override fun isSettled(): Boolean {
        (this.target as DecayAnimation)
        return false
    }

    /**
     * This and the other compute overrides forward unchanged to the kind-26 DecayAnimation.
     */
    override fun computeOffset(value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): Long {
        return (this.target as DecayAnimation).computeOffset(value0, viewSize, visibleSize)
    }

    /**
     * runDecay gets the magnitude of initialValue with the sign of initialVelocity, e.g. -5 with
     * velocity 3 gives 5; a suspended marker passes through and other results are cast to
     * DecayResult.
     */
    override fun animateDecay(atom: AnimationTarget, initialValue: Float, initialVelocity: Float, decayAnimationSpec: UnaryFunction, continuation: ResultContinuation): Any? {
        val de1 = ComposeUtils.createState(0.0f, initialVelocity, 28)
        val abs = Math.abs(initialValue)
        val o = AnimationRunner.runDecay(atom, Math.signum(initialVelocity) * abs, initialValue, de1, this.target as AnimationConfig, decayAnimationSpec, continuation)
        return if (o == CoroutineSingletons.COROUTINE_SUSPENDED) o else o as DecayResult
    }

    /**
     * Needs kind 17. An unnamed config accepts only ':memory:'; a named one accepts the same name
     * or a matching part after the last '/', e.g. '/data/db/notes.db' and 'notes.db'. A mismatch
     * reports an illegal argument and returns null.
     */
    override fun openDatabase(name: String): SqlDriver? {
        val databaseConfig = this.target as DatabaseConfig
        val databaseName = databaseConfig.databaseName
        if (databaseName == null) {
            if (name != ":memory:") {
                Errors.illegalArgument(TextJoin.concat("This driver is configured to open an in-memory database but a file-based named '", name, "' was requested."))
                return null
            }
        } else if (databaseName != name && StringSplitter.afterLast(databaseName, '/', databaseName) != StringSplitter.afterLast(name, '/', name)) {
            Errors.illegalArgument(TextJoin.concat("This driver is configured to open a database named '", databaseConfig.databaseName, "' but '", name, "' was requested."))
            return null
        }

        return SqlDriverImpl(databaseConfig.getWritableDatabase())
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Code 9 and unknown codes log an empty string; codes 6, 7 and 8 log as errors, so throwable
     * must then be a Throwable or null.
     */
    override fun onInstallResult(resultCode: Int, throwable: Any?) {
        val resultStr = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultStr, throwable as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultStr)
        }

        (this.target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun getDurationNanos(value: Float): Long {
        // Milliseconds are truncated before scaling, e.g. an exponent of 0 gives 1000 ms, returned
        // as 1,000,000,000 ns.
        return (Math.exp((this.target as FlingModel).deceleration(value) / (FlingResult.rate - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun getAbsVelocityThreshold(): Float = 0.0f

    /**
     * The travel is signed by velocity and added to x0, so a velocity of 0 returns x0 unchanged.
     */
    override fun getTargetValue(x0: Float, velocity: Float): Float {
        val model = this.target as FlingModel
        val x0b = model.deceleration(velocity)
        val multiplier = FlingResult.rate / (FlingResult.rate - 1.0)
        val d1 = model.friction * model.coefficient

        val x = (Math.exp(multiplier * x0b) * d1).toFloat()
        return Math.signum(velocity) * x + x0
    }

    /**
     * Needs kind 27. Both components must be positive, or an illegal argument is reported; each
     * axis is mapped by its own config and the two are repacked.
     */
    fun getMaxFlingVelocity(maxFlingVelocityXY: Long): Long {
        val config = this.target as FlingConfig
        if ((VelocityUtils.x(maxFlingVelocityXY) > 0.0f).not()
            || (VelocityUtils.y(maxFlingVelocityXY) > 0.0f).not()
        ) {
            Errors.illegalArgument("maximumVelocity should be a positive value. You specified=" + VelocityUtils.describe(maxFlingVelocityXY))
        }

        val maxFlingVelocityX = config.horizontal.velocity(VelocityUtils.x(maxFlingVelocityXY))
        val maxFlingVelocityY = config.vertical.velocity(VelocityUtils.y(maxFlingVelocityXY))

        return VelocityMath.pack(maxFlingVelocityX, maxFlingVelocityY)
    }

    /**
     * Nanoseconds truncate to whole milliseconds, e.g. 1,999,999 ns is 1 ms. The spline is read at
     * that share of the duration, or at 1.0 for a non-positive duration, and scaled to a
     * per-second velocity.
     */
    override fun getVelocityFromNanos(value: Long, fraction: Float): Float {
        val timeMillis = value / 1000000L
        val flingInfo = (this.target as FlingModel).flingInfo(fraction)
        val durationMs = flingInfo.duration

        val s1 = FlingSpline.position(
            if (durationMs > 0L) timeMillis.toFloat() / durationMs.toFloat() else 1.0f
        ).velocityFactor
        return Math.signum(flingInfo.velocity) * s1 * flingInfo.distance / durationMs * 1000.0f
    }

    override fun computeValueAt(playTimeNanos: Long, value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): ValueVector {
        return (this.target as DecayAnimation).computeValueAt(playTimeNanos, value0, viewSize, visibleSize)
    }

    override fun isOverScrollable(): Boolean = true

    override fun runAnimation(ro: TwoArgCallback, h: Completion): Any? {
        return (this.target as AnimationHost)
            .runAnimation(ScopeWrapper(ro, null, 0), h)
    }

    override fun computeAt(playTimeNanos: Long, value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): ValueVector {
        return (this.target as DecayAnimation).computeAt(playTimeNanos, value0, viewSize, visibleSize)
    }

    override fun computeFinal(value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): ValueVector {
        return (this.target as DecayAnimation).computeFinal(value0, viewSize, visibleSize)
    }

    override fun getEasing(): EasingCurve {
        return (this.target as AnimationHost).getEasing()
    }

    /**
     * For example, 50,000,000 ns in a 200 ms fling reads the spline at 0.25; its distance factor
     * scales the signed distance.
     */
    override fun getValueFromNanos(x0: Float, velocity: Float, durationLike: Long): Float {
        val timeMillis = durationLike / 1000000L
        val flingInfo = (this.target as FlingModel).flingInfo(velocity)
        val durationMs = flingInfo.duration

        val s0 = if (durationMs > 0L) timeMillis.toFloat() / durationMs.toFloat() else 1.0f

        val distance = flingInfo.distance
        return Math.signum(flingInfo.velocity) * distance * FlingSpline.position(s0).distanceFactor + x0
    }

    /**
     * Needs kind 8. Bytes already in file are kept by asking only for the rest. It returns the
     * total length when known, otherwise the bytes held, and throws IOException on a non-2xx code
     * other than 416 or on a missing body.
     */
    @Throws(IOException::class)
    fun downloadFile(file: File, progress: TwoArgCallback): Long {
        var downloaded = file.length()
        val map = LinkedHashMap<Any?, Any?>()
        val requestBuilder = HeaderBuilder(0)
        var url = downloadUrl
        var resume = true
        if (StringsKt.startsWith("https://models.example/vosk-model-small-ru-0.22.zip", "ws:", true)) {
            url = "http:" + "ps://models.example/vosk-model-small-ru-0.22.zip"
        } else if (StringsKt.startsWith("https://models.example/vosk-model-small-ru-0.22.zip", "wss:", true)) {
            url = "https:" + "s://models.example/vosk-model-small-ru-0.22.zip"
        }
        val urlBuilder = UrlBuilder()
        var knownLength: Long? = null
        urlBuilder.parse(null, url)
        val address = urlBuilder.build()

        // ask only for the missing tail when part of the file is already there
        if (downloaded > 0L) {
            requestBuilder.set("Range", "bytes=$downloaded-")
        }
        val headers = requestBuilder.build()
        EmptyBytes.array
        val tags: Map<*, *> = if (map.isEmpty()) {
            EmptyMap.e
        } else {
            Collections.unmodifiableMap(LinkedHashMap(map))
        }
        val request = HttpRequest(address, "GET", headers, null, tags)
        val client = this.target as HttpClient

        val response = HttpCall(client, request).execute()
        val code = response.code

        return response.use {
            if (code == 416) {
                // An unsatisfiable range is taken as the file already being complete.
                return@use file.length()
            }

            if (code !in 200..299) {
                throw IOException("HTTP $code")
            }

            val body = response.body ?: throw IOException("no body")

            val partial = code == 206
            val contentRange = HttpResponse.header(response, "Content-Range")
            val byteRange = if (contentRange != null) parseContentRange(contentRange) else null

            // append only when the server resumed exactly at the local length
            if (!partial || byteRange == null || byteRange.start != downloaded) {
                // For example, a 1000-byte file answered by 206 with 'bytes 1000-4999/5000'
                // appends toward 5000; a 200 reply or another start deletes the file and restarts
                // from 0.
                resume = false
            }
            if (!resume) file.delete()
            if (!resume) downloaded = 0L

            // 0 stands for an unknown total, here and in the return value.
            val totalBytes = if (resume) {
                byteRange?.total ?: 0L
            } else {
                val contentLength = body.contentLength()
                if (contentLength > 0L) {
                    knownLength = contentLength
                }
                knownLength ?: 0L
            }

            FileOutputStream(file, resume).use { output ->
                body.source().inputStream().use { stream: InputStream ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val n = stream.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        downloaded += n.toLong()
                        // Progress counts bytes from earlier attempts too, after each read of up
                        // to 64 KiB.
                        progress.invoke(downloaded, totalBytes)
                    }
                }
                if (totalBytes <= 0L) downloaded else totalBytes
            }
        }
    }

    /**
     * Kind 23 returns spline i, so i must be inside the array; kind 24 ignores i.
     */
    fun getSpec(i: Int): ValueSpec {
        return when (this.kind) {
            23 -> (this.target as Array<SplineState>)[i]
            24 -> this.target as SplineState
            else -> this.target as ValueSpec
        }
    }

    fun hideKeyboard() {
        val view = this.target as View?
        if (view != null) {
            // A null target does nothing; otherwise the keyboard is hidden for the view's window.
            val manager = view.context.getSystemService("input_method") as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {
        @JvmStatic
        fun parseContentRange(contentRange: String): ByteRange? {
            val rawHeader = StringSplitter.replaceText(contentRange, "bytes ", "")
            val dashIdx = StringUtils.indexOf(rawHeader, '-', 0, 6)
            val startStr = if (dashIdx != -1) rawHeader.substring(0, dashIdx) else rawHeader
            val start = StringParsing.parseLongOrNull(StringUtils.trim(startStr).toString())
            if (start != null) {
                val total = StringParsing.parseLongOrNull(StringUtils.trim(StringSplitter.afterLast(contentRange, '/', "")).toString())
                return ByteRange(start, total ?: 0L)
            }
            return null
        }

        // Retries the download with a growing pause until the file is complete;
        // gives up after three attempts in a row that did not enlarge the file.
        @JvmStatic
        @Throws(IOException::class)
        suspend fun downloadWithRetry(holder: VariantHolder, file: File, progress: TwoArgCallback): Long {
            var stalls = 0
            var backoff = 1000L
            while (true) {
                val before = file.length()
                var expected = 0L
                // Failures are swallowed; the file length decides what happens next.
                try {
                    expected = holder.downloadFile(file, progress)
                } catch (e: IOException) {
                    // a failed attempt is judged by the file length below
                }
                // A 416 reply returns the current length, so the loop ends here when that length
                // is positive.
                if (expected > 0L && file.length() >= expected) {
                    return expected
                }
                // Growth resets the stall count and retries at once.
                if (file.length() > before) {
                    stalls = 0
                    backoff = 1000L
                    continue
                }
                stalls++
                if (stalls >= 3) {
                    throw IOException("download stopped at " + file.length() + " bytes")
                }
                // Pauses run 1 s, then 2 s; the third stall throws before another pause.
                delay(backoff)
                backoff *= 2L
                if (backoff > 15000L) {
                    backoff = 15000L
                }
            }
        }
    }

    /**
     * Needs a MainActivity target. outValue is shared by every resolveAttribute call, so each
     * resourceId is read right after the call that filled it; a nonzero postSplashScreenTheme
     * becomes the activity theme.
     */
    open fun setupSplashScreen() {
        val outValue = TypedValue()
        val theme: Resources.Theme = (target as MainActivity).theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, outValue, true)

        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, outValue, true)) {
            val activity = target as MainActivity
            val resourceId = outValue.resourceId
            SplashScreenHelper.instance
            // The helper is created at most once, under its class lock.
            val helper = synchronized(SplashScreenHelper::class.java) {
                if (SplashScreenHelper.instance == null) {
                    SplashScreenHelper.instance = SplashScreenHelper()
                }
                SplashScreenHelper.instance
            }
            helper!!.load(activity, resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, outValue, true)
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, outValue, true)) {
            val resourceId = outValue.resourceId
            if (resourceId != 0) {
                (target as MainActivity).setTheme(resourceId)
            }
        }
    }

    /**
     * Runs only on API 27 and up, with an AutofillManager target; direction goes in as the
     * platform call's virtual id.
     */
    fun notifyAutofillVisibility(anchor: View, direction: Int, isOpened: Boolean) {
        if (Build.VERSION.SDK_INT >= 27)
            (target as AutofillManager)
                .notifyViewVisibilityChanged(anchor, direction, isOpened)
    }
}
