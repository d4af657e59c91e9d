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
    /**
     * Never returns, so UDecoder runs it on its own thread.
     */
    fun start() {
        do {
            if (pushBufferToDecoder()) {
            }
        } while (true)
    }

    private fun pushBufferToDecoder(): Boolean {
        var isEndOfStream = false

        // Waits up to 1000 microseconds; a negative index means nothing was free, so nothing is
        // fed.
        val inputBufferIndex = mCodec!!.dequeueInputBuffer(1000)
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
            // Timeout 0 polls without blocking, so at most one frame is drained per input buffer.
            val outputBufferIndex = mCodec!!.dequeueOutputBuffer(mediaCodecBufferInfo, 0)
            if (outputBufferIndex >= 0) {
                // True renders the frame to the configured surface.
                mCodec!!.releaseOutputBuffer(outputBufferIndex, true)
            }
        }
        // True only after end of stream was queued.
        return isEndOfStream
    }
}
