/*
 * Gives the player one handle on either render view, and a helper that adds a render view so it
 * fills its parent beneath the children added earlier.
 */
package com.callevex.common.view.render

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 承载画面的渲染控件
 */
interface ITVView {
    val renderView: View
}

/** Adds a render view filling [parent] at index 0, under the views added before it. */
internal fun <T : View> addAtBottom(parent: ViewGroup, view: T): T {
    // MATCH_PARENT in both directions with CENTER gravity fills the parent; index 0 draws it
    // first, under any overlays.
    parent.addView(view, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    return view
}
