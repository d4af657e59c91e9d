/*
 * Describes one channel as a name, a TypeClass value and a growing list of UrlData sources. Each
 * constructor sets the name and class, and some also add a first URL; addUrl appends more later
 * without checking for duplicates. Equality depends on channelName alone.
 */
package com.callevex.common.bean.tvlist

import java.io.Serializable

class TvDataList : Serializable {

    var channelName: String = ""
    var channelClass: Int = -1
    var channelThumb: String? = ""
    var channelIcon: String? = ""
    var isChannelSelect: Boolean? = false
    var channelURLs: ArrayList<UrlData> = ArrayList()

    constructor(
        typeClass: TypeClass,
        channelName: String,
        channelUrl: String,
        clarity: TypeClarity,
        state: TypeState
    ) {
        channelURLs.add(UrlData(channelUrl, clarity, state))
        this.channelName = channelName
        this.channelClass = typeClass.value
    }

    constructor(typeClass: TypeClass, channelName: String) {
        this.channelName = channelName
        this.channelClass = typeClass.value
    }

    fun addUrl(channelUrl: String, clarity: TypeClarity, state: TypeState) {
        channelURLs.add(UrlData(channelUrl, clarity, state))
    }

    constructor(channelName: String, channelUrl: String) {
        channelURLs.add(UrlData(channelUrl, TypeClarity.未知, TypeState.未知))
        this.channelName = channelName
        this.channelClass = TypeClass.测试频道.value
    }

    fun getClassific(): TypeClass {
        // Indexing values() by value works because each TypeClass value equals its ordinal, so
        // channelClass 3 yields 福建台, while a value outside 0..21 throws.
        return TypeClass.values()[channelClass]
    }

    override fun equals(other: Any?): Boolean {
        // Only channelName is compared, so entries that differ only in their URLs count as
        // duplicates in sets and maps.
        val that = other as? TvDataList ?: return false
        return that.channelName == channelName
    }

    override fun hashCode(): Int {
        return channelName.hashCode()
    }


    companion object {
        private const val serialVersionUID = -90000092L
    }

}
