/*
 * Callback interface whose single onListen method takes no arguments.
 */
package com.callevex.common.base.listener

interface OnPlaySimpleListener {

    /**
     * 监听后的简单回调
     */
    fun onListen()

}
