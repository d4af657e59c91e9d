/*
 * Parses a WAV header from a file into a WaveHeader. Fixed fields are read in file order through
 * V_stream into a WaveHeader.Builder. The reader then scans forward for the data tag and reads the
 * data length after it. The header is checked only after both streams are closed.
 */
package com.callevex.common.util.wav

import com.callevex.common.util.V_stream

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * Returns null unless the RIFF, WAVE, "fmt " and data markers all match, ignoring case.
 */
fun readWav(path: String): WaveHeader? {
    // If the file cannot be opened, FileInputStream throws and the exception reaches the caller
    // instead of a null result.
    val fis = FileInputStream(File(path))
    val dis = BufferedInputStream(fis)
    // Each read advances the one shared stream, so these calls must keep this order: three 4-byte
    // tags around a 4-byte length, then the format fields as 4- and 2-byte little-endian values.
    val builder = WaveHeader.Builder().setRiff(V_stream.readString(dis, 4))
        .setTotalLength(V_stream.readInt(dis))
        .setWave(V_stream.readString(dis, 4))
        .setFmt(V_stream.readString(dis, 4))
        .setTransition(V_stream.readInt(dis))
        .setType(V_stream.readShort(dis))
        .setChannelMask(V_stream.readShort(dis))
        .setSampleRate(V_stream.readInt(dis))
        .setRate(V_stream.readInt(dis))
        .setSampleLength(V_stream.readShort(dis))
        .setDeepness(V_stream.readShort(dis))
    //排除填充
    var count = 0
    // Scans in 2-byte steps for the "data" marker, skipping padding between the format fields and
    // the data chunk, and gives up after 100 misses.
    while (count < 100) {
        // From here the tag is matched only at even byte offsets. When the second half misses,
        // those two bytes are also consumed and the scan resumes at the next pair. At end of
        // stream the reads return zero bytes and the scan runs out its 100 tries.
        if (V_stream.readString(dis, 2) != "da") {
            count++
            continue
        }
        if (V_stream.readString(dis, 2) != "ta") {
            count++
            continue
        }
        // Both halves matched, so the stream now sits on the data chunk's 4-byte length.
        break
    }
    // With no marker found, data stays unset and the check below returns null.
    if (count < 100) {
        //添加data
        builder.setData("data").setDataLength(V_stream.readInt(dis))
    }
    // build returns the builder's single header instance.
    val header = builder.build()
    dis.close()
    fis.close()
    // The comparisons ignore case, and "fmt " keeps its trailing space because the tag is four
    // bytes.
    if ("riff".equals(header.riff, true) && "wave".equals(header.wave, true) && "fmt ".equals(header.fmt, true) && "data".equals(header.data, true)) {
        return header
    }
    return null
}
