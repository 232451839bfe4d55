/*
 * ResultCallback wrapper that relays only status -999 to the wrapped callback, dropping result and
 * binder; every other status is ignored.
 */
package app.dialog

import app.util.ResultCallback

class ForwardingResultCallback(private val callback:ResultCallback):ResultCallback {
    override fun onResult(status:Int,result:String?,binder:Any?) {
        if(status==-999) {
            callback.onResult(status)
        }
    }
}
