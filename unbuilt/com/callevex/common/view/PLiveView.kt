/*
 * Live-playback overlay that shows a loading view while the player prepares or buffers. It also
 * hosts a control view that receives playlist and progress updates. initPlayer must run first,
 * because it registers with the player and creates both lateinit views the callbacks use.
 */
package com.callevex.common.view

import android.content.Context
import android.view.KeyEvent
import com.callevex.common.KVPlayer
import com.callevex.common.bean.tvlist.TvDataList
import com.callevex.common.bean.type.PlayerPrePareState

class PLiveView(private val mContext: Context) : BasePlayerView(mContext) {
    private lateinit var cLoadingView: CLoadingView
    private lateinit var controlView: CControlView

    fun initPlayer(player: KVPlayer):PLiveView {
        initPlay(player)
        cLoadingView = CLoadingView(mContext);
        controlView = CControlView(mContext).initPlayer(player)
        addViewWithTag(controlView, CControlView::class.java.name)
        return this
    }

    override fun getPrePareState(playerPrePareState: PlayerPrePareState) {
        when (playerPrePareState) {
            // Any state other than PREPARING removes the loading view.
            PlayerPrePareState.PREPARING -> addViewWithTag(cLoadingView, "LoadingView")
            else -> removeViewByTag("LoadingView")
        }
    }

    /**
     * Any buffer value from 0 to 99 shows the loading view, and anything else removes it: 45 shows
     * it, while 100 or -1 hides it.
     */
    override fun getPlayBuffer(progress: Int) {
        if (progress in 0..99) {
            addViewWithTag(cLoadingView, "LoadingView")
        } else {
            removeViewByTag("LoadingView")
        }
    }

    /**
     * Back is forwarded to the player's activity. Every key, back included, returns false, so none
     * is reported as consumed.
     */
    override fun receiveKeyDown(keyCode: Int): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                player?.activity?.onBackPressed()
                return false
            }
        }
        return false
    }

    override fun refreshPlayList(tvDataLists: List<TvDataList>) {
        controlView.refreshPlayList(tvDataLists)
    }

    override fun changeProgress(time: Long) {
        controlView.changeProgress(time);
    }

}
