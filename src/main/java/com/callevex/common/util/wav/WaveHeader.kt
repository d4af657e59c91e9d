/*
 * Holds WAV header fields with public getters and private setters, so values can be set only
 * through the nested Builder. Each Builder setter writes into the one WaveHeader made with the
 * builder and returns the builder for chaining. build hands back that same instance without
 * copying it, so setter calls after build still change the returned header. Unset strings stay ""
 * and unset numbers stay 0.
 */
package com.callevex.common.util.wav

/**
 * WAV文件头，由[readWav]按文件中的顺序逐项填入[Builder]
 */
class WaveHeader private constructor() {
    var riff = ""
        private set
    /**
     * The little-endian Int read right after the riff tag.
     */
    var totalLength = 0
        private set
    var wave = ""
        private set
    var fmt = ""
        private set
    /**
     * The 4-byte value read right after the fmt tag.
     */
    var transition = 0
        private set
    /**
     * Read from 2 bytes, so 0 to 65535; the same holds for channelMask, sampleLength and deepness.
     */
    var type = 0
        private set
    var channelMask = 0
        private set
    var sampleRate = 0
        private set
    var rate = 0
        private set
    var sampleLength = 0
        private set
    var deepness = 0
        private set
    /**
     * Set to "data" only when readWav finds that tag; otherwise it stays "" and readWav returns
     * null.
     */
    var data = ""
        private set
    /**
     * Stays 0 unless the data tag was found.
     */
    var dataLength = 0
        private set

    class Builder {
        /**
         * Created with the builder, so a builder shared across reads would mix their fields into
         * one header.
         */
        private val header = WaveHeader()

        fun setRiff(riff: String) = apply { header.riff = riff }
        fun setTotalLength(totalLength: Int) = apply { header.totalLength = totalLength }
        fun setWave(wave: String) = apply { header.wave = wave }
        fun setFmt(fmt: String) = apply { header.fmt = fmt }
        fun setTransition(transition: Int) = apply { header.transition = transition }
        fun setType(type: Int) = apply { header.type = type }
        fun setChannelMask(channelMask: Int) = apply { header.channelMask = channelMask }
        fun setSampleRate(sampleRate: Int) = apply { header.sampleRate = sampleRate }
        fun setRate(rate: Int) = apply { header.rate = rate }
        fun setSampleLength(sampleLength: Int) = apply { header.sampleLength = sampleLength }
        fun setDeepness(deepness: Int) = apply { header.deepness = deepness }
        fun setData(data: String) = apply { header.data = data }
        fun setDataLength(dataLength: Int) = apply { header.dataLength = dataLength }
        fun build() = header
    }
}
