/*
 * Plays audio through an AudioTrack in stream mode from a file path, URI, raw resource or asset.
 * Each entry point fills or gets a MediaDetailBean.AudioBean and sets startPosition. It then calls
 * prepare(), which releases the old track and builds a new one, and play(), which starts the track
 * and spawns a thread that copies the input stream into it. The volatile state field is what
 * pause(), stop() and release() use to end that writer thread. The duration estimate is computed
 * on the main thread from the stream's reported size.
 */
package com.callevex.common.recoder

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.callevex.common.analysis.CodecFactory
import com.callevex.common.bean.MediaDetailBean
import com.callevex.common.util.V_file
import com.callevex.common.util.V_stream
import com.callevex.common.util.wav.WaveHeader
import com.callevex.common.util.wav.readWav
import java.io.BufferedInputStream
import java.io.InputStream
import x.tools.log.DLog

/**
 *  播放pcm音频数据
 *  -2 未知状态、等待、释放
 * -1 错误状态
 * 0  开始
 * 3  录play音中
 * 4  暂停录play音中
 * 6 停止录play音中
 * 7 结束play结束，等待stop指令
 */
class UAudioTrack {
    @Volatile
    private var state = -2

    private var mBufferSizeInBytes = 0
    /**
     * Number of bytes skipped at the start of the first chunk written; the writer resets it to 0
     * after that chunk.
     */
    private var startPosition = 0
    private var mAudioTrack: AudioTrack? = null

    /**
     * 默认主线程
     */
    private var mMainHandler: Handler? = null

    /**
     * 音频文件时长
     */
    var mediaDurationMS = 0L
        private set

    /**
     * 错误回调
     */
    var errorListener: ((String) -> Unit)? = null

    /**
     * Takes both channel masks from the config but leaves the bean's channelCount as a new
     * AudioBean holds it.
     */
    fun playPCM(path: String, config: RecordConfig) {
        val audioBean = MediaDetailBean.AudioBean()
        audioBean.bitRate = config.bitRate
        audioBean.channelInFormat = config.channelIn
        audioBean.channelOutFormat = config.channelOut
        audioBean.sampleRate = config.sampleRate
        audioBean.pcmEncodeBit = config.audioFormatEncodingBit
        startPosition = 0
        prepare(audioBean)
        play(V_stream.getInputStreamFromFile(path))
    }

    /**
     * Sets channelCount but no channel masks, so prepare() gets the masks a new AudioBean holds.
     */
    fun playPCM(
            path: String,
            bitRate: Int,
            sampleRate: Int,
            pcmEncodeBit: Int,
            channelCount: Int = 2
    ) {
        val audioBean = MediaDetailBean.AudioBean()
        audioBean.bitRate = bitRate
        audioBean.sampleRate = sampleRate
        audioBean.channelCount = channelCount
        audioBean.pcmEncodeBit = pcmEncodeBit
        startPosition = 0
        prepare(audioBean)
        play(V_stream.getInputStreamFromFile(path))
    }

    /**
     * startPosition lets the caller skip leading bytes, such as a WAV header, in the first chunk.
     */
    fun playWAV(
            path: String,
            bitRate: Int,
            sampleRate: Int,
            pcmEncodeBit: Int,
            channelCount: Int = 2,
            startPosition: Int = 0
    ) {
        val audioBean = MediaDetailBean.AudioBean()
        audioBean.bitRate = bitRate
        audioBean.channelCount = channelCount
        audioBean.sampleRate = sampleRate
        audioBean.pcmEncodeBit = pcmEncodeBit
        this.startPosition = startPosition
        prepare(audioBean)
        play(V_stream.getInputStreamFromFile(path))
    }

    fun playWAV(path: String) {
        // If readWav returns null, the method returns silently without calling errorListener.
        val header = readWav(path) ?: return
        playWAV(path, header)
    }

