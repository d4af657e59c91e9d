/*
 * Sizes a video inside its view for each ScaleType, and applies a size to a view. calScaleWH picks
 * a fixed aspect ratio, the whole view, the raw video size or the video's own ratio. fit then
 * keeps the chosen ratio by shrinking one side of the view.
 */
package com.callevex.common.util

import android.view.View
import android.view.ViewGroup
import com.callevex.common.bean.type.ScaleType

object V_view {

    /**
     * 按[ScaleType]计算显示宽高，返回[宽, 高]
     */
    @JvmStatic
    fun calScaleWH(scale: Int, viewW: Int, viewH: Int, videoW: Int, videoH: Int): IntArray {
        return when (scale) {
            ScaleType.SCALE_16_9 -> fit(viewW, viewH, 16, 9)
            ScaleType.SCALE_4_3 -> fit(viewW, viewH, 4, 3)
            ScaleType.SCALE_1_1 -> fit(viewW, viewH, 1, 1)
            ScaleType.SCALE_Full -> intArrayOf(viewW, viewH)
            ScaleType.SCALE_ReSize -> intArrayOf(videoW, videoH)
            else -> fit(viewW, viewH, videoW, videoH)
        }
    }

    /** The largest ratioW:ratioH size inside the view; the view's size while the ratio is unknown. */
    private fun fit(viewW: Int, viewH: Int, ratioW: Int, ratioH: Int): IntArray {
        // A zero or negative side falls back to filling the view.
        if (ratioW <= 0 || ratioH <= 0) return intArrayOf(viewW, viewH)
        // Cross-multiplying in Long compares the view's ratio with ratioW:ratioH without division
        // or Int overflow. For a 1080x1920 view at 16:9, 1080*9 = 9720 <= 1920*16 = 30720, so the
        // width stays 1080 and the height is 1080*9/16 = 607.
        return if (viewW.toLong() * ratioH <= viewH.toLong() * ratioW) {
            intArrayOf(viewW, (viewW.toLong() * ratioH / ratioW).toInt())
        } else {
            // Otherwise the view is wider than the ratio, so the height is kept: a 1920x1080 view
            // at 4:3 gives 1080*4/3 = 1440 by 1080.
            intArrayOf((viewH.toLong() * ratioW / ratioH).toInt(), viewH)
        }
    }

    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        // Without layout params a plain ViewGroup.LayoutParams is made; assigning the params back
        // below makes the view request a new layout.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }
}
