/*
 * Connects KPlayer to a view listener: prepare, start, pause, completion, error and release each
 * push the core's player state to playerViewListener.changePlayerState, and progress ticks go to
 * the view. A surface given at construction is attached in init; otherwise initSurface or
 * initSurfaceHolder attaches one later.
 */
package com.callevex.common

import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import androidx.fragment.app.FragmentActivity
import com.callevex.common.base.player.KPlayerCore
import x.tools.log.DLog

class KVPlayer(
    var activity: FragmentActivity,
    hhPlayerCore: KPlayerCore,
    var surface: Surface? = null
) :
    KPlayer(hhPlayerCore) {
    init {
        if (surface != null) {
            // Only a valid surface is attached; a null or invalid one is logged and the core keeps
            // its previous surface.
            initSurface(surface)
        } else {
            DLog.showLog(hhPlayerCore.ETAG, "surface为空")
        }
    }

    override fun progressListener(progress: Long) {
        playerViewListener?.progress(progress)
    }

    override fun preparedListener(width: Int, height: Int, duration: Long) {
        playerViewListener?.changePlayerState(2)
        // start() has already run when playing on prepare, so the view ends on the playing state.
        if (getPlayState() != 2) playerViewListener?.changePlayerState(getPlayState())
    }

    override fun infoListener(arg: Int) {

    }

    override fun playCompletionListener() {
        playerViewListener?.changePlayerState(getPlayState())
    }

    override fun errorListener(error: Any) {
        playerViewListener?.changePlayerState(-1)
    }

    override fun setHeader(headers: Map<String, String>) {
        super.setHeader(headers)

    }

    override fun prepare(path: Any) {
        //提前修改显示状态
        playerViewListener?.changePlayerState(1)
        super.prepare(path)
    }

    override fun pause() {
        super.pause()
        // The state is read after super.pause(), so the view shows the state pause wrote, or the
        // unchanged state when pause did nothing.
        playerViewListener?.changePlayerState(getPlayState())
    }

    override fun start() {
        super.start()
        playerViewListener?.changePlayerState(getPlayState())
    }

    override fun release() {
        super.release()
        playerViewListener?.changePlayerState(getPlayState())
    }

    fun initSurface(surface: Surface?) {
        if (surface == null || !surface.isValid) {
            DLog.showLog(hhPlayerCore.ETAG, "surface无效")
            return
        }
        hhPlayerCore.surface = surface
        hhPlayerCore.initView(surface)
    }

    fun initSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        hhPlayerCore.surfaceHolder = surfaceHolder
        hhPlayerCore.initView(surfaceHolder)
    }

    fun sendKeyDown(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the activity's back handling; false is returned in both
            // branches.
            activity.onBackPressed()
            return false
        }
        return false
    }
}
