/*
 * Accepts a click only when at least 500 ms of elapsed realtime have passed since the last
 * accepted click. Rejected clicks leave lastClickMs alone, so the window always counts from an
 * accepted click.
 */
package com.callevex.common.util

import android.os.SystemClock

/**
 * 防止连续点击
 */
object V_clickChecker {
    private const val INTERVAL_MS = 500L
    /**
     * Starts at -500 so the very first click passes even when elapsedRealtime is still below 500.
     */
    private var lastClickMs = -INTERVAL_MS

    /**
     * 距上次有效点击不足[INTERVAL_MS]时返回false
     */
    @JvmStatic
    fun checkClickEnable(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickMs < INTERVAL_MS) {
            return false
        }
        lastClickMs = now
        return true
    }
}
