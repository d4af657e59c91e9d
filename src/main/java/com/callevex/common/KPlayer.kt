/*
 * Wraps a KPlayerCore, forwarding playback commands to it and fanning each core callback out to
 * the overridable hook methods, a DSL-built IPlayerListener, a Java-style IPlayerJavaListener and,
 * on prepare, the view listener. Construction installs the inner IPlayerInListener on the core, so
 * every core event is routed back through this object. prepare stores a timestamp and hands the
 * path to the core; when the core reports prepared, the load time is computed, a pending play or
 * seek is applied, and then listeners are told. Most commands act only when the core reports play
 * control, and most getters return 0 otherwise. The player state code lives in
 * hhPlayerCore.mPlayerState and is shared with subclasses through getPlayState.
 */
package com.callevex.common

import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import com.callevex.common.base.listener.IPlayerInListener
import com.callevex.common.base.listener.IPlayerJavaListener
import com.callevex.common.base.listener.IPlayerListener
import com.callevex.common.base.player.KPlayerCore
import com.callevex.common.bean.type.PlayerPrePareState
import com.callevex.common.util.V_file
import com.callevex.common.view.extra.IExtraPlayer
import com.callevex.common.view.extra.IExtraPlayerView
import java.io.File
import java.util.Date

open class KPlayer(val hhPlayerCore: KPlayerCore) : IExtraPlayer {

    var mListener: IPlayerListener? = null
    var mJVMListener: IPlayerJavaListener? = null
    var playerViewListener: IExtraPlayerView? = null
    /**
     * Each handler updates the core's shared state before notifying hooks and listeners, so they
     * read the new state.
     */
    private val onKPlayerListener: IPlayerInListener = object : IPlayerInListener {
        override fun coreInfoListener(infoCode: Int) {
            infoListener(infoCode)
            mListener?.infoListener?.invoke(infoCode)
            mJVMListener?.infoListener(infoCode)
        }

        override fun seekCompleteListener() {
            // isSeekPlayer is set only by seekToAndStart, so a plain seekTo completes without
            // starting playback; the flag is cleared first so the next seek doesn't restart by
            // accident.
            if (isSeekPlayer) {
                isSeekPlayer = false
                start()
            }
            seekListener()
            mListener?.seekListener?.invoke()
            mJVMListener?.seekListener()

        }

        override fun coreProgressListener(progress: Long) {
            progressListener(progress)
            mListener?.progressListener?.invoke(progress)
            mJVMListener?.progressListener(progress)
        }

        override fun corePreparedListener() {
            // Here loadTimeMS still holds the timestamp taken in prepare or restart, and
            // subtracting turns it into elapsed time: started at 1000, prepared at 1350, so 350
            // ms.
            loadTimeMS = Date().time - this@KPlayer.loadTimeMS
            hhPlayerCore.playerPrePareState = PlayerPrePareState.PREPARED
            hhPlayerCore.mPlayerState = 2
            // a zero duration marks a live stream
            hhPlayerCore.isLive = hhPlayerCore.mediaDurationMS == 0L
            hhPlayerCore.timerReset()
            // isReStart comes from restart(), which leaves isPlayWhenPrepared alone, so a restart
            // plays even when play-on-prepare is off; clearing it lets the next prepare follow the
            // flag again.
            if (isPlayWhenPrepared || isReStart) {
                isReStart = false
                start()
            } else {
                pause()
            }
            // A position saved by prepareStart(path, position) is applied once after prepare, and
            // seekToAndStart resumes play when the seek completes; resetting to -1 stops a later
            // prepare from seeking again.
            if (seekPosition != -1L && seekPosition != 0L) {
                seekToAndStart(seekPosition)
                seekPosition = -1
            }
            preparedListener(hhPlayerCore.videoWidth, hhPlayerCore.videoHeight, hhPlayerCore.mediaDurationMS)
            mListener?.preparedListener?.invoke(hhPlayerCore.videoWidth, hhPlayerCore.videoHeight, hhPlayerCore.mediaDurationMS)
            mJVMListener?.preparedListener(hhPlayerCore.videoWidth, hhPlayerCore.videoHeight, hhPlayerCore.mediaDurationMS)
            playerViewListener?.playerPrepared(hhPlayerCore.videoWidth, hhPlayerCore.videoHeight, hhPlayerCore.mediaDurationMS)
        }

        override fun coreCompletionListener() {
            hhPlayerCore.mPlayerState = 7
            hhPlayerCore.timerStop()
            // The full duration is reported as the final progress, so progress listeners end at
            // the media length, not at the last timer tick.
            mListener?.progressListener?.invoke(getMediaDurationMS())
            mJVMListener?.progressListener(getMediaDurationMS())
            progressListener(getMediaDurationMS())
            playCompletionListener()
            mListener?.completionListener?.invoke()
            mJVMListener?.completionListener()
        }

        override fun coreBufferingUpdateListener(percent: Int) {
            mListener?.bufferingUpdateListener?.invoke(percent)
            mJVMListener?.bufferingUpdateListener(percent)
        }

        override fun coreErrorListener(error: Any) {
            hhPlayerCore.mPlayerState = -1
            hhPlayerCore.playerPrePareState = PlayerPrePareState.ERROR
            // Dropping the pending seek keeps a failed load's position from being applied to the
            // next prepare.
            seekPosition = -1
            Log.e(hhPlayerCore.ETAG, error.toString())
            hhPlayerCore.timerStop()
            errorListener(error)
            mListener?.errorListener?.invoke(error)
            mJVMListener?.errorListener(error)
        }
    }

