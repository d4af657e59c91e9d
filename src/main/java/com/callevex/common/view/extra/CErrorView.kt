/*
 * Inflates an error layout into a frame and attaches the caller's click listener to its errorBtn
 * view, so the owner decides what a tap on that button does.
 */
package com.callevex.common.view.extra

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.callevex.common.R

class CErrorView(context: Context, val clickListener: View.OnClickListener) : FrameLayout(context) {
    private var errorBtn: View? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.player_cerror, this)
        errorBtn = findViewById(R.id.errorBtn)
        errorBtn!!.setOnClickListener(clickListener)
    }
}
