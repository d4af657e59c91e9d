/*
 * A TextureView that wraps its SurfaceTexture in a Surface and forwards the texture's lifecycle to
 * an ISurfaceListener. The wrapper is kept in surface between callbacks. Size changes and frame
 * updates reach the listener only while it is set. Destruction clears the wrapper, asks the
 * listener and releases it.
 */
package com.callevex.common.view.render

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.callevex.common.R

/**
 * TextureView渲染，SurfaceTexture可用时把它的Surface交给[listener]
 */
class TVTextureView(context: Context, private val listener: ISurfaceListener) : TextureView(context),
    ITVView, TextureView.SurfaceTextureListener {
    /**
     * Created in onSurfaceTextureAvailable; null before that and after destruction.
     */
    private var surface: Surface? = null

    override val renderView: View
        get() = this

    init {
        id = R.id.video_normal_id
        surfaceTextureListener = this
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // also runs the listener before the assignment completes, so during onSurfaceAvailable the
        // field still holds its previous value.
        surface = Surface(surfaceTexture).also { listener.onSurfaceAvailable(it) }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface?.let { listener.onSurfaceSizeChanged(it, width, height) }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // With no wrapper nothing was handed out, so true lets the TextureView release its
        // SurfaceTexture.
        val old = surface ?: return true
        // Cleared before the listener runs, so update or size callbacks that follow are dropped.
        surface = null
        // The wrapper Surface is released whatever the listener answers; the answer only tells the
        // TextureView whether to release the SurfaceTexture.
        return listener.onSurfaceDestroyed(old).also { old.release() }
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        surface?.let { listener.onSurfaceUpdated(it) }
    }

    companion object {
        /**
         * 添加到[parent]最底层（index 0），控制层等其它控件在它上面
         */
        @JvmStatic
        fun addTextureView(context: Context, parent: ViewGroup, listener: ISurfaceListener): TVTextureView =
            addAtBottom(parent, TVTextureView(context, listener))
    }
}