    private var isPlayWhenPrepared = false
    private var isReStart = false
    /**
     * Holds the start timestamp while preparing and the elapsed load time once prepared, so
     * getLoadTimeMS is meaningful only after the prepared callback.
     */
    private var loadTimeMS: Long = 0L//加载时间
    private var isSeekPlayer: Boolean = false
    /**
     * -1 means no seek is pending for the next prepared callback.
     */
    private var seekPosition: Long = -1
    
    fun getLoadTimeMS(): Long {
        return loadTimeMS
    }

    init {
        // Runs at construction so core callbacks reach the inner listener from the first prepare
        // onward.
        hhPlayerCore.onKPlayerListener = onKPlayerListener
        hhPlayerCore.cacheDir = V_file.getAppCacheFolder(hhPlayerCore.context) + File.separator + "ali_video_cache"
    }


    /**
     * @param listenerBuilder IPlayerListener dsl 模式
     */
    fun registerListener(listenerBuilder: IPlayerListener.() -> Unit) {
        // Each call builds a fresh listener and replaces the previous one, so only one DSL
        // listener is active at a time.
        mListener = IPlayerListener().apply(listenerBuilder)
    }

    fun registerListener(jvmListener: IPlayerJavaListener) {
        mJVMListener = jvmListener
    }

    override fun setViewListener(playerListener: IExtraPlayerView) {
        playerViewListener = playerListener
    }


    open fun infoListener(arg: Int) {}

    open fun progressListener(progress: Long) {
    }

    open fun seekListener() {
    }

    open fun preparedListener(width: Int, height: Int, duration: Long) {
    }

    open fun playCompletionListener() {
    }

    open fun errorListener(error: Any) {
    }

    fun setPlayWhenPrepared(isPlayWhenPrepared: Boolean) {
        this.isPlayWhenPrepared = isPlayWhenPrepared
    }

    fun setLooping(looping: Boolean) {
        hhPlayerCore.isLooping = looping
    }

    fun setScalingMode(mode: Int) {
        hhPlayerCore.setScalingMode(mode)
    }

    fun setMute(mute: Boolean) {
        // Goes through the volume setter, so unmuting sets 1, not the volume held before muting.
        volume = if (mute) 0f else 1f
    }

    fun setSpeed(speed: Float) {
        // start() follows the speed change, so a paused player resumes; start itself does nothing
        // until prepared.
        if (isPlayControl()) {
            hhPlayerCore.playSpeed(speed)
            start()
        }
    }

    open fun setHeader(headers: Map<String, String>) {
        // toMutableMap makes a new map, so later edits to the caller's map don't reach the core.
        hhPlayerCore.headers = headers.toMutableMap()
    }

    override fun prepareStart(path: Any, position: Long) {
        if (position != 0L || position != -1L) {
            this.seekPosition = position
        }
        prepareStart(path)
    }

    /***
     * 加载并播放
     */
    fun prepareStart(path: Any) {
        // The flag stays true for later prepare calls until setPlayWhenPrepared(false) is called.
        setPlayWhenPrepared(true)
        prepare(path)
    }

    override fun prepare(path: Any) {
        try {
            // State is reset and the timer stopped before the core gets the path, so progress
            // ticks from the previous media stop.
            hhPlayerCore.mPlayerState = 0
            hhPlayerCore.playerPrePareState = PlayerPrePareState.PREPARING
            loadTimeMS = Date().time
            hhPlayerCore.timerStop()
            hhPlayerCore.mediaPath = path
            hhPlayerCore.prepare(path)
            Log.d(hhPlayerCore.TAG, "开始加载:$path")
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions from the core go through the same error handler as core errors, so hooks
            // and listeners get a message string.
            onKPlayerListener.coreErrorListener("Prepare异常:${e.message}")
        }
    }

    override fun start() {
        // Calls before prepare finishes are ignored; the prepared callback calls start again when
        // play-on-prepare or restart asks for it.
        if (hhPlayerCore.isPrepared && isPlayControl()) {
            hhPlayerCore.start()
            hhPlayerCore.timerStart()
            hhPlayerCore.mPlayerState = 3
            mListener?.stateChangeListener?.invoke(hhPlayerCore.mPlayerState)
            mJVMListener?.stateChangeListener(hhPlayerCore.mPlayerState)
        }
    }

