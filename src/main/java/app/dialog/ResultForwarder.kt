/*
 * Callback wrapper that forwards only result code -999, without its text or object, and ignores
 * every other code.
 */
package app.dialog

import app.util.ResultCallback

/**
 * 结果转发回调。
 * 仅将结果码 -999 转发给包装的回调。
 */
class ResultForwarder(
    private val callback: ResultCallback,
) : ResultCallback {

    override fun onResult(resultCode: Int, str: String?, obj: Any?) {
        if (resultCode == -999) {
            callback.onResult(resultCode)
        }
    }
}
