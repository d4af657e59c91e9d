/*
 * Describes one media file for Java serialization: its path, an optional Uri, size, name and MIME
 * type, plus nested audio, video and general track details. The Uri and MediaFormat fields are
 * transient. Custom writeObject and readObject store the Uri as a string and rebuild it on read,
 * while MediaFormat values come back null.
 */
package com.callevex.common.bean

import android.media.AudioFormat
import android.media.MediaFormat
import android.net.Uri
import com.callevex.common.util.V_uri
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class MediaDetailBean : Serializable {
    var filePath: String = ""

    @Transient
    var filePathUri: Uri = V_uri.str2Uri(filePath)
    var fileSize = 0L
    var fileName: String = ""
    var fileMimeType: String = "*/*"
    /**
     * This getter and the ones for videoBean and mediaBean work the same way. When the field is
     * unset, each read returns a new empty instance without storing it, so edits made through the
     * getter are lost unless the object is assigned back.
     */
    var audioBean: AudioBean? = null
        get() {
            if (field == null) return AudioBean()
            return field
        }

    var videoBean: VideoBean? = null
        get() {
            if (field == null) return VideoBean()
            return field
        }
    var mediaBean: MediaBean? = null
        get() {
            if (field == null) return MediaBean()
            return field
        }

    constructor() : super()


    constructor(filePath: String) {
        this.filePath = filePath
        val file = File(filePath)
        this.fileName = file.name
    }

    /**
     * Only the Uri is set here; filePath and fileName keep their defaults.
     */
    constructor(filePathUri: Uri) {
        this.filePathUri = filePathUri
    }

    constructor(file: File) {
        filePath = file.absolutePath
        fileName = file.name
    }


    /** Uri is not Serializable, so it is written as its string. */
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        // readObject must read this string back in the same order, directly after the default
        // fields.
        out.writeObject(filePathUri.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        filePathUri = Uri.parse(input.readObject() as String)
    }

    class AudioBean : Serializable {
        /**
         * 时长毫秒
         */
        var durationMs: Long = 0

        /**
         * 音频轨道
         */
        var track = 0

        var mimeType: String = ""

        /**
         * 音频声道数
         */
        var channelCount = 0
            set(value) {
                // Only a count of exactly 2 maps to stereo, while 0, 1 or 6 all give mono. The
                // setter does not run for the initial 0, so both formats start as stereo.
                channelOutFormat = if (value == 2) AudioFormat.CHANNEL_OUT_STEREO
                else AudioFormat.CHANNEL_OUT_MONO

                channelInFormat = if (value == 2) AudioFormat.CHANNEL_IN_STEREO
                else AudioFormat.CHANNEL_IN_MONO

                field = value
            }


        /**
         * 声道输入格式
         */
        var channelInFormat = AudioFormat.CHANNEL_IN_STEREO

        /**
         * 声道输出格式
         */
        var channelOutFormat = AudioFormat.CHANNEL_OUT_STEREO

        /**
         * 码率
         */
        var bitRate = 0

        /**
         * 音频采样率
         */
        var sampleRate = 0

        var maxInputSize = 0

        var  pcmEncodeBit:Int = AudioFormat.ENCODING_PCM_16BIT

        /**
         * Serialization skips MediaFormat, so this is null after deserializing.
         */
        @Transient
        var mediaFormat: MediaFormat? = null

    }

    class VideoBean : Serializable {
        var durationMs: Long = 0
        var width: Int = 0
        var height: Int = 0
        var rotation: Int = 0
        var frameCount: Int = 0
        var track: Int = 0
        var bitRate: Int = 0
        var maxInputSize: Int = 0
        var mimeType: String = ""
        var frameRate: Int = 0
        var displayAspectRatio: String = ""

        @Transient
        var mediaFormat: MediaFormat? = null
    }


    class MediaBean : Serializable {
        var durationMs: Long = 0
        var bitRate: Int = 0
        var bitSample: Int = 0
        var samplerate: Int = 0
        var mimeType: String = ""
        var frameRate: Int = 0
    }


}
