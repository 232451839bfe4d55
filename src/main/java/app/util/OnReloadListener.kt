package app.util

/** A retry callback written as a lambda; StateView calls it through ResultCallback.onResult. */
fun interface OnReloadListener : ResultCallback {
    fun onReload(code: Int, msg: String?, data: Any?)

    override fun onResult(code: Int, msg: String?, data: Any?) = onReload(code, msg, data)
}
