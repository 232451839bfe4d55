/*
 * Holds one post draft string: null or empty input removes it with a synchronous commit, and other
 * text is saved asynchronously with apply.
 */
package app.cache

object PostDraftCache: SpStore(){

    fun getPostData(): String {
        return getString2(sendPostDraftDb, "sendPostData")
    }

    fun savePostData(data: String?) {
        if (data == null || data.isEmpty()) {
            putString2(sendPostDraftDb, "sendPostData", null)
        } else {
            putString2(sendPostDraftDb, "sendPostData", data, false)
        }
    }
}