    private fun playWAV(path: String, header: WaveHeader) {
        val audioBean = MediaDetailBean.AudioBean()
        audioBean.bitRate = header.rate
        // The header's channelMask value goes into channelCount.
        audioBean.channelCount = header.channelMask
        audioBean.sampleRate = header.sampleRate
        audioBean.pcmEncodeBit = if (header.deepness == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
        // Offset of the sample data. When totalLength is the RIFF chunk size, it excludes 8 bytes,
        // so adding 8 gives the file size. For example, totalLength 1036 and dataLength 1000 give
        // 1044 - 1000 = 44.
        this.startPosition = header.totalLength + 8 - header.dataLength
        prepare(audioBean)
        play(V_stream.getInputStreamFromFile(path))
    }

    /**
     * 播放文件音频
     */
    fun playPath(path: String) {
        // Absolute paths must exist or the call returns silently; other strings go straight to
        // CodecFactory.
        if (path.startsWith("/")) {
            if (!V_file.isFileExist(path))
                return
        }
        val codec = CodecFactory(path)
        // The codec is released at once; only its audioBean is read afterwards.
        codec.release()
        startPosition = 0
        prepare(codec.audioBean)
        play(V_stream.getInputStreamFromFile(path))
    }

    fun playUri(context: Context, pathUri: Uri) {
        val codec = CodecFactory(context, pathUri)
        codec.release()
        startPosition = 0
        prepare(codec.audioBean)
        play(V_stream.getInputStreamFromURI(context, pathUri))
    }

    fun playRaw(context: Context, rawId: Int) {
        val codec = CodecFactory(context, rawId)
        codec.release()
        startPosition = 0
        prepare(codec.audioBean)
        play(V_stream.getInputStreamFromRaw(context, rawId))
    }

    fun playAssets(context: Context, assets: String) {
        val codec = CodecFactory(context, assets)
        codec.release()
        startPosition = 0
        prepare(codec.audioBean)
        play(V_stream.getInputStreamFromAsset(context, assets))
    }

    /**
     * Uses AudioRecord's minimum, computed from the input channel mask, as the track's buffer
     * size.
     */
    fun getMinBufferSize(sampleRate: Int, channelInFormat: Int, pcmEncodeBit: Int): Int {
        return AudioRecord.getMinBufferSize(sampleRate, channelInFormat, pcmEncodeBit)
    }

    private fun prepare(audioBean: MediaDetailBean.AudioBean?) {
        // Returns before release(), so an existing track and its state are left as they are.
        if (audioBean == null) {
            errorListener?.invoke("音频数据解析失败")
            return
        }
        // Frees the previous native track before a new one is built.
        release()
        mBufferSizeInBytes = getMinBufferSize(
                audioBean.sampleRate,
                audioBean.channelInFormat,
                audioBean.pcmEncodeBit
        )
        // On API 23 and later the Builder is used; both branches take the channel mask from
        // channelOutFormat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAudioTrack = AudioTrack.Builder()
                    .setAudioAttributes(
                            AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                    .build()
                    )
                    .setAudioFormat(
                            AudioFormat.Builder()
                                    .setEncoding(audioBean.pcmEncodeBit)
                                    .setSampleRate(audioBean.sampleRate)
                                    .setChannelMask(audioBean.channelOutFormat)
                                    .build()
                    )
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(mBufferSizeInBytes)
                    .build()
        } else {
            mAudioTrack = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    audioBean.sampleRate,
                    audioBean.channelOutFormat,
                    audioBean.pcmEncodeBit,
                    mBufferSizeInBytes,
                    AudioTrack.MODE_STREAM
            )
        }

        // Listener callbacks and the duration post below run on the main looper.
        mMainHandler = Handler(Looper.getMainLooper())

