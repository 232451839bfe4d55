/*
 * Wraps another OnMyListener and passes on only code -999, dropping its message and data; every
 * other code is ignored.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener

class EMSWayBackListener(private val onMyListener: OnMyListener):OnMyListener {
    override fun back(type: Int, msg: String?, data: Any?) {
        if(type == -999) onMyListener.back(type)
    }
}
