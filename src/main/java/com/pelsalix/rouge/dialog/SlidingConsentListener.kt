/*
 * Wraps another listener and forwards only type -999, as back(type); any other type, and every
 * message or object, is dropped.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener

class SlidingConsentListener(private val onMyListener: OnMyListener) : OnMyListener {
    override fun back(type: Int, msg: String?, `object`: Any?) {
        if (type == -999) {
            onMyListener.back(type)
        }
    }
}
