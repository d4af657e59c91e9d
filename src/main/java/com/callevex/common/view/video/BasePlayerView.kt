/*
 * Hosts a player's render view and any overlay views inside one FrameLayout. addVideoView creates
 * a render view backed by either a SurfaceView or a TextureView, at most once, and registers this
 * view as its surface listener so the current Surface lands in mSurface. removeVideoView and the
 * tag-based addExtraView and removeExtraView manage the children. Helpers walk the context chain
 * to the hosting Activity for its decor and content views. They also read and write screen
 * brightness on a 0–100 scale through the window attributes and the system settings.
 */
package com.callevex.common.view.video

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.callevex.common.R
import com.callevex.common.base.listener.IPlayerListener
import com.callevex.common.bean.type.ViewType
import com.callevex.common.view.render.ISurfaceListener
import com.callevex.common.view.render.ITVView
import com.callevex.common.view.render.TVSurfaceView
import com.callevex.common.view.render.TVTextureView

/**
 * @describe 播放视频VIEW基类
 */
abstract class BasePlayerView : FrameLayout, ISurfaceListener {
    /**
     * Holds the render type last passed to addVideoView, even when that call adds nothing.
     */
    var tvView = ViewType.NEWTEXTURE
    var mSurface: Surface? = null
    var listenerBuilder: (IPlayerListener.() -> Unit)? = null
    /**
     * Render view made by addVideoView; it stays set after removeVideoView detaches the child.
     */
    var mShowView: ITVView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 添加播放控件
     * [viewType]-1：surfaceView 2：textureView
     */
    fun addVideoView(viewType: Int): Boolean {
        tvView = viewType
        // Adds nothing and returns false if a view with R.id.video_normal_id is already present in
        // this view's hierarchy.
        if (!checkVideoAdd(R.id.video_normal_id)) {
            when (tvView) {
                ViewType.NEWSURFACE -> {//SurfaceView
                    mShowView = TVSurfaceView.addSurfaceView(context, this, this)
                }
                ViewType.NEWTEXTURE -> {//TextureView
                    mShowView = TVTextureView.addTextureView(context, this, this)
                }
            }
            return true
        }
        return false
    }

    /**移除播放控件*/
    fun removeVideoView() {
        findViewById<View>(R.id.video_normal_id)?.apply { removeView(this) }
    }

    private fun checkVideoAdd(id: Int): Boolean = findViewById<View>(id) != null

    /**
     * Tag overload; like the id version, it searches this view and all its descendants.
     */
    private fun checkVideoAdd(tag: Any): Boolean = findViewWithTag<View>(tag) != null

    /**
     * 添加控件
     * @param view 需要添加的控件
     * @param tag 控件唯一标识，为空时可以添加多个控件
     * @param gravity 控件居中方式
     * @param index 控件添加位置
     */
    fun addExtraView(
        view: View,
        tag: String = "",
        gravity: Int = Gravity.CENTER,
        index: Int = childCount
    ) {
        //设置了tag且已存在同tag控件时，不重复添加
        if (!tag.isNullOrEmpty() && checkVideoAdd(tag)) return
        // Extra views always get MATCH_PARENT in both directions, with the given gravity.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = gravity
        // An empty tag leaves the view's own tag untouched, and such views can be added any number
        // of times.
        if (!tag.isNullOrEmpty()) view.tag = tag
        addView(view, index, params)
    }

    /**移除控件*/
    fun removeExtraView(tag: String?) {
        findViewWithTag<View>(tag)?.apply { removeView(this) }
    }

    fun removeExtraView(index: Int) {
        removeViewAt(index)
    }

    override fun onSurfaceAvailable(surface: Surface) {
        // Only this callback writes mSurface; the other surface callbacks leave it as it is.
        this.mSurface = surface
    }

    override fun onSurfaceUpdated(surface: Surface) {}

    override fun onSurfaceDestroyed(surface: Surface): Boolean = true

    override fun onSurfaceSizeChanged(surface: Surface, width: Int, height: Int) {}

    var screenOnWhilePlaying = true
    /**获取顶层布局*/
    protected open fun getDecorView(): ViewGroup? {
        return getActivityByContext(context)?.window?.decorView as? ViewGroup
    }

    /**获取显示布局*/
    protected open fun getContentView(): ViewGroup? {
        return getActivityByContext(context)?.findViewById(android.R.id.content)
    }

    /**根据上下文获取Activity*/
    fun getActivityByContext(context: Context): Activity? {
        // Unwraps ContextWrapper layers recursively until an Activity appears; an application
        // context or any non-wrapper yields null, and getDecorView and getContentView then return
        // null.
        return when (context) {
            is FragmentActivity -> context
            is Activity -> context
            is ContextWrapper -> {
                getActivityByContext(context.baseContext)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 获取系统亮度值
     */
    private val systemScreenBrightness: Int
        get() {
            // Settings.System.getInt without a default throws SettingNotFoundException if the
            // setting is missing.
            val brightness =
                Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
            // Converts the system setting's 0–255 range to 0–100: a setting of 128 gives 128 × 100
            // / 255 = 50.19, truncated to 50.
            return (brightness.toFloat() * 100 / 255).toInt()
        }

    /**
     * 获取当前屏幕亮度
     */
    fun getScreenBrightness(): Int {
        // Requires the context to be a FragmentActivity itself; unlike getActivityByContext, a
        // wrapped context fails the cast.
        val window = (context as FragmentActivity).window
        val params = window.attributes
        val screenBrightness = params.screenBrightness
        // A window value outside 0.1–1, including the -1 that means no override, falls back to the
        // system setting; otherwise 0.5 reads as 50.
        return if (screenBrightness > 1f || screenBrightness < 0.1) {
            systemScreenBrightness
        } else (screenBrightness * 100).toInt()
    }

    /**
     * 设置当前屏幕亮度
     * @param brightness 屏幕亮度 0-100
     */
    fun setScreenBrightness(brightness: Int) {
        val window = (context as FragmentActivity).window
        val params = window.attributes
        // Maps 0–100 to the window's 0–1 override, so 50 becomes 0.5; a value below 10 is stored,
        // but getScreenBrightness then reports the system setting instead.
        params.screenBrightness = brightness / 100f
        window.attributes = params
    }
}
