/*
 * Builds an audio MediaCodec from the InfoFactory's audio format with no output surface; unlike
 * VideoDecoder it never starts the codec, and run does nothing.
 */
package com.callevex.common.codec

import android.media.MediaCodec
import android.view.Surface
import com.callevex.common.analysis.InfoFactory

class AudioDecoder(val info: InfoFactory) : IDecoder {
    var audioDecoder: MediaCodec? = null
    override fun run() {

    }

    override fun createCodec(surface: Surface?) {
        // Without audio info, audioDecoder stays null.
        info.audioBean?.let { audio ->
            audioDecoder = MediaCodec.createDecoderByType(audio.mimeType)
            audioDecoder!!.configure(audio.mediaFormat, null, null, 0)
        }
    }
}
