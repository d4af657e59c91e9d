/*
 * Callback contract through which a render view hands its Surface to a player. The callbacks cover
 * the Surface becoming available, size changes, per-frame updates and destruction, and the
 * destruction callback answers with a Boolean.
 */
package com.callevex.common.view.render

import android.view.Surface

/**
 * 渲染控件的Surface回调
 */
interface ISurfaceListener {
    fun onSurfaceAvailable(surface: Surface)

    fun onSurfaceUpdated(surface: Surface)

    /**
     * @return true when the Surface may be released
     */
    fun onSurfaceDestroyed(surface: Surface): Boolean

    fun onSurfaceSizeChanged(surface: Surface, width: Int, height: Int)
}
