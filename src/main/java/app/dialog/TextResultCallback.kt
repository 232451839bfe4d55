/*
 * Callback that, on result code 1, stores the value from Utils.parseInt(str) in the IntRef; other
 * codes leave it unchanged.
 */
package app.dialog

import app.util.ResultCallback
import app.util.Utils
import kotlin.jvm.internal.Ref

/**
 * 文本结果回调。
 * 结果码为 1 时转换字符串并写入 Ref 变量。
 */
class TextResultCallback(
    private val value: Ref.IntRef,
) : ResultCallback {

    override fun onResult(resultCode: Int, str: String?, obj: Any?) {
        if (resultCode == 1) {
            value.element = Utils.parseInt(str)
        }
    }
}
