/*
 * Adds a control overlay and an error overlay on top of BasePlayerControlView and keeps them in
 * step with the player's callbacks. Progress and state changes go straight to controlView. The
 * error view exists only while the state is -1. A screen mode change moves controlView between
 * this view and fullView.
 */
package com.callevex.common.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.callevex.common.bean.type.ScreenMode
import com.callevex.common.view.extra.CControlView
import com.callevex.common.view.extra.CErrorView

/**
 * 视频播放控件：在[BasePlayerControlView]上加控制层[CControlView]，出错时显示[CErrorView]
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BasePlayerControlView(context, attrs) {
    /**
     * 控制层显示的标题，为空时显示播放地址
     */
    var title: String = ""
    val controlView = CControlView(context, this, this)
    private var errorView: CErrorView? = null

    init {
        // Added under the tag "controlView"; afterModeChange uses the same tag to put it back.
        addExtraView(controlView, "controlView")
    }

    override fun getMediaTitle(): String = title

    /**
     * Full screen (3) moves the overlay into [fullView] over the render view; portrait (0) puts it back.
     */
    override fun afterModeChange(type: Int) {
        (controlView.parent as? ViewGroup)?.removeView(controlView)
        // The view was detached first because a View may have only one parent, and addView throws
        // if it already has one.
        if (type == ScreenMode.SCREEN_Full) fullView?.addView(controlView) else addExtraView(controlView, "controlView")
    }

    override fun progress(progress: Long) {
        controlView.playProgressListener(progress)
    }

    /**
     * -1 shows the error view, whose button prepares the path again; any other state removes it.
     */
    override fun changePlayerState(state: Int) {
        controlView.playStateListener(state)
        if (state == -1) {
            // A repeated -1 keeps the one existing error view instead of stacking another.
            if (errorView == null) {
                // The lambda reads mediaPath when the button is pressed, so the retry uses the
                // path current at that moment.
                errorView = CErrorView(context) { prepareStart(mediaPath) }
                addExtraView(errorView!!)
            }
        } else {
            // Any other state removes the error view and forgets it, so the next -1 builds a new
            // one.
            errorView?.let { removeView(it) }
            errorView = null
        }
    }
}
