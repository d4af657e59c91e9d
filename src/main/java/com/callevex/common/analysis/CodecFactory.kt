/*
 * Reads track formats through an Android MediaExtractor opened from a file path, a raw resource,
 * an asset or a content Uri, and keeps the last audio track and the last video track it finds as
 * detail beans. Every constructor opens the extractor and hands it to getInfo, which stores it for
 * later readBuffer and release calls. The mediaBean getter copies the current audio and video
 * beans into one shared MediaDetailBean. readBuffer pulls one encoded sample from the chosen
 * track, records its time and flags, then advances, so release belongs after the last read.
 */
package com.callevex.common.analysis

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import com.callevex.common.bean.MediaDetailBean
import com.callevex.common.util.V_file
import java.io.File
import java.nio.ByteBuffer

/**
 * 使用[MediaExtractor]  实现解析视频信息
 */
class CodecFactory private constructor() : InfoFactory {
    /**
     * Set only inside getInfo, so it stays uninitialized when a catching constructor fails before
     * that call; release checks isInitialized for this reason.
     */
    private lateinit var mediaExtractor: MediaExtractor
    /**
     * Stays null unless some track's MIME starts with "audio/"; a later audio track replaces an
     * earlier one.
     */
    override var audioBean: MediaDetailBean.AudioBean? = null
        private set
    override var videoBean: MediaDetailBean.VideoBean? = null
        private set
    /**
     * The file name, size and MIME fields are filled only by the path constructor, and filePathUri
     * only by the Uri constructor.
     */
    val bean = MediaDetailBean()

    var videoFormat: MediaFormat? = null
    var audioFormat: MediaFormat? = null

    /**
     * Time of the sample last returned by readBuffer, as given by MediaExtractor.getSampleTime in
     * microseconds; unchanged when a read hits the end.
     */
    var mCurSampleTime: Long = 0
    var mCurSampleFlag = 0

    /**
     * Unlike the other constructors this one has no try block, so a setDataSource failure reaches
     * the caller instead of leaving null beans.
     */
    constructor(path: String) : this() {
        bean.filePath = path
        bean.fileName = File(path).name
        bean.fileSize = File(path).length()
        bean.fileMimeType = V_file.getMIMETypeByFile(path)
        val mediaExtractor = MediaExtractor()
        mediaExtractor.setDataSource(path)
        getInfo(mediaExtractor)
    }

    constructor(context: Context, id: Int) : this() {
        try {
            val mediaExtractor = MediaExtractor()
            val assetFileDescriptor = context.resources.openRawResourceFd(id)
            mediaExtractor.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            // The descriptor is closed only after setDataSource has received its descriptor,
            // offset and length.
            assetFileDescriptor.close()
            getInfo(mediaExtractor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, path: String) : this() {
        try {
            val mediaExtractor = MediaExtractor()
            val assetFileDescriptor = context.assets.openFd(path)
            mediaExtractor.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            assetFileDescriptor.close()
            getInfo(mediaExtractor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, uri: Uri) : this() {
        try {
            bean.filePathUri = uri
            val mediaExtractor = MediaExtractor()
            mediaExtractor.setDataSource(context, uri, null)
            getInfo(mediaExtractor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getInfo(mediaExtractor: MediaExtractor) {
        this.mediaExtractor = mediaExtractor
        for (i in 0 until mediaExtractor.trackCount) {
            val mediaFormat = mediaExtractor.getTrackFormat(i)
            // Tracks without a MIME string are skipped.
            val mime = mediaFormat.getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith("audio/")) {
                audioFormat = mediaFormat
                audioBean = MediaDetailBean.AudioBean()
                audioBean?.apply {
                    // KEY_DURATION is in microseconds, so 5,000,000 becomes 5000 ms; duration,
                    // channel count and sample rate are read outside runCatching, so an exception
                    // there leaves getInfo.
                    this.durationMs = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000
                    runCatching {
                        // If the key cannot be read, maxInputSize keeps the bean's default.
                        this.maxInputSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    }
                    this.mediaFormat = mediaFormat
                    this.mimeType = mime
                    this.track = i
                    this.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    runCatching { this.bitRate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE) }
                        .onFailure { this.bitRate = 0 }
                    this.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    // KEY_PCM_ENCODING exists from API 24 onward and is read only when the format
                    // contains it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mediaFormat.containsKey(
                            MediaFormat.KEY_PCM_ENCODING
                        )
                    ) {
                        this.pcmEncodeBit = mediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING)
                    }
                }
            }
            if (mime.startsWith("video/")) {
                videoFormat = mediaFormat
                videoBean = MediaDetailBean.VideoBean()
                videoBean?.apply {
                    this.mediaFormat = mediaFormat
                    this.durationMs = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000
                    runCatching { this.maxInputSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) }
                    // A frame rate that cannot be read as an integer is stored as 0.
                    runCatching { this.frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE) }
                        .onFailure { this.frameRate = 0 }
                    this.width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                    this.height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
                    this.mimeType = mime
                    this.track = i
                }
            }
        }


    }


    /**
     * The getter copies the beans again on each access, so the returned bean carries whatever
     * audioBean and videoBean currently hold.
     */
    override val mediaBean: MediaDetailBean
        get() {
            bean.audioBean = audioBean
            bean.videoBean = videoBean
            return bean
        }

    override fun release() {
        if (this::mediaExtractor.isInitialized) {
            mediaExtractor.release()
        }
    }

    override fun readBuffer(buffer: ByteBuffer, track: Int): Int {
        // Clearing resets the position, so readSampleData writes from offset 0.
        buffer.clear()
        // Only the requested track stays selected, so the sample read comes from that track.
        for (i in 0 until mediaExtractor.trackCount) if (i != track) mediaExtractor.unselectTrack(i)
        mediaExtractor.selectTrack(track)
        val readSampleCount = mediaExtractor.readSampleData(buffer, 0)
        // A negative count means the selected track has no more samples; -1 is returned and the
        // time and flag fields stay as they were.
        if (readSampleCount < 0) {
            return -1
        }
        // Time and flags are saved before advance, which moves the extractor to the next sample.
        mCurSampleTime = mediaExtractor.sampleTime
        mCurSampleFlag = mediaExtractor.sampleFlags
        mediaExtractor.advance()
        return readSampleCount
    }
}
