/*
 * A SurfaceView that forwards its SurfaceHolder lifecycle to an ISurfaceListener. The view
 * registers itself as the holder's callback in init, so the listener hears creation, size changes
 * and destruction for each Surface in that order. This view never calls onSurfaceUpdated.
 */
package com.callevex.common.view.render

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.callevex.common.R

/**
 * SurfaceView渲染，Surface创建后交给[listener]
 */
class TVSurfaceView(context: Context, private val listener: ISurfaceListener) : SurfaceView(context),
    ITVView, SurfaceHolder.Callback {

    override val renderView: View
        get() = this

    init {
        // Uses the same id as TVTextureView, so either render view can be found through one id.
        id = R.id.video_normal_id
        // Registered at construction, before the view is attached, so the first surfaceCreated is
        // not missed.
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        listener.onSurfaceAvailable(holder.surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        listener.onSurfaceSizeChanged(holder.surface, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The SurfaceView owns this Surface, so the listener's Boolean answer does not change its
        // release.
        listener.onSurfaceDestroyed(holder.surface)
    }

    companion object {
        /**
         * 添加到[parent]最底层（index 0），控制层等其它控件在它上面
         */
        @JvmStatic
        fun addSurfaceView(context: Context, parent: ViewGroup, listener: ISurfaceListener): TVSurfaceView =
            addAtBottom(parent, TVSurfaceView(context, listener))
    }
}
