/*
 * Reads fixed-width fields from an InputStream for the WAV header reader, and opens streams from a
 * file path, a content Uri, a raw resource or an asset. Every field read goes through readBytes,
 * which loops over partial reads, so each call consumes exactly its width from the shared stream.
 * The openers catch any exception and return null, so callers must null-check the result and close
 * the stream.
 */
package com.callevex.common.util

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.InputStream

/**
 * 流工具；数值按小端读取（与WAV一致），打开失败时返回null
 */
object V_stream {

    @JvmStatic
    fun readString(input: InputStream, length: Int): String {
        val bytes = readBytes(input, length)
        return String(bytes, Charsets.US_ASCII)
    }

    @JvmStatic
    fun readInt(input: InputStream): Int {
        val b = readBytes(input, 4)
        // Masking with 0xFF stops negative bytes from sign-extending. For example, 0x10 0x27 0x00
        // 0x00 gives 0x2710 = 10000, and a top byte of 0x80 or more gives a negative Int.
        return (b[0].toInt() and 0xFF) or ((b[1].toInt() and 0xFF) shl 8) or
                ((b[2].toInt() and 0xFF) shl 16) or ((b[3].toInt() and 0xFF) shl 24)
    }

    @JvmStatic
    fun readShort(input: InputStream): Int {
        val b = readBytes(input, 2)
        // The result is unsigned, 0 to 65535: 0xFF 0xFF gives 65535, not -1.
        return (b[0].toInt() and 0xFF) or ((b[1].toInt() and 0xFF) shl 8)
    }

    /** [length] bytes; those past the end of the stream stay 0. */
    private fun readBytes(input: InputStream, length: Int): ByteArray {
        val bytes = ByteArray(length)
        var read = 0
        while (read < length) {
            // read may return fewer bytes than asked, so the loop resumes at offset read until the
            // array is full or read reports end of stream with a negative value.
            val n = input.read(bytes, read, length - read)
            if (n < 0) break
            read += n
        }
        return bytes
    }

    @JvmStatic
    fun getInputStreamFromFile(path: String): InputStream? =
        runCatching { FileInputStream(path) }.getOrNull()

    @JvmStatic
    fun getInputStreamFromURI(context: Context, uri: Uri): InputStream? =
        runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()

    @JvmStatic
    fun getInputStreamFromRaw(context: Context, rawId: Int): InputStream? =
        runCatching { context.resources.openRawResource(rawId) }.getOrNull()

    @JvmStatic
    fun getInputStreamFromAsset(context: Context, name: String): InputStream? =
        runCatching { context.assets.open(name) }.getOrNull()
}
