/*
 * Result callback that, for code 1 only, parses msg with Utils.parseInt into the shared IntRef and
 * ignores all other codes.
 */
package app.dialog

import app.util.ResultCallback
import app.util.Utils
import kotlin.jvm.internal.Ref

class InputTextCallback(
    private val result: Ref.IntRef
) : ResultCallback {

    override fun onResult(resultCode: Int, msg: String?, data: Any?) {
        when (resultCode) {
            1 -> {
                result.element = Utils.parseInt(msg)
            }
        }
    }
}
