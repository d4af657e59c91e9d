/*
 * Formats a millisecond duration as a clock string; hours appear only from one full hour up.
 */
package com.callevex.common.util

object V_time {
    /**
     * 毫秒转为"mm:ss"，满一小时为"HH:mm:ss"，如 65000 为"01:05"，3723000 为"01:02:03"
     */
    @JvmStatic
    fun formatTime(ms: Long): String {
        // Integer division drops the sub-second part, so 1999 ms shows as "00:01".
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        // For 7384000 ms: 7384 s, 2 hours, 123 % 60 = 3 minutes, 4 seconds, which gives
        // "02:03:04".
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
}
