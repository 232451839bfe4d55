/*
 * Keeps auction drafts in a per-user preferences file. Each draft has two JSON parts under "d1_"-
 * and "d2_"-prefixed keys. A "keys" JSON array lists the raw draft ids in the order they were
 * saved. The array holds at most 50 ids, and the oldest draft is evicted with both of its parts.
 */
package com.pelsalix.rouge.db

import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.utils.FormatUtil

/**
 * 发布拍卖草稿保存  有两个DB列 所以用不同的方法
 */
object SPSendAuctionDraftUtil : BaseSPUtil() {

    private fun getDbName(): String {
        // Suffixing getUID() isolates drafts per account, so switching user changes which file
        // every method reads.
        return sp_name_send_auction_draft + "_" + SPUserUtil.getUID()
    }

    private fun getDraftId1(draftId: String): String {
        // Prefixing is idempotent: "abc" becomes "d1_abc" and "d1_abc" stays as it is. Callers may
        // therefore pass either form.
        return if (!draftId.startsWith("d1_")) {
            "d1_$draftId"
        } else {
            draftId
        }
    }

    private fun getDraftId2(draftId: String): String {
        return if (!draftId.startsWith("d2_")) {
            "d2_$draftId"
        } else {
            draftId
        }
    }

    fun getDraft1(draftId: String): SendAuctionDraft1M? {
        return FormatUtil.fromJson(get(getDbName(), getDraftId1(draftId), null), SendAuctionDraft1M::class.java)
    }

    fun getDraft2(draftId: String): SendAuctionDraft2M? {
        return FormatUtil.fromJson(get(getDbName(), getDraftId2(draftId), null), SendAuctionDraft2M::class.java)
    }

    fun saveDraft1(draftId: String?, item: SendAuctionDraft1M?) {
        // A null or empty id, or a null item, is ignored without writing anything.
        if (draftId.isNullOrEmpty() || item == null) {
            return
        }
        put(getDbName(), getDraftId1(draftId), FormatUtil.toJson(item))
    }

    fun saveDraft2(draftId: String?, item: SendAuctionDraft2M?) {
        if (draftId.isNullOrEmpty() || item == null) {
            return
        }
        put(getDbName(), getDraftId2(draftId), FormatUtil.toJson(item))
    }

    fun getKeys(): MutableList<String>? {
        // Returns the raw ids, without prefixes; it may be null when nothing has been saved yet.
        return FormatUtil.fromJsonArrayString(get(getDbName(), "keys", null))
    }

    fun saveDraftKey(draftId: String?) {
        if (draftId.isNullOrEmpty()) {
            return
        }
        // An existing entry is detected only through the stored d1 part. The id is then removed
        // from the list before it is appended again, which moves a re-saved draft to the newest
        // position.
        val d = get(getDbName(), getDraftId1(draftId), null)
        if (d.length > 0) { // 如果此key保存过,移除之前位置
            removeListKey(draftId)
        }
        updateKeys(draftId)
    }

    fun removeDraft(draftId: String?) {
        if (draftId.isNullOrEmpty()) {
            return
        }
        // Both parts are removed, even if only one was ever saved, and then the id is dropped from
        // the list.
        removeKey(getDbName(), getDraftId1(draftId))
        removeKey(getDbName(), getDraftId2(draftId))
        removeListKey(draftId)
    }

    /**
     * 移除list数据
     */
    private fun removeListKey(draftId: String?) {
        val keys = getKeys()
        if (!keys.isNullOrEmpty()) {
            var key: String? = null
            // Only the first matching entry is removed, so a duplicated id leaves its other
            // copies.
            for (k in keys) {
                if (k == draftId) {
                    key = k
                    break
                }
            }
            if (key != null && key.isNotEmpty()) {
                keys.remove(key)
            }
        }
        // The list is written back even when nothing matched or it was null.
        put(getDbName(), "keys", FormatUtil.toJson(keys))
    }

    /**
     * 更新key list 转换后的list数据 每次移除时 保存
     */
    private fun updateKeys(draftId: String) {
        val keys = getKeys()
        if (keys.isNullOrEmpty()) {
            // With no list yet, a new one-item list is stored.
            put(getDbName(), "keys", FormatUtil.toJson(mutableListOf<String>().apply { add(draftId) }))
        } else {
            keys.add(draftId)
            // Example: with 50 ids stored, adding one gives 51, so keys[0] loses both parts and is
            // removed, and the list returns to 50.
            if (keys.size > 50) { // 草稿最大保存数量
                removeKey(getDbName(), getDraftId1(keys[0]))
                removeKey(getDbName(), getDraftId2(keys[0]))
                keys.removeAt(0)
            }
            put(getDbName(), "keys", FormatUtil.toJson(keys))
        }
    }
}
