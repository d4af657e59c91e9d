/*
 * Declares the playback operations a player offers to controls such as CControlView, which drives
 * start, pause and seekTo, passing seekTo positions in milliseconds, and reads the duration, the
 * path and isPlayControl.
 */
package com.callevex.common.view.extra

import android.view.Surface
import android.view.SurfaceHolder

interface IExtraPlayer {
    fun isPlaying(): Boolean
    fun start()
    fun pause()
    fun stop()
    fun release()
    fun prepare(path: Any)
    fun prepareStart(path: Any, position: Long = 0L)
    fun seekTo(position: Long)
    fun seekToAndStart(position: Long)

    //获取时长
    fun getMediaDurationMS(): Long

    //获取当前播放位置（毫秒）
    fun getCurrentPositionMS(): Long
    fun getMediaWidth(): Int
    fun getMediaHeight(): Int
    fun getMediaPaths(): String
    fun getPlayerState(): Int
    fun initView(surface: Surface)

    fun initView(surfaceHolder: SurfaceHolder)
    fun setViewListener(playerListener: IExtraPlayerView)

    fun isPlayControl(): Boolean
}
