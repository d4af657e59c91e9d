/*
 * Exercises UAudioRecorder and UAudioTrack under Robolectric: ShadowAudioRecord supplies the
 * recorded bytes, and ShadowAudioTrack listeners receive every byte a track writes. Writing
 * happens off the test thread, so most tests register a listener, start playback, then poll with
 * waitFor until the expected byte count has arrived. PCM, WAV and raw files are written into a
 * TemporaryFolder. Raw files are also registered with ShadowMediaExtractor so the path and URI
 * players can read them. One test holds writer threads at latches so it can pause, stop or replace
 * a track while a write is in progress.
 */
package com.callevex.common.recoder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaFormat
import android.net.Uri
import com.callevex.common.util.wav.readWav
import com.callevex.common.idle
import com.callevex.common.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/** Jobs 25 to 27: PCM recording, PCM/WAV playback and the WAV header. */
@RunWith(RobolectricTestRunner::class)
class AudioTest {
    /**
     * JUnit finds rules on a public getter, so in Kotlin the annotation targets the property's
     * getter.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Bytes run 0 to 250 and repeat, a period that is not a multiple of the 4-byte frame, so a
     * dropped, shifted or reordered chunk changes the compared arrays.
     */
    private val pcm = ByteArray(3000) { (it % 251).toByte() }
    /**
     * Track listeners append here from the writer's thread while the test thread reads, so every
     * access locks on this object.
     */
    private val played = ByteArrayOutputStream()

    /** 8000 Hz stereo 16-bit, as RecordConfig's defaults but for the rate. */
    private val config = RecordConfig().apply { sampleRate = SamplingRatePCM8 }

    private fun file(name: String, bytes: ByteArray) = folder.newFile(name).apply { writeBytes(bytes) }

    /** Collects what the track is given until [size] bytes have come. */
    private fun playedBytes(size: Int): ByteArray {
        // Reads the size under the same lock, then copies once the target is met; extra bytes past
        // size are kept and would fail an exact comparison.
        waitFor { synchronized(played) { played.size() } >= size }
        return synchronized(played) { played.toByteArray() }
    }

    /**
     * Collects the bytes of every track into played, so only one track may be playing while it is
     * used.
     */
    private fun listen() = ShadowAudioTrack.addAudioDataListener { _, bytes, _ ->
        synchronized(played) { played.write(bytes) }
    }

