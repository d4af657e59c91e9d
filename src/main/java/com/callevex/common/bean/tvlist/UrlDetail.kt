/*
 * Holds media properties for one stream: v fields for video and a fields for audio. Each defaults
 * to zero, false or null until set, and UrlData creates it lazily.
 */
package com.callevex.common.bean.tvlist

import java.io.Serializable

class UrlDetail : Serializable {
    var vWidth: Int = 0
    var vHeight: Int = 0
    var vDuration: Int = 0
    var vBitRate: Int = 0
    var vTotalFrames: Int = 0
    var vFrameRate: Float = 0f
    var vRotateAngle: Float = 0f
    var vHasBFrame: Boolean = false

    //音频采样率
    var aSampleRate: Int = 0
    var aChannels: Int = 0

    var aDuration: Float = 0f
    var aCodecName: String? = null

    companion object {
        private const val serialVersionUID = -90000028L
    }
}
