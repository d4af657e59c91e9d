/*
 * Stores one playable URL, keeping clarity and state as plain Ints. The getters map those Ints
 * back to enums, and the detail record is created on first request.
 */
package com.callevex.common.bean.tvlist

import java.io.Serializable

class UrlData(var channelURL: String, urlClarity: TypeClarity, urlState: TypeState) : Serializable {

    var channelClarity: Int = TypeClarity.未知.value  //视频清晰度 0:标清  1:高清  2:4k  3:8k
    var channelState: Int = TypeState.未知.value  //0:流畅  1:卡  2:延迟  3:有问题  4:不能用

    private var channelDetail: UrlDetail? = null

    init {
        channelClarity = urlClarity.value
        channelState = urlState.value
    }

    fun getClarity(): TypeClarity {
        // Values start at -1, so adding one gives the ordinal: channelClarity 2 becomes index 3,
        // which is H4k.
        return TypeClarity.values()[channelClarity + 1]
    }

    fun getState(): TypeState {
        return TypeState.values()[channelState + 1]
    }

    fun getUrlDetail(): UrlDetail {
        if (channelDetail == null) {
            channelDetail = UrlDetail()
        }
        return channelDetail as UrlDetail
    }

    companion object {
        private const val serialVersionUID = -90000082L
    }
}
