/*
 * Assembles the media player screen: initPlayer attaches the player and adds a CControlView, and
 * both must happen before refreshPlayList or changeProgress, which forward to that control view. A
 * CLoadingView is added by tag while the player is preparing or buffering and removed by the same
 * tag otherwise. The back key is passed on to the player's activity.
 */
package com.callevex.common.view;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.callevex.common.KVPlayer;
import com.callevex.common.bean.tvlist.TvDataList;
import com.callevex.common.bean.type.PlayerPrePareState;

import java.util.List;

public class PMediaView extends BasePlayerView {

    private Context mContext;
    private      CControlView       controlView;

    public PMediaView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public   PMediaView initPlayer(KVPlayer kvPlayer) {
        initPlay(kvPlayer);
        controlView = new CControlView(mContext).initPlayer(kvPlayer);
        // Views are tagged with their class name so removeViewByTag can later find them by that
        // tag.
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
        // Buffer progress from 0 to 99 shows loading; 100 or a negative value removes it.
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
        // False is returned whatever the key, including after handling back.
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
