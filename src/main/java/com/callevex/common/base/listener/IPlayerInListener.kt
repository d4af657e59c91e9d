package com.callevex.common.base.listener

/**     播放核心内部的几个监听器*/
interface IPlayerInListener {

    /**     播放器信息*/
    fun coreInfoListener(infoCode: Int = 0)

    /**     拖动完成*/
    fun seekCompleteListener()

    /**     进度监听*/
    fun coreProgressListener(progress: Long)

    /**     准备好了*/
    fun corePreparedListener()

    /**     完成播放*/
    fun coreCompletionListener()

    /**     缓冲进度*/
    fun coreBufferingUpdateListener(percent: Int)

    /**     异常监听*/
    fun coreErrorListener(error: Any)
}
