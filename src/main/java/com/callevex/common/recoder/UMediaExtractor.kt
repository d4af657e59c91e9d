/*
 * Wraps a MediaExtractor opened from a file path, raw resource, asset or content URI. Each public
 * constructor creates the extractor and sets its data source. It prints and swallows any
 * exception, so the object exists even when opening fails. The private no-argument constructor
 * serves only as the delegation target.
 */
package com.callevex.common.recoder

import android.content.Context
import android.media.MediaExtractor
import android.net.Uri

/**
 * Api 音视频通用解析
 */
class UMediaExtractor {
    private var mediaExtractor: MediaExtractor? = null

    /**
     * Private, so an instance cannot be created without a data source.
     */
    private constructor()

    constructor(path: String) : this() {
        try {
            mediaExtractor = MediaExtractor()
            mediaExtractor?.setDataSource(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, id: Int) : this() {
        try {
            mediaExtractor = MediaExtractor()
            // The descriptor comes from openRawResourceFd; the resource is read at its offset and length.
            context.resources.openRawResourceFd(id).use {
                mediaExtractor?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, path: String) : this() {
        try {
            mediaExtractor = MediaExtractor()
            // openFd works only for assets stored uncompressed in the package; the descriptor is
            // closed once setDataSource returns.
            context.assets.openFd(path).use {
                mediaExtractor?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, uri: Uri) : this() {
        try {
            mediaExtractor = MediaExtractor()
            // Passes null headers, so no extra request headers go with the URI.
            mediaExtractor?.setDataSource(context,uri,null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
