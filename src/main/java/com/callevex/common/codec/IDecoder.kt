/*
 * Decoder contract: a Runnable that builds its codec, with an optional surface to render to.
 */
package com.callevex.common.codec

import android.view.Surface

interface IDecoder : Runnable {
    fun createCodec(surface: Surface?)
}
