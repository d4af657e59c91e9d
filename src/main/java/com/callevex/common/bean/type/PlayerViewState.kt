/*
 * Maps integer screen-scale codes to readable names and to width-to-height ratios, and also
 * defines three screen-mode codes. The two functions are pure lookups over the same constants and
 * keep no state.
 */
package com.callevex.common.bean.type

object PlayerViewState {
    const val SCREEN_SCALE_DEFAULT = 0
    const val SCREEN_SCALE_4_3 = 1
    const val SCREEN_SCALE_16_9 = 2
    const val SCREEN_SCALE_1_1 = 3
    const val SCREEN_SCALE_FULL = 4
    const val SCREEN_SCALE_DEFAULT_LANDSCAPE = 5
    const val SCREEN_SCALE_3_4 = 6
    const val SCREEN_SCALE_9_16 = 7
    const val SCREEN_SCALE_FULL_LANDSCAPE = 8

    /**
     * Returns the constant's own name for a known code. Any unlisted code returns an empty string.
     */
    fun getScaleStr(screenScaleType: Int): String {
        var str = ""
        when (screenScaleType) {
            SCREEN_SCALE_DEFAULT -> str = "SCREEN_SCALE_DEFAULT"
            SCREEN_SCALE_4_3 -> str = "SCREEN_SCALE_4_3"
            SCREEN_SCALE_16_9 -> str = "SCREEN_SCALE_16_9"
            SCREEN_SCALE_1_1 -> str = "SCREEN_SCALE_1_1"
            SCREEN_SCALE_FULL -> str = "SCREEN_SCALE_FULL"
            SCREEN_SCALE_DEFAULT_LANDSCAPE -> str = "SCREEN_SCALE_DEFAULT_LANDSCAPE"
            SCREEN_SCALE_3_4 -> str = "SCREEN_SCALE_3_4"
            SCREEN_SCALE_9_16 -> str = "SCREEN_SCALE_9_16"
            SCREEN_SCALE_FULL_LANDSCAPE -> str = "SCREEN_SCALE_FULL_LANDSCAPE"
        }
        return str
    }

    /**
     * Returns width over height, e.g. SCREEN_SCALE_16_9 gives 16/9 ≈ 1.778. DEFAULT, FULL, both
     * LANDSCAPE codes and unknown codes all return 0, which marks a code without a fixed ratio.
     */
    fun  getScaleByScreenType(screenScaleType: Int):Float{
        val scaleType = when (screenScaleType) {
            SCREEN_SCALE_4_3 -> 4F / 3
            SCREEN_SCALE_16_9 -> 16F / 9
            SCREEN_SCALE_1_1 -> 1F
            SCREEN_SCALE_3_4 -> 3F / 4
            SCREEN_SCALE_9_16 -> 9F / 16
            else -> 0F
        }


        return scaleType
    }

    /**
     * Screen-mode codes form a separate set whose values overlap with the scale codes, so the two
     * sets must not be mixed.
     */
    const val SCREEN_DEFAULT = 0
    const val SCREEN_WINDOW = 1
    const val SCREEN_FULL = 2
}
