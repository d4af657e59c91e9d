/*
 * Small file helpers built on java.io.File and MimeTypeMap. getMIMETypeByFile reuses
 * getExtFromFileName, then strips the dot and lowercases the extension before the MimeTypeMap
 * lookup.
 */
package com.callevex.common.util

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File

/**
 * 文件工具
 */
object V_file {

    /**
     * 应用缓存目录
     */
    @JvmStatic
    fun getAppCacheFolder(context: Context): String = context.cacheDir.absolutePath

    /**
     * 扩展名（带点，如".mp4"），没有扩展名时为空字符串
     */
    @JvmStatic
    fun getExtFromFileName(path: String): String {
        // Only the last path segment is searched, so "a.b/c" gives "" and not ".b/c".
        val name = File(path).name
        val index = name.lastIndexOf('.')
        // "x.tar.gz" gives ".gz", and a leading-dot name such as ".nomedia" gives the whole name.
        return if (index < 0) "" else name.substring(index)
    }

    /**
     * 按扩展名得到MIME类型，未知时为通配类型
     */
    @JvmStatic
    fun getMIMETypeByFile(path: String): String {
        val ext = getExtFromFileName(path).removePrefix(".").lowercase()
        // An extension MimeTypeMap does not know gives null, which becomes the wildcard.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
    }

    @JvmStatic
    fun isFileExist(path: String): Boolean = File(path).exists()
}
