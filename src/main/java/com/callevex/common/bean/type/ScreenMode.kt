/*
 * Source-retained int codes 0 to 3 for screen display modes; unlike the other type annotations it
 * sets no @Target.
 */
package com.callevex.common.bean.type

@Retention(AnnotationRetention.SOURCE)
annotation class ScreenMode {
    companion object {
        const val SCREEN_Default = 0 //默认
        const val SCREEN_Tiny = 1 //最小
        const val SCREEN_WINDOW = 2
        const val SCREEN_Full = 3
    }
}
