package app.util

/**
 * A search bar's actions as ViewHelper.setupSearchBar reports them: 0 search with the text, 1 the
 * text was cleared, 2 search with no text, 3 the text changed.
 */
interface OnSearchActionListener : ResultCallback {
    fun onAction(type: Int, text: String?, extra: Any?)

    override fun onResult(code: Int, msg: String?, data: Any?) = onAction(code, msg, data)
}
