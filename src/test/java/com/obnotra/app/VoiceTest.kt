/*
 * Tests the voice feature. A model archive is built in memory and served by ModelServer; the tests
 * check download, unpacking and removal from the settings screen, and a download cut in half that
 * resumes with a Range request. They also cover a denied microphone permission, and recognized
 * speech from a synthetic audio source that becomes two dated tasks. serve() starts a server and
 * stores its URL under MODEL_URL. @After closes every server, clears the audio source and resets
 * WorkManager.
 */
package com.obnotra.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import unnamed.AppComponentImpl
import unnamed.ErrorResult
import unnamed.RecognitionStatus
import unnamed.SettingsKeys
import unnamed.State
import unnamed.TextResult

@RunWith(RobolectricTestRunner::class)
class VoiceTest {
    private val app get() = RuntimeEnvironment.getApplication() as TodiApplication
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val models get() = component.voskModelManagerProvider.get()
    // RussianTimeParser splits at "и" only before a verb or сегодня/завтра/послезавтра/через, so
    // "… и в пятницу позвонить маме" would stay one task; this order splits.
    private val phrase = "завтра в 9 купить хлеб и позвонить маме в пятницу"

    /** A model folder as the archive holds it, under its top folder; the stand-in reads transcript.txt. */
    private val files = mapOf(
        "am/final.mdl" to Random(7).nextBytes(300_000),
        "conf/mfcc.conf" to "--sample-frequency=16000\n".toByteArray(),
        "graph/HCLr.fst" to Random(8).nextBytes(20_000),
        "ivector/final.ie" to Random(9).nextBytes(5_000),
        "transcript.txt" to phrase.toByteArray(),
    )
    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { out ->
            for ((name, data) in files) {
                // Each entry is written under one top folder. The checks further on read the files
                // straight under modelDir, so unpacking removes that folder.
                out.putNextEntry(ZipEntry("vosk-model-small-ru-0.22/$name"))
                out.write(data)
                out.closeEntry()
            }
        }
    }.toByteArray()
    private val servers = mutableListOf<ModelServer>()

    @After
    fun stop() {
        servers.forEach { it.close() }
        ShadowAudioRecord.clearSource()
        TestSupport.resetWorkManager()
    }

    private fun serve(cutAt: Int? = null): ModelServer = runBlocking {
        // The server is kept in servers, so @After closes its socket.
        val server = ModelServer(zip, cutAt).also { servers += it }
        component.settingsKeysProvider.get().update(SettingsKeys.MODEL_URL, server.url)
        server
    }

    @Test
    fun theSettingsVoiceSectionDownloadsUnpacksAndRemovesTheModel() {
        val server = serve()
        val screen = Screen()
        screen.click("menu")
        screen.click("drawer_nav_settings")
        screen.click("settings_voice_download")
        screen.waitFor { models.state.value is State.Ready && screen.has("settings_voice_remove") }
        // Ready carries the total size of the unpacked files: 300,000 + 20,000 + 5,000 bytes of
        // random data, plus the config line and the phrase.
        assertEquals(State.Ready(files.values.sumOf { it.size.toLong() }), models.state.value)
        for ((name, data) in files) assertArrayEquals(name, data, File(models.modelDir, name).readBytes())
        // A complete download makes one request, and that request has no Range header.
        assertEquals(listOf(""), server.ranges)

        screen.click("settings_voice_remove")
        screen.waitFor { models.state.value == State.Missing && screen.has("settings_voice_download") }
        assertFalse(models.modelDir.exists())
    }

    @Test
    fun anInterruptedDownloadResumesWithARange() = runBlocking {
        // The first answer stops at half the archive. ensureModel then asks again from that
        // offset. For a 1,000-byte zip: bytes 0–499 first, then "bytes=500-" gets a 206 with the
        // other 500.
        val server = serve(cutAt = zip.size / 2)
        models.ensureModel()
        assertEquals(listOf("", "bytes=${zip.size / 2}-"), server.ranges)
        assertTrue(models.state.value is State.Ready)
        assertArrayEquals(files["am/final.mdl"], File(models.modelDir, "am/final.mdl").readBytes())
    }

    @Test
    fun withoutTheMicrophoneTheVoiceInputAsksAndReportsIt() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Screen()
        val voice = screen.activity.voiceInputController
        screen.activity.voiceInputHelper.onVoiceButton()
        val request = shadowOf(screen.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        // The permission request is pending and not yet answered, so the controller reports false
        // rather than null.
        assertEquals(false, voice.permissionGranted.value)

        // The answer is delivered by hand, as the system dialog would.
        screen.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        screen.settle()
        assertEquals(ErrorResult(RecognitionStatus.PERMISSION), voice.result.value)
        assertFalse(voice.listening.value)
    }

    @Test
    fun speechMovesTheLevelAndThePhraseBecomesTwoTasks() {
        serve()
        runBlocking { models.ensureModel() }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A 440 Hz tone at about -24 dBFS while speaking, then silence.
        val speaking = AtomicBoolean(true)
        var sample = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInShorts) {
                    // The sample counter carries over between reads, so the tone's phase is
                    // continuous. A peak of 3000 out of 32767 gives an RMS of about 2121, which is
                    // about -24 dBFS. At 16,000 samples per second this is a 440 Hz sine.
                    audioData[offsetInShorts + i] = if (speaking.get()) (3000 * sin(2 * Math.PI * 440 * sample++ / 16000)).toInt().toShort() else 0
                }
                return sizeInShorts
            }
        })
        val screen = Screen()
        val voice = screen.activity.voiceInputController
        screen.click("voice")
        screen.waitFor { voice.level.value > 0.5f && voice.partialText.value.isNotBlank() && screen.has("voice_overlay") }
        assertTrue(voice.listening.value)
        // Switching to zeros ends the utterance, which lets the recognizer return its final
        // result.
        speaking.set(false)
        waitFor { voice.result.value != null }
        assertEquals(TextResult(phrase), voice.result.value)

        val today = LocalDate.now()
        val tasks = runBlocking { component.taskRepositoryProvider.get().observeTasks().first() }.associateBy { it.title }
        assertEquals(setOf("купить хлеб", "позвонить маме"), tasks.keys)
        assertEquals(today.plusDays(1), tasks.getValue("купить хлеб").date)
        assertEquals(LocalTime.of(9, 0), tasks.getValue("купить хлеб").time)
        // nextOrSame: when today is a Friday, the second task is dated today.
        assertEquals(today.with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY)), tasks.getValue("позвонить маме").date)
        assertNull(tasks.getValue("позвонить маме").time)
        // Listening is waited out, so the recognizer stops before @After clears the audio source.
        waitFor { !voice.listening.value }
    }
}

