/*
 * Wraps a lazily built KVPlayer around a KPlayerCore and exposes it through the IExtraPlayer
 * controls. The first call to prepare, prepareStart or start (with a path) builds the player. It
 * then attaches a render view or the cached surface, and wires one callback set that sends each
 * player event to the Kotlin DSL listener, the Java listener and the extra view listener. Control
 * calls forward to kvPlayer and most also push a numeric state code to iExtraListener. Queries
 * fall back to defaults such as 0 or -2 while no player exists.
 */
package com.callevex.common.view.video

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import androidx.fragment.app.FragmentActivity
import com.callevex.common.KVPlayer
import com.callevex.common.base.listener.IPlayerJavaListener
import com.callevex.common.base.listener.IPlayerListener
import com.callevex.common.base.player.KMediaPlayer
import com.callevex.common.base.player.KPlayerCore
import com.callevex.common.view.extra.IExtraPlayer
import com.callevex.common.view.extra.IExtraPlayerView

abstract class BasePlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BasePlayerConfigView(context, attrs), IExtraPlayer {

    /**
     * Kept across release so start and changeCore can reload the last path; while it is empty,
     * start does nothing.
     */
    var mediaPath = ""

    protected var kvPlayer: KVPlayer? = null

    /**
     * If this is set before the first init it is reused; otherwise initPlayerCore creates a
     * KMediaPlayer.
     */
    var playerCore: KPlayerCore? = null

    /**
     * The value is stored even while no player exists, so initPlayerCore can apply it to the
     * player it builds.
     */
    var playWhenPrepared: Boolean = false
        set(value) {
            field = value
            kvPlayer?.setPlayWhenPrepared(value)
        }

    var iExtraListener: IExtraPlayerView? = null

    var iPlayerListener: IPlayerListener? = null

    var mJVMListener: IPlayerJavaListener? = null

    /**
     * Each call replaces the previous DSL listener rather than adding another one.
     */
    fun registerListener(listenerBuilder: IPlayerListener.() -> Unit) {
        iPlayerListener = IPlayerListener().apply(listenerBuilder)
    }

    fun registerListener(jvmListener: IPlayerJavaListener) {
        mJVMListener = jvmListener
    }

    private fun initPlayerCore() {
        if (playerCore == null) {
            playerCore = KMediaPlayer(this@BasePlayerControlView.context)
        }
        // The cast throws ClassCastException if the view's context is not a FragmentActivity.
        kvPlayer = KVPlayer(this@BasePlayerControlView.context as FragmentActivity, playerCore!!)
        kvPlayer?.setPlayWhenPrepared(playWhenPrepared)
        kvPlayer?.setViewListener(this)
        // When addVideoView returns false, the surface cached by onSurfaceAvailable, if any, is
        // handed to the new player directly, covering a surface that appeared before the player
        // existed.
        if (!addVideoView(tvView)) {
            mSurface?.let {
                kvPlayer?.initSurface(it)
            }
        }
        kvPlayer?.registerListener {
            // Code 2 is sent first, then the core's own state is sent as well when it differs, so
            // the extra view ends on the player's real state.
            onPreparedListener { width, height, duration ->
                iExtraListener?.changePlayerState(2)
                if (getPlayerState() != 2) iExtraListener?.changePlayerState(getPlayerState())
                iPlayerListener?.preparedListener?.invoke(width, height, duration)
                mJVMListener?.preparedListener(width, height, duration)
                iExtraListener?.playerPrepared(width, height, duration)
            }
            onErrorListener {
                iPlayerListener?.errorListener?.invoke(it)
                mJVMListener?.errorListener(it)
                iExtraListener?.changePlayerState(-1)
            }
            onProgressListener {
                iPlayerListener?.progressListener?.invoke(it)
                mJVMListener?.progressListener(it)
                iExtraListener?.progress(it)
            }
            onInfoListener {
                iPlayerListener?.infoListener?.invoke(it)
                mJVMListener?.infoListener(it)
            }
            onBufferingUpdateListener {
                iPlayerListener?.bufferingUpdateListener?.invoke(it)
                mJVMListener?.bufferingUpdateListener(it)
            }
            onCompletionListener {
                iPlayerListener?.completionListener?.invoke()
                mJVMListener?.completionListener()
            }
            onSeekListener {
                iPlayerListener?.seekListener?.invoke()
                mJVMListener?.seekListener()
            }
            onStateChangeListener {
                iPlayerListener?.stateChangeListener?.invoke(it)
                mJVMListener?.stateChangeListener(it)
            }
        }
    }

