package com.callevex.common.base.listener

/**     播放服务的操作接口*/
interface PlayServiceControl {

    /**     准备*/
    fun prepare(path: String?)

    /**     暂停播放*/
    fun pause()

    /**     播放*/
    fun start()

    /**     静音*/
    fun mute(isMute: Boolean)

}
