package com.pelsalix.rouge.db

/**
 * Keeps a single post draft string in "sp_send_post_draft" under "sendPostData". An empty value
 * clears it synchronously, and a non-empty value is written asynchronously.
 */
object SPSendPostDraftUtil : BaseSPUtil() {

    /**
     * 保存 贴子 草稿 内容
     */
    fun setSendPostData(string: String?) {
        if (string.isNullOrEmpty()) {
            // In SharedPreferences, putString with null removes the key, so the getter then
            // returns "".
            put(sp_name_send_post_draft, "sendPostData", null)
        } else {
            put(sp_name_send_post_draft, "sendPostData", string, false)
        }
    }

    /**
     * 获取 贴子 草稿 内容
     */
    fun getSendPostData(): String {
        return get(sp_name_send_post_draft, "sendPostData", null)
    }

}
