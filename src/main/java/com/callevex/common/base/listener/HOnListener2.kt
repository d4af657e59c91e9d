/*
 * Declares a single-callback interface that receives two values of independent generic types.
 */
package com.callevex.common.base.listener

/**     里面有两个参数的*/
interface HOnListener2<T, V> {
    fun onListen(t: T, v: V)
}
