/*
 * Five view kinds with no attached values, identified only by name and ordinal.
 */
package com.callevex.common.bean.tvlist

enum class TvView {
    NEWSURFACE,
    NEWTEXTURE,
    SURFACE,
    MUSIC,
    HHGLSURFACE
}