    override fun prepareStart(path: Any, position: Long) {
        mediaPath = path.toString()
        // Same lazy init as prepare, but position is also passed on to the player.
        if (kvPlayer == null) {
            initPlayerCore()
        }
        iExtraListener?.changePlayerState(1)
        kvPlayer?.prepareStart(path, position)
    }

    override fun prepare(path: Any) {
        mediaPath = path.toString()
        if (kvPlayer == null) {
            initPlayerCore()
        }
        iExtraListener?.changePlayerState(1)
        kvPlayer?.prepare(path)
    }

    override fun pause() {
        kvPlayer?.pause()
        iExtraListener?.changePlayerState(4)
    }

    override fun stop() {
        kvPlayer?.stop()
        iExtraListener?.changePlayerState(6)
    }

    override fun start() {
        if (!TextUtils.isEmpty(mediaPath)) {
            // With no player yet, start builds one, sets playWhenPrepared and prepares the stored
            // path, so playback begins after preparing rather than at once.
            if (kvPlayer == null) {
                initPlayerCore()
                playWhenPrepared = true
                kvPlayer?.prepare(mediaPath)
            } else {
                kvPlayer?.start()
            }
            // Code 3 is sent whether the player started now or will start after preparing.
            iExtraListener?.changePlayerState(3)
        }
    }

    override fun seekTo(position: Long) {
        kvPlayer?.seekTo(position)
    }

    override fun seekToAndStart(position: Long) {
        kvPlayer?.seekToAndStart(position)
    }

    override fun isPlayControl(): Boolean {
        return kvPlayer?.isPlayControl() ?: false
    }

    /**
     * Nulling kvPlayer makes the next prepare or start rebuild it; playerCore is kept and reused.
     */
    override fun release() {
        kvPlayer?.release()
        iExtraListener?.changePlayerState(-2)
        kvPlayer = null
    }

    fun restart() {
        kvPlayer?.restart()
    }

    fun resetPlayer() {
        kvPlayer?.resetPlayer()
    }

    /**
     * Releases the current player and rebuilds the render view, then prepare builds a new player
     * from the new core using the same mediaPath.
     */
    fun changeCore(core: KPlayerCore) {
        kvPlayer?.release()
        kvPlayer = null
        removeVideoView()
        addVideoView(tvView)
        playerCore = core
        prepare(mediaPath)
    }

    override fun onSurfaceAvailable(surface: Surface) {
        mSurface = surface
        kvPlayer?.initSurface(surface)
    }

    /**
     * Only clears the cached surface; the player is not told, and true is always returned.
     */
    override fun onSurfaceDestroyed(surface: Surface): Boolean {
        mSurface = null
        return true
    }

    override fun isPlaying(): Boolean {
        return kvPlayer?.isPlaying() ?: false
    }

    override fun getMediaDurationMS(): Long {
        return kvPlayer?.getMediaDurationMS() ?: 0L
    }

    override fun getCurrentPositionMS(): Long {
        return kvPlayer?.getCurrentPositionMS() ?: 0L
    }

    override fun getMediaWidth(): Int {
        return videoWidth
    }

    override fun getMediaHeight(): Int {
        return videoHeight
    }

    fun getLoadTimeMS(): Long {
        return kvPlayer?.getLoadTimeMS() ?: 0L
    }

    override fun getMediaPaths(): String {
        return mediaPath
    }

    fun isLive(): Boolean {
        return kvPlayer?.isLive ?: false
    }

    override fun getPlayerState(): Int {
        // Returns -2 while no player exists, the same code that release sends to the extra
        // listener.
        return kvPlayer?.getPlayerState() ?: -2
    }

    /**
     * Both overloads do nothing until a player exists, because the surface is not cached here.
     */
    override fun initView(surface: Surface) {
        kvPlayer?.initSurface(surface)
    }

    override fun initView(surfaceHolder: SurfaceHolder) {
        kvPlayer?.initSurfaceHolder(surfaceHolder)
    }

    /**
     * Does nothing before init, and initPlayerCore sets this view itself as the view listener, so
     * only a call made after init takes effect.
     */
    override fun setViewListener(playerListener: IExtraPlayerView) {
        kvPlayer?.setViewListener(playerListener)
    }

}