        state = 0
        /*设置回调时间*/
        mAudioTrack?.positionNotificationPeriod = 1000
        /*设置play位置播放监听*/
        mAudioTrack?.setPlaybackPositionUpdateListener(object :
                        AudioTrack.OnPlaybackPositionUpdateListener {
                    override fun onMarkerReached(track: AudioTrack) {
                    }

                    override fun onPeriodicNotification(track: AudioTrack) {
                        mAudioTrack?.let {
                            // Frames divided by the frame rate, times 1000. For example, 88200
                            // frames at 44100 Hz give 2000 ms.
                            val currentPlayTime =
                                    it.playbackHeadPosition * 1.0f / it.playbackRate * 1000
                            DLog.showLog("..." + currentPlayTime)
                        }
                    }
                }, mMainHandler)
    }

    private fun play(stream: InputStream?) {
        if (stream == null) {
            errorListener?.invoke("音频数据解析失败")
            return
        }

        mAudioTrack?.play()
        state = 3
        // The writer feeds only this track, so a later play() on a new track ends it.
        val track = mAudioTrack
        Thread {
            BufferedInputStream(stream).use { bis ->
                val bytes =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 and later, the track's bufferSizeInFrames is used directly
                            // as the byte length of each chunk.
                            ByteArray(mAudioTrack?.bufferSizeInFrames ?: mBufferSizeInBytes)
                        } else {
                            ByteArray(mBufferSizeInBytes)
                        }

                var length = 0
                // Read before any data is consumed, so it estimates the whole stream's size.
                val fileSize = stream.available()
                /*在主线程计算音频时长*/
                mMainHandler?.post {
                    // When available() reports 0, mediaDurationMS keeps its previous value.
                    // Bytes per second follow the track's channels, sample size and rate.
                    if (fileSize > 0) track?.run {
                        // For example, 176400 bytes of 16-bit stereo at 44100 Hz gives 1.0, so
                        // 1000 ms. toLong() runs before the multiply by 1000, so 1.9 s also
                        // becomes 1000.
                        mediaDurationMS =
                                (fileSize * 1.0f / channelCount / (if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) 1.0f else 2.0f) / sampleRate).toLong() * 1000
                        DLog.showLog("---$mediaDurationMS")
                    }
                }
                // Ends at end of stream, when state leaves 3 through pause(), stop() or release()
                // on another thread, or when another play() has replaced the track.
                while (state == 3 && track === mAudioTrack && bis.read(bytes).also {
                            length = it
                        } != -1) {
                    // Only the first chunk starts at startPosition; every later chunk is written
                    // from offset 0.
                    track?.write(bytes, startPosition, length - startPosition)
                    startPosition = 0
                }
                // Only the end of the stream gives 7, which the stop() below ends: a pause keeps 4,
                // and a replaced track's writer leaves the new track's state alone.
                if (state == 3 && track === mAudioTrack) state = 7
            }
            // Runs after use has closed the stream, and only when playback reached the end.
            if (state == 7) stop()
        }.start()
    }

    /**
     * Returns 0 whenever playback is not in state 3, including while paused.
     */
    fun getCurrentPositionMs(): Long {
        return if (state == 3) {
            val playbackHeadPosition = mAudioTrack?.playbackHeadPosition ?: 0
            // The fallback of 1 avoids dividing by zero when no track exists.
            val playbackRate = mAudioTrack?.playbackRate ?: 1
            (playbackHeadPosition * 1.0f / playbackRate * 1000).toLong()
        } else {
            0L
        }
    }

    /**
     * Moving to 4 also ends the writer loop, so the rest of the stream is not written after a
     * pause.
     */
    fun pause() {
        if (state == 3) {
            mAudioTrack?.pause()
            state = 4
        }
    }

    fun stop() {
        // Acts on a playing, paused or finished track; a stopped or released one is left as it is.
        if (state == 3 || state == 4 || state == 7) {
            mAudioTrack?.stop()
            state = 6
        }
    }

    /**
     * Works from any state, even before any prepare. flush() discards data still queued in the
     * track.
     */
    fun release() {
        mAudioTrack?.flush()
        mAudioTrack?.release()
        mAudioTrack = null
        state = -2
    }
}
