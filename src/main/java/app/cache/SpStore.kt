/*
 * Base class for the preference stores. Each call fetches the named private SharedPreferences file
 * from the application instance. Reads return "" for a missing or null value, and writes either
 * commit synchronously or apply in the background.
 */
package app.cache

import android.app.Activity
import com.pelsalix.rouge.WyApplication
import app.util.Utils

open class SpStore {
    val userDb = "sp_user" //用户信息库
    val systemDb = "sp_system"
    val adDb = "sp_ad"
    val countdownDb = "sp_countdown"
    protected val sendAuctionDraftDb = "sp_send_auction_draft"
    protected val sendPostDraftDb = "sp_send_post_draft"

    fun clearUserAndSystem() {
        clearDb(userDb)
        clearDb(systemDb)
    }

    fun clearDb(dbName: String) {
        WyApplication.getInstance().getSharedPreferences(dbName, Activity.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * defValue is returned only when the key is absent, and a null result becomes "", so callers
     * test isEmpty rather than null.
     */
    fun getString2(dbName: String, key: String, defValue: String? = null): String {
        val value: String? = WyApplication.getInstance().getSharedPreferences(dbName, Activity.MODE_PRIVATE).getString(key, defValue)
        return value ?: ""
    }

    /**
     * A null value removes the key. With sync true the write uses commit and logs its result; with
     * sync false it uses apply and returns at once.
     */
    fun putString2(dbName: String, key: String, value: String?, sync: Boolean = true) {
        if (sync) {
            val suc = WyApplication.getInstance().getSharedPreferences(dbName, Activity.MODE_PRIVATE).edit().putString(key, value).commit()
            Utils.logDebug("sp同步储存:" + suc + "  name:" + dbName + " key:" + key)
        } else {
            WyApplication.getInstance().getSharedPreferences(dbName, Activity.MODE_PRIVATE).edit().putString(key, value).apply()
            Utils.logDebug("sp异步储存:" + "name:" + dbName + " key:" + key)
        }
    }

    /**
     * Removal always commits synchronously.
     */
    fun removeKey(dbName: String, key: String) {
        val suc = WyApplication.getInstance().getSharedPreferences(dbName, Activity.MODE_PRIVATE).edit().remove(key).commit()
        Utils.logDebug("sp移除:" + dbName + "  key:" + key + "  isOk:" + suc)
    }
}
