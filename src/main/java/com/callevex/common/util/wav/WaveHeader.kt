package com.callevex.common.util.wav

/**
 * WAV文件头，由[readWav]按文件中的顺序逐项填入[Builder]
 */
class WaveHeader private constructor(builder: Builder) {
    val riff = builder.riff
    val totalLength = builder.totalLength
    val wave = builder.wave
    val fmt = builder.fmt
    val transition = builder.transition
    val type = builder.type
    val channelMask = builder.channelMask
    val sampleRate = builder.sampleRate
    val rate = builder.rate
    val sampleLength = builder.sampleLength
    val deepness = builder.deepness
    val data = builder.data
    val dataLength = builder.dataLength

    class Builder {
        internal var riff = ""
        internal var totalLength = 0
        internal var wave = ""
        internal var fmt = ""
        internal var transition = 0
        internal var type = 0
        internal var channelMask = 0
        internal var sampleRate = 0
        internal var rate = 0
        internal var sampleLength = 0
        internal var deepness = 0
        internal var data = ""
        internal var dataLength = 0

        fun setRiff(riff: String) = apply { this.riff = riff }
        fun setTotalLength(totalLength: Int) = apply { this.totalLength = totalLength }
        fun setWave(wave: String) = apply { this.wave = wave }
        fun setFmt(fmt: String) = apply { this.fmt = fmt }
        fun setTransition(transition: Int) = apply { this.transition = transition }
        fun setType(type: Int) = apply { this.type = type }
        fun setChannelMask(channelMask: Int) = apply { this.channelMask = channelMask }
        fun setSampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }
        fun setRate(rate: Int) = apply { this.rate = rate }
        fun setSampleLength(sampleLength: Int) = apply { this.sampleLength = sampleLength }
        fun setDeepness(deepness: Int) = apply { this.deepness = deepness }
        fun setData(data: String) = apply { this.data = data }
        fun setDataLength(dataLength: Int) = apply { this.dataLength = dataLength }
        fun build() = WaveHeader(this)
    }
}
