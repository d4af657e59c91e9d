/*
 * Generic callback that passes three typed arguments to one onListen call.
 */
package com.callevex.common.base.listener

interface HOnListener3<T, V, U> {
    fun onListen(t: T, v: V, u: U)
}
