/*
 * Robolectric tests of media analysis, muxing, decoding and extraction against the host's
 * MediaExtractor, MediaCodec and MediaMetadataRetriever shadows. Two shadows adjust the host:
 * ReselectingMediaExtractor tolerates repeated select and unselect calls on one track, and
 * ReleasedMediaCodec records release. Before each test the clip is registered as a 2-second
 * 320x240 AVC track of 768 bytes and a 1-second stereo 48 kHz audio track of 10 bytes.
 */
package com.callevex.common.analysis

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.Surface
import com.callevex.common.bean.MediaDetailBean
import com.callevex.common.codec.UDecoder
import com.callevex.common.muxer.UMuxer
import com.callevex.common.recoder.UMediaExtractor
import com.callevex.common.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Test shadow of MediaExtractor that, like a device, lets a track be selected again and a track
 * that is not selected be unselected. A second selected track still throws, as the host's shadow
 * reads one track at a time.
 */
@Implements(MediaExtractor::class)
class ReselectingMediaExtractor : ShadowMediaExtractor() {
    /**
     * Index of the one track the host shadow has selected; -1 when none is.
     */
    private var selected = -1

    @Implementation
    public override fun selectTrack(index: Int) {
        // A repeated select returns before the host shadow sees it.
        if (index == selected) return
        super.selectTrack(index)
        selected = index
    }

    @Implementation
    public override fun unselectTrack(index: Int) {
        if (index != selected) return
        super.unselectTrack(index)
        selected = -1
    }
}

/** Test shadow of MediaCodec that tells whether the codec was released. */
@Implements(MediaCodec::class)
class ReleasedMediaCodec : ShadowMediaCodec() {
    /**
     * Volatile because the decoder releases the codec on its own thread while the test polls this
     * flag.
     */
    @Volatile
    var released = false

    @Implementation
    protected fun native_release() {
        released = true
    }
}

