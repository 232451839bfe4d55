/*
 * A ValueCallback that discards whatever string result it receives.
 */
package com.pelsalix.rouge.utils

import android.webkit.ValueCallback

object NoOpValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        //nothing
    }
}
