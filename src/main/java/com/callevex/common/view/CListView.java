/*
 * Shows a channel list over a translucent black background and starts playback of the channel the
 * user taps. Each row comes from TvListViewAdapter over the tvDataList shared with this view, and
 * a tap stores its position and asks KVPlayer to prepare that channel's first URL.
 * currentSelectPlay is the one index the other methods share: refreshList resets it to 0 and
 * setCurrentSelectPlay moves it, each clearing the channel-select flag on the old entry and
 * setting it on the new one before the adapter redraws.
 */
package com.callevex.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.callevex.common.KVPlayer;
import com.callevex.common.R;
import com.callevex.common.bean.tvlist.TvDataList;
import com.callevex.common.util.V_clickChecker;

import java.util.ArrayList;
import java.util.List;

public class CListView extends FrameLayout {
    private KVPlayer kvPlayer;
    /**
     * Index into tvDataList of the selected channel, starting at 0.
     */
    private int currentSelectPlay;
    private   List<TvDataList> tvDataList;
    private ListView playlistView;
    private TvListViewAdapter tvListViewAdapter;

    public CListView(@NonNull Context context, List<TvDataList> tvDataList, KVPlayer kvPlayer) {
        super(context);
        currentSelectPlay = 0;
        this.tvDataList = tvDataList;
        this.kvPlayer = kvPlayer;
        init(context);
    }

    public void init(Context context) {
        // A null list becomes empty so the adapter and getListSize work, but setCurrentSelectPlay
        // and refreshList index into the list and throw on an empty one.
        if (tvDataList == null) tvDataList = new ArrayList<>();
        View view = View.inflate(context, R.layout.hhplayer_listview, this);
        playlistView = view.findViewById(R.id.lv_playlist);
        tvListViewAdapter = new TvListViewAdapter(tvDataList, context);
        // An alpha of 153 out of 255 gives 60% opacity over black.
        playlistView.setBackgroundColor(Color.argb(153, 0, 0, 0));
        playlistView.setAdapter(tvListViewAdapter);
        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // When V_clickChecker.checkClickEnable returns false the tap is ignored and the
                // selection stays unchanged.
                if (!V_clickChecker.checkClickEnable()) return;
                currentSelectPlay = position;
                // Only the first entry of the channel's URL list is played, so a channel with no
                // URLs throws here.
                kvPlayer.prepare(tvDataList.get(position).getChannelURLs().get(0).getChannelURL());
            }
        });
    }

    public void refreshList(List<TvDataList> tvDataList) {
        this.tvDataList = tvDataList;
        // The flag is cleared at the old index of the new list, so the new list must have more
        // entries than that index, and at least one entry for the next lines.
        tvDataList.get(currentSelectPlay).setChannelSelect(false);
        currentSelectPlay = 0;
        tvDataList.get(currentSelectPlay).setChannelSelect(true);
        // The adapter is given the new list, since it was built with the old one.
        tvListViewAdapter.setTv(tvDataList);
        tvListViewAdapter.notifyDataSetChanged();
    }

    public int getListSize() {
        return tvDataList.size();
    }

    public int getCurrentSelect() {
        return currentSelectPlay;
    }

    public void setCurrentSelectPlay(int currentSelectPlay) {
        // The old entry is cleared before the index is overwritten; reversing these steps would
        // leave the old flag set.
        tvDataList.get(this.currentSelectPlay).setChannelSelect(false);
        this.currentSelectPlay = currentSelectPlay;
        tvDataList.get(currentSelectPlay).setChannelSelect(true);
        playlistView.smoothScrollToPosition(currentSelectPlay);
        tvListViewAdapter.notifyDataSetChanged();
    }
}
