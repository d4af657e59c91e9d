/*
 * Source-retained int codes 0 to 5 that mark fields and parameters with how video is scaled into
 * its view.
 */
package com.callevex.common.bean.type

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class ScaleType {
    companion object {
        const val SCALE_Default = 0 //默认不匹配
        const val SCALE_16_9 = 1 //16:9
        const val SCALE_4_3 = 2 //4:3
        const val SCALE_1_1 = 3 //1:1
        const val SCALE_Full = 4 //全屏
        const val SCALE_ReSize = 5 //自适应宽高
    }
}
