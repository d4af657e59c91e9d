/*
 * Declares what the player view offers back, namely the title, full-screen switching and scale
 * changes called from CControlView, plus progress, preparation and state callbacks.
 */
package com.callevex.common.view.extra

interface IExtraPlayerView {

    /***获取标题  */
    fun getMediaTitle():String
    /***进度监听  */
    fun progress(progress: Long)

    //全屏
    fun fullScreen()

    //退出全屏
    fun exitFullScreen()

    fun playerPrepared(mediaWidth: Int, mediaHeight: Int, mediaDurationMs: Long)

    /*** 缩放类型 */
    fun changeScale(scale: Int, viewWidth: Int, viewHeight: Int)

    fun getScreenMode(): Int

    fun changePlayerState(state: Int)
}
