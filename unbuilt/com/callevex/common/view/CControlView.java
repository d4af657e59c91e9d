/*
 * Drives the player control overlay: it binds the player_view_control layout and wires back,
 * play/pause, seek, full-screen, scale and panel-toggle handlers to the inherited player, so
 * initPlayer must be called before any handler or callback fires. Three fields carry state across
 * calls: isFullScreen, the scale step in type, and the showTime countdown. Each changeProgress
 * callback updates the seek bar and time text on the UI thread and counts showTime down, hiding
 * the panel when it reaches 0. The seek bar works in whole seconds while the player's positions
 * are in milliseconds.
 */
package com.callevex.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.callevex.common.KVPlayer;
import com.callevex.common.R;
import com.callevex.common.bean.type.PlayerPrePareState;
import com.callevex.common.bean.type.PlayerState;
import com.callevex.common.databinding.PlayerViewControlBinding;
import com.callevex.common.util.V_time;

public class CControlView extends BasePlayerView {
    PlayerViewControlBinding  binding;
    //是否全屏的状态
    private boolean isFullScreen = false;

    /**
     * Counts changeProgress calls left before the panel hides; a tap that shows the panel sets 5,
     * and five calls later it reaches 0 and the panel is hidden.
     */
    private int showTime = 5; //判断显示控制面板的时间

    public CControlView initPlayer(KVPlayer kvPlayer) {
        initPlay(kvPlayer);
        return this;
    }

    public CControlView(@NonNull Context context) {
        super(context);
        View view   = View.inflate(context, R.layout.player_view_control, this);
        binding = PlayerViewControlBinding.bind(view);
        initListener(context);
    }

    private void initListener(Context context) {
        // Back leaves full screen first, and only when not in full screen does it finish the
        // hosting activity, if that is a FragmentActivity.
        binding.panelBack.setOnClickListener(v -> {
            if (isFullScreen) {
                isFullScreen = false;
                player.exitFullScreen();
            } else if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).finish();
            }
        });
        binding.panelBottomPlay.setOnClickListener(v -> playPause());
        binding.panelMidPlay.setOnClickListener(v -> playPause());
        binding.panelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek, so setProgress from changeProgress does not feed back
                    // into the player; dragging to 90 seeks to 90000 ms.
                    player.seekTo(progress * 1000L);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.panelFullScreen.setOnClickListener(v -> {
            if (isFullScreen) {
                player.exitFullScreen();
            } else {
                player.fullScreen();
            }
            // The flag is read back from the player after the toggle rather than flipped here,
            // with a screen type of 2 counted as full screen.
            isFullScreen = player.getScreenType() == 2;
            binding.panelScale.setText("推荐比例");
        });
        binding.panelScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves type one step through 0 to 4 and back to 0, with scale codes 2,
                // 1, 3, 4 and 0 for the steps 1, 2, 3, 4 and 0, so the code sent is not the step
                // number.
                if (type == 0) {
                    type = 1;
                    binding.panelScale.setText("16:9");
                    player.changeScale(2);
                } else if (type == 1) {
                    type = 2;
                    binding.panelScale.setText("4:3");
                    player.changeScale(1);
                } else if (type == 2) {
                    type = 3;
                    binding.panelScale.setText("1:1");
                    player.changeScale(3);
                } else if (type == 3) {
                    type = 4;
                    binding.panelScale.setText("拉伸全屏");
                    player.changeScale(4);
                } else if (type == 4) {
                    type = 0;
                    binding.panelScale.setText("推荐比例");
                    player.changeScale(0);
                }
            }
        });
        binding.clickPanel.setOnClickListener((v) -> {
            // Hiding sets showTime to 0 so later ticks keep the panel hidden; showing restarts the
            // countdown at 5.
            if (binding.allControlPanel.getVisibility() == View.VISIBLE) {
                binding.allControlPanel.setVisibility(GONE);
                showTime = 0;
            } else {
                binding.allControlPanel.setVisibility(View.VISIBLE);
                showTime = 5;
            }
        });
    }

    /**
     * Current scale step, 0 to 4, read and advanced by the scale button handler.
     */
    private int type = 0;

    public void playPause() {
        if (player.isPlaying()) {
            player.pause();
            binding.panelBottomPlay.setText("暂停");
        } else {
            player.start();
            binding.panelBottomPlay.setText("播放");
        }
    }


    @Override
    public void getPrePareState(PlayerPrePareState playerPrePareState) {
        // Only PREPARED updates the panel; every other state leaves it unchanged.
        switch (playerPrePareState) {
            case PREPARED:
                // With an empty title the media path's string form is shown instead.
                if (TextUtils.isEmpty(player.getTitle())) {
                    binding.panelTitle.setText(player.getMediaPath().toString());
                } else {
                    binding.panelTitle.setText(player.getTitle());
                }
                // A duration of 0 hides the seek row with INVISIBLE, which keeps its space; 125000
                // ms gives a seek bar maximum of 125.
                if (player.getMediaDurationMS() != 0) {
                    binding.panelSeek.setMax((int) (player.getMediaDurationMS() / 1000));
                    binding.panelEndTime.setText(V_time.formatTime(player.getMediaDurationMS()));
                    binding.CPanelSeekLayout.setVisibility(VISIBLE);
                } else {
                    binding.CPanelSeekLayout.setVisibility(INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void changeProgress(long time) {
        // post queues the updates on the view's UI thread, so this can be called from other
        // threads.
        post(() -> {
            binding.panelSeek.setProgress((int) (time / 1000));
            binding.panelStartTime.setText(V_time.formatTime(time));
            // Values stay within 0 to 5: once 0 it stays there until a tap resets it.
            if (showTime <= 5 && showTime > 0) {
                showTime--;
            }
            // Runs on every tick so the panel's visibility always follows showTime.
            showPlayControl();
        });
    }

    @Override
    public void getPlayState(PlayerState playerState) {
        // States other than these three leave the middle play button as it is.
        switch (playerState) {
            case PLAYING:
                binding.panelMidPlay.setVisibility(GONE);
                break;
            case PAUSE:
            case PLAY_COMPLETED:
                binding.panelMidPlay.setVisibility(VISIBLE);
                break;
        }
    }

    private void showPlayControl() {
        binding.allControlPanel.setVisibility(showTime == 0 ? GONE : VISIBLE);
    }

    public void tvMode() {
        binding.CPanelBottomLayout.setVisibility(GONE);
    }
}