/**
 * Serves [zip] over HTTP/1.1 on 127.0.0.1, one request per connection, with byte ranges; the first
 * answer stops after [cutAt] bytes when given. Notes each request's Range header ("" for none).
 */
private class ModelServer(private val zip: ByteArray, private var cutAt: Int?) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port. The socket listens only on the loopback address,
     * with a backlog of 10.
     */
    private val socket = ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))
    val ranges = CopyOnWriteArrayList<String>()
    val url = "http://127.0.0.1:${socket.localPort}/vosk-model-small-ru-0.22.zip"

    init {
        thread(isDaemon = true) {
            // One connection is answered at a time. runCatching keeps a failing request from
            // ending the loop; close() makes accept fail, and the loop then ends.
            while (!socket.isClosed) runCatching { socket.accept().use { answer(it) } }
        }
    }

    private fun answer(client: Socket) {
        // ISO-8859-1 maps each byte to one char, so header lines are read byte for byte.
        val input = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        // Reads the request line and headers up to the blank line that ends them. A closed stream
        // makes readLine return null, which also ends the sequence.
        val headers = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
        val range = headers.firstOrNull { it.startsWith("Range:", ignoreCase = true) }?.substringAfter(':')?.trim()
        ranges += range ?: ""
        // Only the open-ended form "bytes=N-" is parsed. With no Range header the body starts at
        // 0.
        val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
        val head = when {
            // A start at or past the end gets a 416 with no body.
            from >= zip.size -> "HTTP/1.1 416 Range Not Satisfiable\r\nContent-Length: 0"
            range != null -> "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes $from-${zip.size - 1}/${zip.size}\r\nContent-Length: ${zip.size - from}"
            else -> "HTTP/1.1 200 OK\r\nContent-Length: ${zip.size}"
        }
        val out = client.getOutputStream()
        out.write("$head\r\nConnection: close\r\n\r\n".toByteArray())
        if (from < zip.size) {
            // cutAt is an end offset into zip and applies only to the first body sent.
            // Content-Length still gives the full length, so the client sees a short body.
            val end = cutAt ?: zip.size
            cutAt = null
            out.write(zip, from, end - from)
        }
        out.flush()
    }

    override fun close() = socket.close()
}
