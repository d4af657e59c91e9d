/*
 * Adds size and screen-mode handling on top of the base player view. Once the player reports the
 * media size, changeScale asks V_view.calScaleWH for a render size and applies it to the render
 * view, while this view itself keeps the device width and defaultHeight. fullScreen and
 * exitFullScreen set the mode, reset the scale and rotate the Activity. After 200 ms they move the
 * render view between this view and a black fullView on the window's decor view, toggle the system
 * bars and notify screenListener. Subclasses react through afterModeChange, which runs after the
 * layout for the new mode has been posted.
 */
package com.callevex.common.view.video

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.callevex.common.bean.type.ScaleType
import com.callevex.common.bean.type.ScreenMode
import com.callevex.common.util.V_screen
import com.callevex.common.util.V_view
import com.callevex.common.view.extra.IExtraPlayerView
import x.tools.log.DLog

/**
 * @describe 视频配置基类
 */
abstract class BasePlayerConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BasePlayerView(context, attrs), IExtraPlayerView {
    var screenScale: Int = ScaleType.SCALE_Default//画面调节
    var mode: Int = ScreenMode.SCREEN_Default
    var screenListener: ((Int) -> Unit)? = null
    /**
     * Height of a 16:9 frame at device width: a 1080-pixel-wide device gives 1080 / 1.777… =
     * 607.5, truncated to 607.
     */
    var defaultHeight: Int = (V_screen.getDeviceWidth(getContext()) * 1.0f / (16 / 9.0f)).toInt()
    /**
     * Zero until playerPrepared stores the media size, so a changeScale call before that works
     * with a 0×0 video.
     */
    var videoWidth: Int = 0//视频宽
    var videoHeight: Int = 0//视频高
    /**
     * Black container for the render view in full screen; it is set only between entering full
     * mode and returning to default, and it is attached to the decor view, not to this view.
     */
    var fullView: FrameLayout? = null

    override fun playerPrepared(mediaWidth: Int, mediaHeight: Int, mediaDurationMs: Long) {
        this.videoWidth = mediaWidth
        this.videoHeight = mediaHeight
        // Uses the saved scale and this view's current width and height, so the render view is
        // sized as soon as the media size is known.
        changeScale(screenScale, width, height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // In portrait the view takes the device width and the 16:9 defaultHeight whatever the
        // parent offers; in landscape it claims the whole device size.
        if (V_screen.isPortrait(context)) {//PORTRAIT
            setMeasuredDimension(V_screen.getDeviceWidth(context), defaultHeight)
        } else {
            val w = V_screen.getDeviceWidth(context)
            val h = V_screen.getDeviceHeight(context)
            setMeasuredDimension(w, h)
        }
    }

    override fun getScreenMode(): Int = mode

    override fun changeScale(scale: Int, viewWidth: Int, viewHeight: Int) {
        screenScale = scale
        // The result is a two-item array, width then height, meant for the render view.
        val wh = V_view.calScaleWH(scale, viewWidth, viewHeight, videoWidth, videoHeight)
        DLog.showLog("view宽高：${viewWidth} , ${viewHeight}\n视频宽高：${videoWidth} , $videoHeight\n计算后的宽高：${wh[0]} , ${wh[1]} $scale")
        setVideoSize(wh[0], wh[1])
        // Resets this view's own layout size to the portrait size on every call, including calls
        // made in full screen; only the render view gets the computed size.
        V_view.setViewSize(this, V_screen.getDeviceWidth(context), defaultHeight)
    }

    fun setVideoSize(width: Int, height: Int) {
        setMeasuredDimension(width, height)
        mShowView?.let { V_view.setViewSize(it.renderView, width, height) }
    }

    override fun fullScreen() {
        mode = ScreenMode.SCREEN_Full
        screenScale = ScaleType.SCALE_Default
        rotateScreen()
        // Runs after a 200 ms delay, once the orientation request has been made, and the listener
        // hears of the new mode only then, not when fullScreen returns.
        postDelayed({
            changeViewType(mode)
            ViewCompat.getWindowInsetsController(this)?.also {
                it.hide(WindowInsetsCompat.Type.statusBars())
                it.hide(WindowInsetsCompat.Type.navigationBars())
            }
            screenListener?.invoke(mode)
        }, 200)
    }

    override fun exitFullScreen() {
        // Does nothing unless the view is in full mode, so a repeated call, or a call in the
        // default mode, neither rotates nor notifies.
        if (mode == ScreenMode.SCREEN_Full) {
            mode = ScreenMode.SCREEN_Default
            screenScale = ScaleType.SCALE_Default
            rotateScreen()
            postDelayed({
                changeViewType(mode)
                ViewCompat.getWindowInsetsController(this)?.also {
                    it.show(WindowInsetsCompat.Type.statusBars())
                    it.show(WindowInsetsCompat.Type.navigationBars())
                }
                screenListener?.invoke(mode)
            }, 200)
        }
    }

    private fun rotateScreen() {
        // Rotates only when the context is an Activity, and that Activity must be a
        // FragmentActivity for the cast. Full screen (mode 3) is landscape, the other modes portrait.
        if (context is Activity) {
            if (mode == ScreenMode.SCREEN_Full) {
                V_screen.setLandscape(context as FragmentActivity)
            } else {
                V_screen.setPortrait(context as FragmentActivity)
            }
        }
    }

    /**
     * Both branches dereference mShowView with !!, so addVideoView must have created the render
     * view first.
     */
    fun changeViewType(type: Int) {
        when (type) {
            ScreenMode.SCREEN_Default -> {//竖屏
                // The container's children, including the render view, are removed before the
                // container leaves the decor view, so the render view has no parent when it is
                // added back here.
                fullView?.let {
                    it.removeAllViews()
                    getDecorView()?.removeView(it)
                }
                fullView = null
                // Index 0 keeps the video beneath any extra views, and the tag "videoView" stops a
                // second add while one is present.
                addExtraView(mShowView!!.renderView, "videoView", Gravity.CENTER, 0)
                // Posted like full screen's, so the scale is applied to this view's size.
                post { changeScale(screenScale, width, height) }
                afterModeChange(type)
            }
            ScreenMode.SCREEN_Full -> {//全屏
                // A view still attached to a parent cannot be added to another, so the child with
                // R.id.video_normal_id is removed here before the render view goes into fullView.
                removeVideoView()
                fullView = FrameLayout(context)
                val w = V_screen.getDeviceWidth(context)
                val h = V_screen.getDeviceHeight(context)
                val params = LayoutParams(w, h)
                params.gravity = Gravity.CENTER
                fullView!!.setBackgroundColor(Color.BLACK)
                fullView!!.addView(mShowView!!.renderView, 0, params)
                // Posted so that fullView has been attached to the decor view and laid out, and
                // its width and height are real when the scale is computed.
                fullView!!.post {
                    changeScale(screenScale, fullView!!.width, fullView!!.height)
                    afterModeChange(type)
                }
                getDecorView()?.addView(fullView)
            }
        }
    }

    /**修改模式后续处理*/
    open fun afterModeChange(type: Int) {}
}