    /** A WAV file of [data], 8000 Hz stereo 16-bit, with a LIST chunk before the data chunk. */
    private fun wav(data: ByteArray): File {
        // Header is 56 bytes: RIFF and size (8), "WAVEfmt " (8), fmt size 16 (4), fmt body (16), a
        // 4-byte LIST chunk with its header (12), data header (8). The RIFF size is 56 + data - 8
        // = 48 + data. Byte rate 32000 = 8000 Hz × 2 channels × 2 bytes, and block align 4 = 2 ×
        // 2. The LIST chunk forces the reader to skip a chunk before finding data.
        val header = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(48 + data.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(2).putInt(8000).putInt(32000).putShort(4).putShort(16)
            .put("LIST".toByteArray()).putInt(4).put("info".toByteArray())
            .put("data".toByteArray()).putInt(data.size)
        return file("sound.wav", header.array() + data)
    }

    @Test
    fun recorderWritesWhatAudioRecordGivesAndTheTrackPlaysItBack() {
        // Every read sleeps 20 ms and fills the requested span with 7, so in 200 ms the recorder
        // loops several times and any byte not from the source shows in the file.
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    Thread.sleep(20)
                    data.fill(7, offset, offset + size)
                    return size
                }
            }
        }
        // The rec folder does not exist yet, so the test passes only if the recorder creates the
        // missing directory.
        config.outputFile = folder.root.resolve("rec/voice.pcm").path
        val recorder = UAudioRecorder(config)
        recorder.start()
        // Real sleeps, because the recorder reads on its own thread; the second one lets it finish
        // writing after stop.
        Thread.sleep(200)
        recorder.stop()
        Thread.sleep(200)
        val recorded = File(config.outputFile).readBytes()
        // All bytes being 7 means the PCM file holds only source data, with no header or padding.
        assertTrue(recorded.isNotEmpty() && recorded.all { it == 7.toByte() })
        recorder.release()

        listen()
        // Plays back the same file with the same config and expects exactly the recorded bytes, in
        // order.
        UAudioTrack().playPCM(config.outputFile, config)
        assertArrayEquals(recorded, playedBytes(recorded.size))
    }

    @Test
    fun errorsStopTheRecorderAndReachTheListenersSet() {
        val errors = CopyOnWriteArrayList<String>()
        // A folder as output: the recording can't be written.
        config.outputFile = folder.root.path
        val recorder = UAudioRecorder(config).apply { errorListener = { errors += it } }
        recorder.start()
        // The AudioRecord is read from the private field recorder by reflection, since its
        // recording state is the only sign that the recorder stopped.
        val record = UAudioRecorder::class.java.getDeclaredField("recorder")
            .apply { isAccessible = true }.get(recorder) as AudioRecord
        waitFor { record.recordingState == AudioRecord.RECORDSTATE_STOPPED }
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, record.recordingState)
        // Exactly one message arrives, so the failure is reported once and not per loop.
        assertEquals(listOf("写入文件异常"), errors)

        // Raw resource id 0 names no resource, so playRaw has nothing to parse and reports through
        // the same listener.
        UAudioTrack().apply { errorListener = { errors += it } }.playRaw(RuntimeEnvironment.getApplication(), 0)
        assertEquals("音频数据解析失败", errors.last())
    }

    @Test
    fun trackPlaysPcmWithAGivenFormatForItsDurationThenStops() {
        var written: AudioTrack? = null
        // Keeps the platform AudioTrack the library created, so its play state can be read after
        // playback ends.
        ShadowAudioTrack.addAudioDataListener { track, _, _ -> written = track }
        listen()
        // One second of 8000 Hz stereo 16-bit.
        val second = ByteArray(32000) { (it % 251).toByte() }
        val track = UAudioTrack()
        track.playPCM(file("a.pcm", second).path, 64000, 8000, AudioFormat.ENCODING_PCM_16BIT, 2)
        assertArrayEquals(second, playedBytes(second.size))
        // Polls while running main-looper work, until the duration has been set and the track has
        // stopped after its last write.
        waitFor { idle(); track.mediaDurationMS != 0L && written!!.playState == AudioTrack.PLAYSTATE_STOPPED }
        // 32000 bytes at 32000 bytes per second gives 1000 ms.
        assertEquals(1000, track.mediaDurationMS)
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, written!!.playState)
    }

    @Test
    fun aPausedTrackStopsAndANewPlayEndsTheOldWriter() {
        val writes = CopyOnWriteArrayList<Pair<AudioTrack, ByteArray>>()
        // One gate per track this test will create, opened one at a time.
        val gates = List(3) { CountDownLatch(1) }
        // Each track's writes wait at its gate, so the test acts while a writer is mid-stream.
        ShadowAudioTrack.addAudioDataListener { track, bytes, _ ->
            writes += track to bytes
            // A track's index among the distinct tracks, in order of first write, picks its gate,
            // so the first track waits at gates[0], the second at gates[1] and the third at
            // gates[2]; the listener blocks that track's writer until the gate opens.
            gates[writes.map { it.first }.distinct().indexOf(track)].await()
        }
        // 64000 zero bytes are two seconds at 32000 bytes per second, long enough that the writer
        // still has data when the test acts.
        val long = file("long.pcm", ByteArray(64000)).path
        val paused = UAudioTrack()
        paused.playPCM(long, config)
        // The first write is now blocked at gates[0], so pause and stop happen mid-stream.
        waitFor { writes.size == 1 }
        paused.pause()
        gates[0].countDown()
        paused.stop()
        // Stop must leave the first track stopped even though its writer was paused and then
        // released.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, writes[0].first.playState)

        val player = UAudioTrack()
        player.playPCM(long, config)
        // The second player's first write is held at gates[1] while a new file is played on the
        // same UAudioTrack.
        waitFor { writes.size == 2 }
        player.playPCM(file("d.pcm", pcm).path, config)
        waitFor { writes.size == 3 }
        gates[1].countDown()
        // Gives the released old writer time to write more; any such write would raise the count
        // the next assertion checks.
        Thread.sleep(300)
        // The first writer's track was replaced, so none of its data reaches the new track.
        assertEquals(3, writes.size)
        gates[2].countDown()
        // Only writes from the third track count, and together they must equal pcm exactly.
        waitFor { writes.drop(2).sumOf { it.second.size } >= pcm.size }
        assertArrayEquals(pcm, writes.drop(2).fold(ByteArray(0)) { all, write -> all + write.second })
    }

    @Test
    fun trackPlaysWavDataWithoutItsHeader() {
        listen()
        // The 56-byte header and LIST chunk must be skipped, so only the data bytes are played.
        UAudioTrack().playWAV(wav(pcm).path)
        assertArrayEquals(pcm, playedBytes(pcm.size))
    }

    /**
     * KEY_DURATION is in microseconds; the track's samples are the pcm bytes, keyed by the same
     * string the player later opens.
     */
    private fun registerRaw(key: String) = ShadowMediaExtractor.addTrack(DataSource.toDataSource(key),
        MediaFormat.createAudioFormat("audio/raw", 8000, 2).apply { setLong(MediaFormat.KEY_DURATION, 187_500) }, pcm)

    @Test
    fun trackPlaysAPathInTheFormatCodecFactoryReads() {
        val path = file("b.raw", pcm).path
        registerRaw(path)
        listen()
        val track = UAudioTrack()
        track.playPath(path)
        assertArrayEquals(pcm, playedBytes(pcm.size))
        track.release()
        // After release the reported position is 0.
        assertEquals(0, track.getCurrentPositionMs())
    }

    @Test
    fun trackPlaysAUriInTheFormatCodecFactoryReads() {
        val uri = Uri.fromFile(file("c.raw", pcm))
        // Registered under the URI's string form, which is the key the extractor is expected to be
        // opened with.
        registerRaw(uri.toString())
        listen()
        UAudioTrack().playUri(RuntimeEnvironment.getApplication(), uri)
        assertArrayEquals(pcm, playedBytes(pcm.size))
    }

    @Test
    fun readWavFindsTheDataChunkOrGivesNull() {
        // The header from wav() gives 8000 Hz, 2 channels, 16 bits, 3000 data bytes, and a total
        // of 48 + 3000, the RIFF size field.
        val header = wav(pcm).path.let { readWav(it) }!!
        assertEquals("8000 Hz 2 ch 16 bits, ${pcm.size} data bytes of ${48 + pcm.size}",
            header.run { "$sampleRate Hz $channelMask ch $deepness bits, $dataLength data bytes of $totalLength" })
        // A file without a RIFF/WAVE header gives null, not an exception.
        assertNull(readWav(file("notes.txt", "not a wave file at all".toByteArray()).path))
    }
}
