/*
 * Clarity levels whose value is the ordinal minus one, starting from 未知 at -1.
 */
package com.callevex.common.bean.tvlist

enum class TypeClarity(val value: Int) {

    未知(-1),
    标清(0),
    高清(1),
    H4k(2),
    H8k(3)

}
