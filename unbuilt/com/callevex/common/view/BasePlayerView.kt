/*
 * Base FrameLayout for player overlays that registers itself with a KVPlayer as its
 * ControlViewInterface. Every callback defaults to doing nothing or returning false, so subclasses
 * override only what they need. The tag helpers let subclasses show or hide child views without
 * adding duplicates.
 */
package com.callevex.common.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.callevex.common.KVPlayer
import com.callevex.common.R
import com.callevex.common.base.listener.ControlViewInterface
import com.callevex.common.bean.tvlist.TvDataList
import com.callevex.common.bean.type.PlayerPrePareState
import com.callevex.common.bean.type.PlayerState
import kotlin.jvm.JvmField

open class BasePlayerView(context: Context) : FrameLayout(context), ControlViewInterface {
    @JvmField
    protected var player: KVPlayer? = null

    /**
     * Subclasses call this before using player. It also assigns the fixed view id, so the overlay
     * can be found by that id.
     */
    protected fun initPlay(player: KVPlayer) {
        id = R.id.video_view_id
        this.player = player
        player.setCvInterface(this)
    }

    override fun getPrePareState(playerPrePareState: PlayerPrePareState) {}
    override fun getPlayState(playerState: PlayerState) {}
    override fun changeProgress(time: Long) {}
    override fun receiveKeyDown(keyCode: Int): Boolean {
        return false
    }

    override fun refreshPlayList(tvDataLists: List<TvDataList>) {}
    override fun getPlayBuffer(progress: Int) {}


    /**
     * Adds the view at full width and height (-1 is MATCH_PARENT), but only if no view with this
     * tag exists, so repeated calls add nothing more. The tag is set before adding so later
     * lookups find it.
     */
    fun addViewWithTag(view: View, tag: String?) {
        val tempView = findViewWithTag<View>(tag)
        if(tempView == null){
            view.tag = tag;
            addView(view, -1, -1);
        }
    }

    /**
     * Removes the first view found with this tag, and does nothing when none is present.
     */
    fun removeViewByTag(tag: String?) {
        val tempView = findViewWithTag<View>(tag)
        tempView?.let { removeView(it) };
    }
}
