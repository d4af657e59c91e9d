/*
 * Copies the video and audio tracks read through a CodecFactory into a new container file at path,
 * doing all the work in the constructor. The container is chosen from the file extension, and an
 * unknown extension or too-low API level leaves the muxer null so nothing is written. Otherwise
 * tracks are added, the muxer started, every video sample copied, then every audio sample, and
 * release() closes everything.
 */
package com.callevex.common.muxer

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import com.callevex.common.analysis.CodecFactory
import com.callevex.common.util.V_file
import java.nio.ByteBuffer
import x.tools.log.DLog

class UMuxer(val path: String, val info: CodecFactory) {



    private var mMediaMuxer: MediaMuxer? = null

    init {
        // The ogg, 3gp and heif outputs need API levels Q, O and P; below those the muxer stays
        // null.
        mMediaMuxer = when (V_file.getExtFromFileName(path)) {
            ".ogg" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG)
                } else {
                    null
                }
            }
            ".mp4" -> {
                MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            }
            ".3gp" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP)
                } else {
                    null
                }
            }
            ".heif" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_HEIF)
                } else {
                    null
                }
            }
            ".webm" -> {
                MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM)
            }
            else -> null
        }


        mMediaMuxer?.let { muxer ->
            var videoTrackId = 0 //该轨道的id
            var audioTrackId = 0 //该轨道的id

            info.videoFormat?.let {
                videoTrackId = muxer.addTrack(it)
            }

            info.audioFormat?.let {
                audioTrackId = muxer.addTrack(it)
            }


            // MediaMuxer only accepts addTrack calls before start(), so both tracks must be added
            // first.
            muxer.start()


            // One 500 * 1024 = 512000 byte buffer is reused for every sample of both tracks.
            val frameBuffer: ByteBuffer = ByteBuffer.allocate(500 * 1024)
            val frameBufferInfo = MediaCodec.BufferInfo()

            //写视频
            info.videoFormat?.let {
                var size = info.readBuffer(frameBuffer, info.videoBean!!.track)
                // A size of zero or less ends this track's copy loop.
                while (size > 0) {
                    // Timestamp and flags come from the factory's current-sample fields, so
                    // readBuffer must set them before each write.
                    frameBufferInfo.set(0, size, info.mCurSampleTime, info.mCurSampleFlag)
                    mMediaMuxer?.writeSampleData(videoTrackId, frameBuffer, frameBufferInfo)
                    size = info.readBuffer(frameBuffer, info.videoBean!!.track)
                }
            }
            //写音频
            info.audioFormat?.let {
                var size = info.readBuffer(frameBuffer, info.audioBean!!.track)
                while (size > 0) {
                    frameBufferInfo.set(0, size, info.mCurSampleTime, info.mCurSampleFlag)
                    mMediaMuxer?.writeSampleData(audioTrackId, frameBuffer, frameBufferInfo)
                    size = info.readBuffer(frameBuffer, info.audioBean!!.track)
                }
            }

            release()
            DLog.showLog("完成")
        }


    }


    /**
     * MediaMuxer needs stop() before release(); nulling the field makes a repeated call skip both,
     * though info.release() still runs each time.
     */
    fun release() {
        mMediaMuxer?.stop()
        mMediaMuxer?.release()
        mMediaMuxer = null
        info.release()
    }


}
