package com.callevex.common.analysis

import com.callevex.common.bean.MediaDetailBean
import java.nio.ByteBuffer

/**
 * 该类为基础类，是[CodecFactory] [MediaMetadataFactory]的解析视频的功能接口
 *
 */
interface InfoFactory {

    /**
     * 获取视频的信息
     */
    val videoBean: MediaDetailBean.VideoBean?

    /**
     * 获取音频的信息
     */
    val audioBean: MediaDetailBean.AudioBean?

    /**
     * 获取[MediaDetailBean]
     */
    val mediaBean: MediaDetailBean

    /**
     * 释放解析资源
     */
    fun release()

    /**
     * 读取指定轨道的ByteBuffer数据
     * @param buffer
     * @param track
     * @return 读取的字节数
     */
    fun readBuffer(buffer: ByteBuffer, track: Int): Int

}
