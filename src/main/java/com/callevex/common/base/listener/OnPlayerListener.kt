/*
 * Declares a single-method callback that delivers one value of generic type T.
 */
package com.callevex.common.base.listener

/**     播放的监听器*/
interface OnPlayerListener<T> {
    fun onListen(value: T)
}
