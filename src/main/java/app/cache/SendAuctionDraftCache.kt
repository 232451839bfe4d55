/*
 * Stores two-part auction drafts per user. Each draft id maps to a part-1 and a part-2 JSON entry,
 * plus an entry in a JSON id list under "keys". The file name appends the current uid on every
 * read, so switching users switches files. deleteDraft moves an existing id to the end of the list
 * or appends a new one, and adding past 50 ids evicts the oldest id along with both of its parts.
 */
package app.cache

import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import app.util.FormatUtils

object SendAuctionDraftCache : SpStore() {

    private val dbName: String
        get() = sendAuctionDraftDb + "_" + UserPrefs.getUid()

    fun getDraft1(draftId: String): SendAuctionDraft1M? {
        val value: String = getString2(dbName, toDraft1Key(draftId))
        return FormatUtils.fromJson2(value, SendAuctionDraft1M::class.java)
    }

    fun getDraft2(draftId: String): SendAuctionDraft2M? {
        val value: String = getString2(dbName, toDraft2Key(draftId))
        return FormatUtils.fromJson2(value, SendAuctionDraft2M::class.java)
    }

    private fun toDraft1Key(draftId: String): String {
        // The prefixing is idempotent: "42" and "d1_42" both give "d1_42", so callers may pass
        // either form.
        return if (draftId.startsWith("d1_")) {
            draftId
        } else {
            "d1_$draftId"
        }
    }

    private fun toDraft2Key(draftId: String): String {
        return if (draftId.startsWith("d2_")) {
            draftId
        } else {
            "d2_$draftId"
        }
    }

    fun getDraftIds(): MutableList<String> {
        val json = getString2(dbName, "keys")
        return FormatUtils.parseList(json)
    }

    fun removeDraft(draftId: String?) {
        if (draftId == null || draftId.isEmpty()) {
            return
        }
        removeKey(dbName, toDraft1Key(draftId))
        removeKey(dbName, toDraft2Key(draftId))
        removeDraftId(draftId)
    }

    /**
     * 删除草稿id
     */
    private fun removeDraftId(draftId: String?) {
        // Only the first matching id is removed, and the list is written back even when nothing
        // matched.
        val draftIds = getDraftIds()
        if (draftIds != null && draftIds.isNotEmpty()) {
            var temp: String? = null
            var curDraftId: String
            for (i in draftIds) {
                curDraftId = i
                if (curDraftId == draftId) {
                    temp = curDraftId
                    break
                }
            }
            if (temp != null && temp.isNotEmpty()) {
                draftIds.remove(temp)
            }
        }
        putString2(dbName, "keys", FormatUtils.toJson2(draftIds))
    }

    fun saveDraft1(draftId: String?, draft1M: SendAuctionDraft1M?) {
        if (draftId != null && draftId.isNotEmpty() && draft1M != null) {
            putString2(dbName, toDraft1Key(draftId), FormatUtils.toJson2(draft1M))
        }
    }

    fun saveDraft2(draftId: String?, draft2M: SendAuctionDraft2M?) {
        if (draftId != null && draftId.isNotEmpty() && draft2M != null) {
            putString2(dbName, toDraft2Key(draftId), FormatUtils.toJson2(draft2M))
        }
    }

    fun deleteDraft(draftId: String?) {
        if (draftId == null || draftId.isEmpty()) {
            return
        }
        // When part 1 already exists, the id is taken out first, so the add below moves it to the
        // end instead of listing it twice.
        val draft1m: String = getString2(dbName, toDraft1Key(draftId))
        if (draft1m.isNotEmpty()) {
            removeDraftId(draftId)
        }
        addDraftId(draftId)
    }

    private fun addDraftId(draftId: String) {
        val draftIds = getDraftIds()
        if (draftIds == null || draftIds.isEmpty()) {
            putString2(dbName, "keys", FormatUtils.toJson2(arrayListOf(draftId)))
            return
        }
        draftIds.add(draftId)
        // The cap is 50 ids: adding the 51st deletes both stored parts of the oldest id at index 0
        // and drops that id from the list.
        if (draftIds.size > 50) {
            removeKey(dbName, toDraft1Key(draftIds[0]))
            removeKey(dbName, toDraft2Key(draftIds[0]))
            draftIds.removeAt(0)
        }
        putString2(dbName, "keys", FormatUtils.toJson2(draftIds))
    }

}
