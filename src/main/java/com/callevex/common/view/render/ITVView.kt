package com.callevex.common.view.render

import android.view.View

/**
 * 承载画面的渲染控件
 */
interface ITVView {
    val renderView: View
}