/** Jobs 21 to 24 and 28: analysis, muxing, decoding and the extractor over the host's shadows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReselectingMediaExtractor::class, ReleasedMediaCodec::class])
class MediaTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val path = "/sdcard/clip.mp4"
    /**
     * Bytes 0 to 255 three times over, 768 bytes in all.
     */
    private val video = ByteArray(768) { it.toByte() }
    /**
     * Ten bytes, 100 to 109, distinct from the video bytes, so the muxed output shows the track
     * order.
     */
    private val audio = ByteArray(10) { (100 + it).toByte() }

    private fun register(key: String) {
        // DataSource keys are strings, so register works for a path or a Uri string.
        val ds = DataSource.toDataSource(key)
        // The video format has no max input size, as some containers leave it out.
        ShadowMediaExtractor.addTrack(ds, MediaFormat.createVideoFormat("video/avc", 320, 240).apply {
            // KEY_DURATION is in microseconds: 2,000,000 is 2000 ms.
            setLong(MediaFormat.KEY_DURATION, 2_000_000)
        }, video)
        // Added second, so audio is track 1.
        ShadowMediaExtractor.addTrack(ds, MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2).apply {
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
        }, audio)
    }

    @Before
    fun setUp() = register(path)

    @Test
    fun codecFactoryReadsTracksAndWalksSamples() {
        val info = CodecFactory(path)
        val bean = info.mediaBean
        assertEquals("video/mp4", bean.fileMimeType)
        assertEquals("320x240 2000 ms track 0", bean.videoBean!!.run { "${width}x$height $durationMs ms track $track" })
        assertEquals("48000 Hz 2 ch 1000 ms track 1", bean.audioBean!!.run { "$sampleRate Hz $channelCount ch $durationMs ms track $track" })

        val buffer = ByteBuffer.allocate(4)
        // Into a 4-byte buffer the 10-byte audio track comes as 4, 4 and 2, and then -1 marks its
        // end.
        assertEquals(listOf(4, 4, 2, -1), (1..4).map { info.readBuffer(buffer, 1) })

        val uri = Uri.parse("content://media/external/video/7")
        // Registers the same tracks under the Uri's string form.
        register(uri.toString())
        val byUri = CodecFactory(RuntimeEnvironment.getApplication(), uri)
        assertSame(uri, byUri.mediaBean.filePathUri)
        assertEquals(240, byUri.videoBean!!.height)
        // The bean must survive Java serialization with its Uri and video details.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(byUri.mediaBean) }.toByteArray()
        val copy = ObjectInputStream(bytes.inputStream()).readObject() as MediaDetailBean
        assertEquals(uri, copy.filePathUri)
        assertEquals(240, copy.videoBean!!.height)
    }

    @Test
    fun metadataFactoryReadsTheRetrieversKeysAndFrames() {
        val ds = DataSource.toDataSource(path)
        // The retriever shadow returns these strings by key, and the factory turns them into the
        // numbers checked below.
        mapOf(
            MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "320",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "240",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "90",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT to "50",
            MediaMetadataRetriever.METADATA_KEY_MIMETYPE to "video/mp4",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "2000",
            MediaMetadataRetriever.METADATA_KEY_BITRATE to "800000"
        ).forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(ds, key, value) }
        val frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The frame sits at 1,500,000 µs, so getFrameBitmap(1500) must turn its ms into µs to find
        // it.
        ShadowMediaMetadataRetriever.addFrame(ds, 1_500_000, frame)

        val info = MediaMetadataFactory(path)
        val bean = info.mediaBean
        assertEquals("320x240 90° 50 frames", bean.videoBean!!.run { "${width}x$height $rotation° $frameCount frames" })
        assertEquals("video/mp4 2000 ms 800000 bps", bean.mediaBean!!.run { "$mimeType $durationMs ms $bitRate bps" })
        // sameAs compares the bitmaps pixel by pixel.
        assertTrue(frame.sameAs(info.getFrameBitmap(1500)))
    }

    @Test
    fun muxerCopiesTheTracksByExtensionOnly() {
        val mp4 = folder.root.resolve("out.mp4")
        // The output must hold the video samples, then the audio samples, and nothing else.
        UMuxer(mp4.path, CodecFactory(path))
        assertArrayEquals(video + audio, mp4.readBytes())

        val avi = folder.root.resolve("out.avi")
        UMuxer(avi.path, CodecFactory(path))
        // The .avi extension yields no file, since only the extension selects the format.
        assertFalse(avi.exists())
    }

    @Test
    fun decoderFeedsTheCodecAndReleasesItsOutputOnItsOwnThread() {
        // Counts input buffers that carried data; 768 / 64 gives 12.
        val fed = AtomicInteger()
        // 64-byte buffers split the 768-byte track into 12 samples, more than the codec has
        // output buffers: the last ones go through only if the decoder renders and frees outputs.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output ->
            if (input.hasRemaining()) fed.incrementAndGet()
            output.put(input)
        })
        // Decoding starts once UDecoder is constructed, so its codec is taken straight away.
        val codec = UDecoder(CodecFactory(path), Surface(SurfaceTexture(0))).videoDecoder.mCodec!!
        // Once the last frame is out, the decoder's thread releases the codec.
        val shadow = Shadow.extract<ReleasedMediaCodec>(codec)
        waitFor { shadow.released }
        assertTrue(shadow.released)
        assertEquals(12, fed.get())

        // Without a video track there is no codec to feed.
        val song = "/sdcard/song.m4a"
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song), MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2).apply {
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
        }, audio)
        // With no video track, start must return without error.
        UDecoder(CodecFactory(song), Surface(SurfaceTexture(0))).videoDecoder.start()
    }

    @Test
    fun mediaExtractorOpensAPath() {
        // The extractor is read by reflection from the private mediaExtractor field.
        val extractor = UMediaExtractor(path).let { u ->
            UMediaExtractor::class.java.getDeclaredField("mediaExtractor").apply { isAccessible = true }.get(u)
        } as MediaExtractor
        // Both registered tracks are visible through the path.
        assertEquals(2, extractor.trackCount)
    }
}
