/*
 * Wraps Uri.parse, which builds a Uri from a string without validating it.
 */
package com.callevex.common.util

import android.net.Uri

object V_uri {
    @JvmStatic
    fun str2Uri(str: String): Uri = Uri.parse(str)
}
