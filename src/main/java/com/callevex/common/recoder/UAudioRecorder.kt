/*
 * Captures raw PCM from an AudioRecord into a file on one background thread. initParam, run from
 * init and again on each reconfiguration, releases any earlier recorder, creates the output's
 * parent directories and builds a recorder sized to the minimum buffer. start() begins capture and
 * queues the write loop, which runs while state stays 3. stop() ends that loop from another thread
 * by changing state, and release() frees the recorder. Only the samples read are written, with
 * nothing added before them.
 */
package com.callevex.common.recoder

import android.annotation.SuppressLint
import android.media.AudioRecord
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Api audio 录制
 *
 */
@SuppressLint("MissingPermission")
class UAudioRecorder(config: RecordConfig) {
    /**
     * -2 未知状态、等待、释放
     * -1 错误状态
     * 0  开始
     * 3  录音中
     * 4  暂停录音
     * 7 停止录音
     */
    private var state = -2

    /**
     * Serves as both the AudioRecord buffer size and the length of each read chunk.
     */
    private var minBufferSize = 0
    private lateinit var recorder: AudioRecord

    private var file: File? = null

    //创建线程池
    private val mExecutorService: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Called on the executor thread, not the caller's thread.
     */
    var errorListener: ((String) -> Unit)? = null

    init {
        initParam(config)
    }

    /**
     * 初始化录音参数
     */
    fun initParam(config: RecordConfig) {
        // When an existing instance is reconfigured, the old native recorder is stopped and
        // released before a new one replaces it.
        if (::recorder.isInitialized) {
            release()
        }

        file = File(config.outputFile)
        file?.parentFile?.mkdirs()

        minBufferSize = AudioRecord.getMinBufferSize(
                config.sampleRate,
                config.channelIn,
                config.audioFormatEncodingBit
        )

        recorder = AudioRecord(
                config.audioSource,
                config.sampleRate,
                config.channelIn,
                config.audioFormatEncodingBit,
                minBufferSize
        )
        state = 0
    }


    /**
     * Does not check state. Capture starts on the calling thread and the file is written on the
     * executor.
     */
    fun start() {
        recorder.startRecording()
        // Must be 3 before the task is queued; otherwise the write loop would see another state
        // and exit at once.
        state = 3
        mExecutorService.execute {
            try {
                writeAudioDataToFile()
            } catch (e: IOException) {
                errorListener?.invoke("线程池异常")
                state = -1
                e.printStackTrace()
            }
        }
    }

    /**
     * 将录音输出文件写入文件
     */
    private fun writeAudioDataToFile() {
        try {
            // FileOutputStream opens without append, so each start() truncates the output file.
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                val audioData = ByteArray(minBufferSize)
                // Read the byte data of the audio into the audio data byte array.
                while (state == 3) {
                    // Blocks until data arrives. A negative result is an error code, so it is
                    // skipped and the loop keeps reading.
                    val readSize = recorder.read(audioData, 0, minBufferSize)
                    if (readSize >= 0) {
                        bos.write(audioData, 0, readSize)
                    }
                }
                //将剩余的数据写入文件
                bos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            errorListener?.invoke("写入文件异常")
            stop()
            state = -1
        } finally {
            // The recorder is stopped whenever the loop ends; after a write error the catch has
            // already stopped it, before marking state -1.
            stop()
        }
    }

    /**
     * Acts only from 3 or 4. The writer's own call in finally, after an outside stop(), finds 7
     * and does nothing.
     */
    fun stop() {
        if (state == 3 || state == 4) {
            state = 7
            recorder.stop()
        }
    }

    /**
     * Afterwards state is -2 and the recorder is released, so only a new initParam call can make
     * start() usable again.
     */
    fun release() {
        stop()
        state = -2
        recorder.release()
    }


}
