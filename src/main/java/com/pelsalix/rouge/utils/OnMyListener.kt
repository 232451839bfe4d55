/*
 * Callback carrying a status code, an optional message and an optional result.
 */
package com.pelsalix.rouge.utils

interface OnMyListener {
    fun back(type: Int, msg: String? = null, any: Any? = null)
}
