package com.callevex.common.bean.type

/**
 * Source-only marker for the embedded view kind; 0 adds none, 1 to 4 pick one.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ViewType {
    companion object {
        //内嵌的view的类型 1 SurfaceView 2 TextureView 3 GLSurfaceView
        const val NO = 0 //不添加
        const val NEWSURFACE = 1 //直接新建
        const val NEWTEXTURE = 2 //直接新建
        const val HHGLSURFACE = 3 //直接新建
        const val SURFACE = 4 // 实体类surfaceview
    }
}
