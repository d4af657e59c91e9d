/*
 * Declares a provider that returns a nullable shader string for a given width and height.
 */
package com.callevex.common.base.listener

interface ShaderInterface {
    fun getShader(width: Int, height: Int): String?
}