    /**
     * 重新启动
     */
    fun restart() {
        // Restart reuses the stored path as a string and returns quietly when there is no play
        // control.
        if (TextUtils.isEmpty(hhPlayerCore.mediaPath.toString()) || !isPlayControl()) {
            return
        }
        try {
            isReStart = true
            loadTimeMS = Date().time
            hhPlayerCore.timerStop()
            hhPlayerCore.mPlayerState = 0
            // Unlike prepare, this leaves playerPrePareState and mediaPath as they are and lets
            // the isReStart flag start playback.
            hhPlayerCore.prepare(hhPlayerCore.mediaPath.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            onKPlayerListener.coreErrorListener("Prepare异常:${e.message}")
        }
    }

    override fun pause() {
        // Pausing only while playing means no state-change event fires for a player that is
        // already paused.
        if (isPlayControl() && hhPlayerCore.isMediaPlaying) {
            hhPlayerCore.pause()
            hhPlayerCore.mPlayerState = 4
            mListener?.stateChangeListener?.invoke(hhPlayerCore.mPlayerState)
            mJVMListener?.stateChangeListener(hhPlayerCore.mPlayerState)
        }
    }

    fun reset() {
        hhPlayerCore.reset()
        hhPlayerCore.timerStop()
        hhPlayerCore.mPlayerState = 0
        mListener?.stateChangeListener?.invoke(hhPlayerCore.mPlayerState)
        mJVMListener?.stateChangeListener(hhPlayerCore.mPlayerState)
    }

    override fun stop() {
        if (isPlayControl()) {
            hhPlayerCore.stop()
        }
        // The timer stop and state event happen even without play control; the reported state is
        // whatever the core holds, since stop doesn't write it.
        hhPlayerCore.timerStop()
        mListener?.stateChangeListener?.invoke(hhPlayerCore.mPlayerState)
        mJVMListener?.stateChangeListener(hhPlayerCore.mPlayerState)
    }

    override fun seekTo(position: Long) {
        if (isPlayControl()) {
            hhPlayerCore.seekTo(position)
        }
    }

    override fun seekToAndStart(position: Long) {
        if (isPlayControl()) {
            // The flag is read by seekCompleteListener, which starts playback after the core
            // finishes seeking.
            isSeekPlayer = true
            seekTo(position)
        }
    }

    /**
     * 重置播放器
     */
    fun resetPlayer() {
        stop()
        hhPlayerCore.resetPlayer()
        hhPlayerCore.resetPlayerView()
    }

    /**
     * 退出播放器
     */
    override fun release() {
        // stop runs first so the timer halts and listeners hear the state before the core is
        // released.
        stop()
        hhPlayerCore.release()
        hhPlayerCore.mPlayerState = -2
        hhPlayerCore.playerPrePareState = PlayerPrePareState.NONE
    }

    var volume: Float
        get() = hhPlayerCore.volume
        set(volume) {
            // Out-of-range values fall back to full volume: 1.5 is passed through, 3.0 becomes 1.0
            // and is logged.
            if (volume in 0.0..2.0) {
                hhPlayerCore.setVolumes(volume)
            } else {
                hhPlayerCore.setVolumes(1.0F)
                Log.e(hhPlayerCore.ETAG, "volume超范围：$volume")
            }
        }
    val mediaPath: Any?
        get() = hhPlayerCore.mediaPath
    val audioSessionId: Int
        get() = hhPlayerCore.audioSessionId

    override fun getCurrentPositionMS(): Long {
        // Position, size and duration getters return 0 when the core has no play control.
        return if (isPlayControl()) hhPlayerCore.currentPositionMS else {
            0
        }
    }

    override fun isPlaying(): Boolean {
        return hhPlayerCore.isMediaPlaying
    }

    override fun isPlayControl(): Boolean {
        return hhPlayerCore.isPlayControl
    }

    val isLive: Boolean
        get() = hhPlayerCore.isLive
    val TCPSpeed: Long
        get() = hhPlayerCore.tcpSpeed

    override fun getMediaWidth(): Int {
        return if (isPlayControl()) hhPlayerCore.videoWidth else 0
    }

    override fun getMediaHeight(): Int {
        return if (isPlayControl()) hhPlayerCore.videoHeight else 0
    }

    override fun getMediaDurationMS(): Long {
        return if (isPlayControl()) hhPlayerCore.mediaDurationMS else 0
    }

    override fun getMediaPaths(): String {
        return hhPlayerCore.mediaPath.toString()
    }

    override fun getPlayerState(): Int {
        return hhPlayerCore.mPlayerState
    }

    override fun initView(surface: Surface) {
        hhPlayerCore.initView(surface)
    }

    override fun initView(surfaceHolder: SurfaceHolder) {
        hhPlayerCore.initView(surfaceHolder)
    }

    fun getPlayState(): Int {
        return hhPlayerCore.mPlayerState
    }
}
