/*
 * Holds the shared state and control contract for a media player backend: subclasses implement the
 * abstract playback methods and isPlaying(), while this base keeps the state code, the preparation
 * state, the output surfaces and the listener. resetPlayerView passes whichever surfaces are set
 * to initView. A once-per-second Timer sends progress to onKPlayerListener on the main dispatcher.
 * For live content that progress is a counter that advances only while playing; otherwise it is
 * the subclass's currentPositionMS.
 */
package com.callevex.common.base.player

import android.content.Context
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import com.callevex.common.bean.type.PlayerPrePareState
import com.callevex.common.base.listener.IPlayerInListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class KPlayerCore {
    var TAG = "player"
    var ETAG = "player_error"

    lateinit var context: Context
    var mediaPath: Any? = null
    var cacheDir: Any? = null
    var headers: MutableMap<String, String>? = null
    var videoWidth = 0
    var videoHeight = 0

    var mPlayerState = 0
    var playerPrePareState = PlayerPrePareState.NONE
    var screenOnWhilePlaying = true
    var videoScalingMode = 0



    /**
     * True only when the state code is 3 and the subclass also reports isPlaying().
     */
    open val isMediaPlaying: Boolean
        get() = mPlayerState == 3 && isPlaying()

    /**
     * Since && binds tighter than ||, the PREPARED check applies only to state 7; states 2, 3, 4
     * and 5 pass whatever playerPrePareState is.
     */
    val isPlayControl: Boolean
        get() = mPlayerState == 3 || mPlayerState == 4 ||
                mPlayerState == 5 || mPlayerState == 2 ||
                mPlayerState == 7 && playerPrePareState == PlayerPrePareState.PREPARED



    val isPrepared: Boolean
        get() = playerPrePareState == PlayerPrePareState.PREPARED



    abstract fun isPlaying(): Boolean



    /**
     * Each of these defaults to 0 unless a subclass overrides it.
     */
    open val currentPositionMS: Long
        get() = 0

    open val mediaDurationMS: Long
        get() = 0

    open val audioSessionId: Int
        get() = 0

    open val tcpSpeed: Long
        get() = 0

    var surfaceHolder: SurfaceHolder? = null
    var surface: Surface? = null

    var isLooping = false
    var volume = 1f


    var onKPlayerListener: IPlayerInListener? = null


    /**
     * 重置player的View，主要重置mediaPlayer的相关控件
     */
    fun resetPlayerView() {
        // The surface is passed on only when isValid, whereas a non-null holder is always passed;
        // when both are set, initView runs twice.
        if (surface != null) {
            if ((surface as Surface).isValid) {
                initView(surface)
                Log.d(TAG, "+++surface设置成功")
            }
        }
        if (surfaceHolder != null) {
            initView(surfaceHolder)
            Log.d(TAG, "+++surfaceHolder设置成功")
        }
    }




    abstract fun initView(surface: Surface?)
    abstract fun initView(surfaceHolder: SurfaceHolder?)

    abstract fun prepare(path:Any)
    abstract fun seekTo(position: Long)
    abstract fun setVolumes(volume: Float)
    abstract fun playSpeed(speed: Float)
    abstract fun start()
    abstract fun pause()
    abstract fun stop()
    abstract fun reset()
    abstract fun release()
    abstract fun resetPlayer()
    abstract fun setScalingMode(scalingMode: Int)



    var timer: Timer? = null
    var timeMs: Long = 0
    var isLive: Boolean = false
    /*
     * 定时器开始
     */
    fun timerStart() {
        // The null check keeps repeated calls from starting a second timer; timerStop clears the
        // field so a later call can start a new one.
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so each tick launches onto
                    // Dispatchers.Main before reading player state and calling the listener.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (isLive) {
                            if (isMediaPlaying) {
                                // Live progress is counted, not read: after five ticks while
                                // playing timeMs is 5000, and ticks while not playing add nothing.
                                timeMs += 1000
                                onKPlayerListener?.coreProgressListener(timeMs)
                            }
                        } else {
                            onKPlayerListener?.coreProgressListener(currentPositionMS)
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    /*
    * 归零
    */
    fun timerReset() {
        // Only the live counter is cleared; the timer itself keeps running.
        timeMs = 0
    }

    /*
     * 定时器结束
     */
    fun timerStop() {
        timer?.cancel()
        timer = null
    }

}
