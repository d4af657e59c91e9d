package com.callevex.common.codec

import android.media.MediaCodec
import android.view.Surface
import com.callevex.common.analysis.CodecFactory
import x.tools.log.DLog
import java.nio.ByteBuffer

class VideoDecoder(val info: CodecFactory) : IDecoder {
    var mCodec: MediaCodec? = null
    override fun run() {

    }

    override fun createCodec(surface: Surface?) {


        info.videoBean?.let { video ->
            mCodec = MediaCodec.createDecoderByType(video.mimeType)
            mCodec!!.configure(video.mediaFormat, surface, null, 0)
            // Started here so the feeding loop can dequeue buffers immediately.
            mCodec!!.start()
        }
    }

    private var mInputBuffers: Array<ByteBuffer?>? = null
    val mediaCodecBufferInfo = MediaCodec.BufferInfo()
    private var isEndOfStream = false
    /**
     * Returns once the last frame is out, after stopping and releasing the codec, so UDecoder runs
     * it on its own thread. Without a video track there is no codec and it returns at once.
     */
    fun start() {
        mCodec ?: return
        do {
            if (pushBufferToDecoder()) {
                mCodec!!.stop()
                mCodec!!.release()
                return
            }
        } while (true)
    }

    private fun pushBufferToDecoder(): Boolean {
        // Waits up to 1000 microseconds; a negative index means nothing was free, so nothing is
        // fed. Nothing is fed after end of stream.
        val inputBufferIndex = if (isEndOfStream) -1 else mCodec!!.dequeueInputBuffer(1000)
        if (inputBufferIndex >= 0) {
            val inputBuffer = mCodec!!.inputBuffers!![inputBufferIndex]
            val sampleSize = info.readBuffer(inputBuffer, info.videoBean!!.track)
            // A negative size means no more samples; an empty buffer flagged end of stream lets
            // the codec flush.
            if (sampleSize < 0) {
                mCodec!!.queueInputBuffer(
                    inputBufferIndex,
                    0,
                    0,
                    info.mCurSampleTime,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
                isEndOfStream = true
            } else {
                mCodec!!.queueInputBuffer(
                    inputBufferIndex,
                    0,
                    sampleSize,
                    info.mCurSampleTime,
                    0
                )
            }
            DLog.showLog(info.mCurSampleTime)
        }
        // Timeout 0 polls without blocking. Output is drained on every pass, also when no input
        // buffer was free, so a full codec keeps rendering.
        val outputBufferIndex = mCodec!!.dequeueOutputBuffer(mediaCodecBufferInfo, 0)
        if (outputBufferIndex >= 0) {
            // True renders the frame to the configured surface.
            mCodec!!.releaseOutputBuffer(outputBufferIndex, true)
        }
        // True once the codec gives out the end of stream, after the last frame.
        return outputBufferIndex >= 0 && mediaCodecBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
    }
}
