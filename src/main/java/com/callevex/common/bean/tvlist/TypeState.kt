/*
 * Stream states whose value is the ordinal minus one, as UrlData.getState assumes.
 */
package com.callevex.common.bean.tvlist

enum class TypeState(val value: Int) {

    未知(-1),
    流畅(0),
    卡顿(1),
    延迟(2),
    有问题(3),
    不可用(4);


}
