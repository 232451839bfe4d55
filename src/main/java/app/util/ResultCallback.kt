package app.util

/**
 * 结果回调
 * 0 成功
 * 1 确定/是 - 一般用于按钮事件
 * -1 失败
 */

interface ResultCallback {
    /**
     * Code is 0 on success, 1 for confirm, -1 on failure. msg and data default to null.
     */
    fun onResult(code: Int, msg: String? = null, data: Any? = null)
}

/** The lambda form callers write, `ResultCallback { code, msg, data -> }`. */
inline fun ResultCallback(crossinline f: (Int, String?, Any?) -> Unit): ResultCallback = object : ResultCallback {
    override fun onResult(code: Int, msg: String?, data: Any?) = f(code, msg, data)
}
