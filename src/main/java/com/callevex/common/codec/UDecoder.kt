/*
 * Owns a video and an audio decoder built from one CodecFactory; the constructor makes both
 * codecs, video rendering to the given surface, then decodes video on a new thread.
 */
package com.callevex.common.codec

import android.view.Surface
import com.callevex.common.analysis.CodecFactory

class UDecoder(info: CodecFactory, surface: Surface) {
    var videoDecoder: VideoDecoder
    var audioDecoder: IDecoder
    private val mLock: Any

    init {
        videoDecoder = VideoDecoder(info)
        audioDecoder = AudioDecoder(info)
        mLock = Any()
        // Codecs must exist before the thread starts, since VideoDecoder.start returns at once
        // without one.
        videoDecoder.createCodec(surface)
        audioDecoder.createCodec(null)
        // Feed the video decoder on a background thread
        Thread { videoDecoder.start() }.start()
    }
}
