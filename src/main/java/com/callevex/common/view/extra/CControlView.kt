/*
 * Builds the player's overlay controls from a bound layout and forwards taps to two collaborators:
 * an IExtraPlayer for playback and seeking, and an IExtraPlayerView for full screen, scaling and
 * the title. The host feeds state back through playProgressListener, which moves the seek bar and
 * counts down the auto-hide timer, and through playStateListener, which fills in the title and
 * duration. The full-screen flag and the scale step live here and are reset together when full
 * screen toggles. initView must run before any method that reads binding.
 */
package com.callevex.common.view.extra

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.fragment.app.FragmentActivity

import com.callevex.common.R
import com.callevex.common.bean.type.ScaleType
import com.callevex.common.databinding.PlayerViewControlBinding
import com.callevex.common.util.V_time

class CControlView : FrameLayout {
    private var playControl: IExtraPlayer? = null
    var viewControl: IExtraPlayerView? = null
    lateinit var binding: PlayerViewControlBinding

    /**
     * Current step in the six-step scale cycle, from 0 to 5; 0 matches the recommended-ratio
     * label.
     */
    private var mType = 0
    private var isFullScreen = false
    private var showTime = 5

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, playControl: IExtraPlayer?, viewControl: IExtraPlayerView?) : super(context) {
        this.playControl = playControl
        this.viewControl = viewControl
        initView()
    }

    fun initView() {
        val view = inflate(context, R.layout.player_view_control, this)
        binding = PlayerViewControlBinding.bind(view)

        // In full screen, back only leaves full screen and hides the side panels; otherwise it
        // closes the hosting activity when there is one. Unlike the full-screen button, it leaves
        // mType and the scale label unchanged.
        binding.panelBack.setOnClickListener {
            if (isFullScreen) {
                isFullScreen = false
                viewControl?.exitFullScreen()
                binding.leftTitleView.setVisibility(View.GONE)
                binding.leftView.setVisibility(View.GONE)
                binding.rightView.setVisibility(View.GONE)
            } else if (context is FragmentActivity) {
                (context as FragmentActivity).finish()
            }
        }
        binding.panelBottomPlay.setOnClickListener { playPause() }
        binding.panelMidPlay.setOnClickListener { playPause() }
        binding.panelSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps setProgress calls from playProgressListener from
                // seeking back into the player; the bar counts whole seconds, so progress 90 seeks
                // to 90000 ms.
                if (fromUser) {
                    playControl?.seekTo(progress * 1000L)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.panelFullScreen.setOnClickListener {
            if (isFullScreen) {
                viewControl?.exitFullScreen()
                binding.leftTitleView.setVisibility(View.GONE)
                binding.leftView.setVisibility(View.GONE)
                binding.rightView.setVisibility(View.GONE)
            } else {
                viewControl?.fullScreen()
                binding.leftTitleView.setVisibility(View.VISIBLE)
                binding.leftView.setVisibility(View.VISIBLE)
                binding.rightView.setVisibility(View.VISIBLE)
            }
            // The flag flips after the branch and the scale cycle restarts, so the next scale tap
            // goes to 16:9.
            isFullScreen = !isFullScreen
            mType = 0
            binding.panelScale.setText("推荐比例")
        }
        binding.panelScale.setOnClickListener {
            // Each tap advances one step and wraps after actual size: recommended, 16:9, 4:3, 1:1,
            // stretch, actual size, then back to recommended. The control's own width and height
            // are passed, except for actual size, which passes 0 by 0.
            when (mType) {
                0 -> {
                    mType = 1
                    binding.panelScale.setText("16:9")
                    viewControl?.changeScale(ScaleType.SCALE_16_9, width, height)
                }
                1 -> {
                    mType = 2
                    binding.panelScale.setText("4:3")
                    viewControl?.changeScale(ScaleType.SCALE_4_3, width, height)
                }
                2 -> {
                    mType = 3
                    binding.panelScale.setText("1:1")
                    viewControl?.changeScale(ScaleType.SCALE_1_1, width, height)
                }
                3 -> {
                    mType = 4
                    binding.panelScale.setText("拉伸全屏")
                    viewControl?.changeScale(ScaleType.SCALE_Full, width, height)
                }
                4 -> {
                    mType = 5
                    binding.panelScale.setText("实际大小")
                    viewControl?.changeScale(ScaleType.SCALE_ReSize, 0, 0)
                }
                5 -> {
                    mType = 0
                    binding.panelScale.setText("推荐比例")
                    viewControl?.changeScale(ScaleType.SCALE_Default, width, height)
                }
                else -> {}
            }
        }

        // Tapping the video area toggles the panel only when the player reports isPlayControl;
        // hiding sets the countdown to 0 so later progress callbacks keep it hidden, and showing
        // restarts it at 5.
        binding.clickPanel.setOnClickListener {
            if (playControl?.isPlayControl() == true) {
                if (binding.allControlPanel.getVisibility() == View.VISIBLE) {
                    binding.allControlPanel.setVisibility(View.GONE)
                    showTime = 0
                } else {
                    binding.allControlPanel.setVisibility(View.VISIBLE)
                    showTime = 5
                }
            }
        }
    }

    fun setTitle(title: String?) {
        binding.panelTitle.setText(title)
    }

    /**
     * Chooses by the player's current isPlaying, so the same handler serves both play buttons;
     * starting also hides the middle play button.
     */
    fun playPause() {
        if (playControl?.isPlaying() == true) {
            playControl?.pause()
            binding.panelBottomPlay.setText("暂停")
        } else {
            playControl?.start()
            binding.panelMidPlay.setVisibility(View.GONE)
            binding.panelBottomPlay.setText("播放")
        }
    }

    /**
     * Takes the position in milliseconds, so 90500 ms sets the bar to 90. Each call lowers a
     * positive countdown by one; five calls after a fresh showing bring it to 0, and
     * showPlayControl then hides the panel until the next tap.
     */
    fun playProgressListener(time: Long) {
        binding.panelSeek.setProgress((time / 1000).toInt())
        binding.panelStartTime.setText(V_time.formatTime(time))
        if (showTime in 1..5) {
            showTime--
        }
        showPlayControl()
    }

    fun playStateListener(playerState: Int) {
        // State 2 sets the title, falling back to the media path when the view's title is empty,
        // and sizes the seek bar in seconds from the duration; a zero duration hides the seek row
        // but keeps its space.
        when (playerState) {
            2 -> {
                if (TextUtils.isEmpty(viewControl?.getMediaTitle())) {
                    binding.panelTitle.setText(playControl?.getMediaPaths())
                } else {
                    binding.panelTitle.setText(viewControl?.getMediaTitle())
                }
                if (playControl?.getMediaDurationMS() != 0L) {
                    binding.panelSeek.max = (playControl!!.getMediaDurationMS() / 1000).toInt()
                    binding.panelEndTime.setText(V_time.formatTime(playControl!!.getMediaDurationMS()))
                    binding.CPanelSeekLayout.setVisibility(View.VISIBLE)
                } else {
                    binding.CPanelSeekLayout.setVisibility(View.INVISIBLE)
                }
            }
            3 -> binding.panelMidPlay.setVisibility(View.GONE)
            4, 7 -> binding.panelMidPlay.setVisibility(View.VISIBLE)
        }
    }

    /***显示控制  */
    private fun showPlayControl() {
        // Runs on every progress callback, so the panel always ends up matching the countdown.
        val visibility: Int = if (showTime == 0) View.GONE else View.VISIBLE
        binding.allControlPanel.setVisibility(visibility)
    }

}
