/*
 * Holds the mutable parameters the recorder and track classes read: UAudioRecorder takes the
 * output path, source, sample rate, input channel mask and encoding, and UAudioTrack.playPCM takes
 * the bit rate, both channel masks, the sample rate and the encoding. Setting channelIn or
 * channelOut also rewrites audioChannels.
 */
package com.callevex.common.recoder

import android.media.AudioFormat
import android.media.MediaRecorder

/**
 * 录音参数配置
 */
class RecordConfig {

    /**
     * 输出文件的完整路径
     */
    var outputFile = ""

    /**
     * 音频通道(单声道为1，双声道为2)
     */
    var audioChannels = 2
        /**
         * Changes only through the channelIn and channelOut setters; the default of 2 matches the
         * stereo masks they start with.
         */
        private set

    /**
     * 录制时长
     */
    var maxDuration = 0

    /**
     * 录制输出文件大小
     */
    var maxFileSize = 0L

    /**
     * 音频输入源
     */
    var audioSource = 0

    /**
     * 音频采样率
     */
    var sampleRate = SamplingRate44100

    /**
     * 音频的码率
     */
    var bitRate = BitRate64000

    /**
     * 音频采样通道 输出
     */
    var channelOut = AudioFormat.CHANNEL_OUT_STEREO
        set(value) {
            field = value
            // Any mask other than mono counts as two channels. Whichever channel setter ran last
            // decides the count, so channelOut = MONO followed by channelIn = STEREO leaves 2.
            audioChannels = if (value == AudioFormat.CHANNEL_OUT_MONO) 1 else 2
        }

    /**
     * 音频采样通道
     */
    var channelIn = AudioFormat.CHANNEL_IN_STEREO
        set(value) {
            field = value
            // Any input mask other than mono also counts as two channels, overwriting what
            // channelOut last set.
            audioChannels = if (value == AudioFormat.CHANNEL_IN_MONO) 1 else 2
        }

    /**
     * 音频采样精度
     */
    var audioFormatEncodingBit = AudioFormat.ENCODING_PCM_16BIT

    /**
     * 音频输出文件存储数据格式
     */
    var audioOutputFormat = MediaRecorder.OutputFormat.AAC_ADTS

    /**
     * 音频编码方式
     */
    var audioEncoder = MediaRecorder.AudioEncoder.AAC

    /**
     * 视频每秒多少帧
     */
    var fps = 30

    /**
     * 视频源
     */
    var videoSource = MediaRecorder.VideoSource.DEFAULT
}

/*采样率*/
const val SamplingRatePCM8 = 8000
const val SamplingRatePCM16 = 16000
/**
 * Default sample rate for new configs.
 */
const val SamplingRate44100 = 44100

/*码率*/
const val BitRate64000 = 64000
