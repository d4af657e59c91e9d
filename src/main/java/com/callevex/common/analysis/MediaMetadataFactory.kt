/*
 * Gathers container metadata through an Android MediaMetadataRetriever opened from a path, a raw
 * resource, an asset or a content Uri. getInfo stores the retriever, fills the video and general
 * media beans from its string metadata, and falls back to 0 or an empty string when a key is
 * absent. The audio and video beans are created with the object, so they are never null. The
 * retriever is kept for getFrameBitmap and release.
 */
package com.callevex.common.analysis

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import com.callevex.common.bean.MediaDetailBean
import java.nio.ByteBuffer

class MediaMetadataFactory private constructor() : InfoFactory {
    private lateinit var mediaMetadataRetriever: MediaMetadataRetriever
    override val audioBean = MediaDetailBean.AudioBean()
    override val videoBean = MediaDetailBean.VideoBean()
    private val mediaInfo = MediaDetailBean.MediaBean()
    val bean = MediaDetailBean()
    var mCurSampleTime: Long = 0
    var mCurSampleFlag = 0

    /**
     * No try block here, so a setDataSource failure reaches the caller; the other constructors
     * print it and leave the beans at their defaults.
     */
    constructor(path: String) : this() {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        getInfo(retriever)
    }

    constructor(context: Context, id: Int) : this() {
        try {
            val retriever = MediaMetadataRetriever()
            val assetFileDescriptor = context.resources.openRawResourceFd(id)
            retriever.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            assetFileDescriptor.close()
            getInfo(retriever)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, path: String) : this() {
        try {
            val retriever = MediaMetadataRetriever()
            val assetFileDescriptor = context.assets.openFd(path)
            retriever.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            assetFileDescriptor.close()
            getInfo(retriever)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, uri: Uri) : this() {
        try {
            bean.filePathUri = uri
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(context, uri)
            getInfo(retriever)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getInfo(retriever: MediaMetadataRetriever) {
        mediaMetadataRetriever = retriever
        val hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
        // Video fields are filled only when the retriever reports "yes"; for other values the
        // video bean keeps its defaults.
        if (hasVideo == "yes") {
            // A missing key gives 0, but a non-numeric string makes toInt throw out of getInfo.
            videoBean.width =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toInt() ?: 0

            videoBean.height =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toInt() ?: 0

            // The retriever reports rotation in degrees, for example "90".
            videoBean.rotation =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt() ?: 0

            // METADATA_KEY_VIDEO_FRAME_COUNT exists from API 28, so on older devices frameCount
            // keeps its default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                videoBean.frameCount =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
                        ?.toInt() ?: 0
            }

        }
        mediaInfo.mimeType =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                ?: ""
        // The retriever reports duration in milliseconds, so it is stored without conversion.
        mediaInfo.durationMs =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLong() ?: 0L

        mediaInfo.bitRate =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                ?.toInt() ?: 0
        // The bits-per-sample and sample-rate keys exist from API 31; below that both fields keep
        // their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mediaInfo.bitSample =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITS_PER_SAMPLE)
                    ?.toInt() ?: 0
            mediaInfo.samplerate =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE)
                    ?.toInt() ?: 0
        }


    }

    /**
     * The getter attaches all three beans to the shared bean each time it is read.
     */
    override val mediaBean: MediaDetailBean
        get() {
            bean.audioBean = audioBean
            bean.videoBean = videoBean
            bean.mediaBean = mediaInfo
            return bean
        }

    override fun release() {
        if (this::mediaMetadataRetriever.isInitialized) {
            mediaMetadataRetriever.release()
        }
    }


    /**
     * 该方法是比较消耗时间的，根据传入的时间获取最接近的关键帧图片。
     * @param timeMs 时间，单位为毫秒，内部会乘以1000转换为微秒
     * @return Bitmap
     */
    fun getFrameBitmap(
        timeMs: Long = 0,
    ): Bitmap? {
        // For example, 1500 ms becomes 1,500,000 µs. This needs a constructor that reached
        // getInfo, because reading an unset lateinit property throws; getFrameAtTime can return
        // null when no frame is decoded.
        return mediaMetadataRetriever.getFrameAtTime(timeMs * 1000)
    }

    /**
     * 不支持读取数据，始终返回0
     * @param buffer
     * @param track
     * @return 0
     */
    override fun readBuffer(buffer: ByteBuffer, track: Int): Int {
        return 0
    }


}
