/*
 * Passes each location callback's type and payload to the fragment's updateLocationData. The
 * message is ignored.
 */
package com.pelsalix.rouge.fragment

import com.pelsalix.rouge.utils.OnMyListener

/**
 * 定位监听
 */
class ShanGoTabListLocationListener(private val observer: ShanGoTabListObserver) : OnMyListener {

    override fun back(type: Int, msg: String?, any: Any?) {
        observer.fragment.updateLocationData( type, any)
    }
}
