/*
 * Serializable list bundle holding a version, a date, a name and TvDataList links.
 */
package com.callevex.common.bean.tvlist

import java.io.Serializable

class TvData(var version: Int, var date: String, var name: String,
    var links: ArrayList<TvDataList>): Serializable {

    companion object {
        private const val serialVersionUID = -90000095L
    }

}
