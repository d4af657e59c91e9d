/*
 * Assembles the TV player screen in the same way as the media screen, except that its CControlView
 * is switched to TV mode, which hides the bottom control bar. Loading is shown by tag while
 * preparing or buffering below 100, the back key goes to the player's activity, and progress and
 * playlist updates are forwarded to the control view created in initPlayer.
 */
package com.callevex.common.view;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.callevex.common.KVPlayer;
import com.callevex.common.bean.tvlist.TvDataList;
import com.callevex.common.bean.type.PlayerPrePareState;

import java.util.List;

public class PTVView extends BasePlayerView {
    private CControlView controlView;
    private Context mContext;

    public PTVView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public PTVView initPlayer(KVPlayer kvPlayer) {
        initPlay(kvPlayer);
        controlView = new CControlView(mContext).initPlayer(kvPlayer);
        // tvMode runs before the control view is added, so the bottom bar is hidden from the
        // start.
        controlView.tvMode();
        addViewWithTag(controlView, CControlView.class.getName());
        return this;
    }

    @Override
    public void getPrePareState(PlayerPrePareState playerPrePareState) {
        if (playerPrePareState == PlayerPrePareState.PREPARING) {
            addViewWithTag(new CLoadingView(mContext), CLoadingView.class.getName());
        } else {
            removeViewByTag(CLoadingView.class.getName());
        }
    }

    @Override
    public void getPlayBuffer(int progress) {
        // A fresh CLoadingView is built for each call in the 0 to 99 range; 100 or a negative
        // value removes the tagged one.
        if (progress >= 0 && progress < 100) {
            addViewWithTag(new CLoadingView(mContext), CLoadingView.class.getName());
        } else {
            removeViewByTag(CLoadingView.class.getName());
        }
    }

    @Override
    public boolean receiveKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            player.getActivity().onBackPressed();
        }
        // The method reports false even when it has handled the back key.
        return false;
    }


    @Override
    public void refreshPlayList(List<TvDataList> tvDataLists) {
        controlView.refreshPlayList(tvDataLists);
    }


    @Override
    public void changeProgress(long time) {
        controlView.changeProgress(time);
    }
}
