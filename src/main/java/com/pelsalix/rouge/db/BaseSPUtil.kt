/*
 * Wraps Android SharedPreferences behind file-name and key parameters for the app's subclasses.
 * Each call fetches the preferences again from WyApplication.getInstance() in MODE_PRIVATE, so
 * nothing is cached here. Reads always come back as non-null strings. Writes can be blocking or
 * asynchronous.
 */
package com.pelsalix.rouge.db

import android.content.Context
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.utils.Utils

open class BaseSPUtil {

    /**
     * These are SharedPreferences file names shared by every subclass; changing one orphans data
     * already written under the old name.
     */
    val sp_name_user = "sp_user"  // sp userM
    val sp_name_setting = "sp_system"
    val sp_name_ad = "sp_ad"
    val sp_name_countdown = "sp_countdown"
    val sp_name_send_auction_draft = "sp_send_auction_draft" // 拍卖相关草稿
    val sp_name_send_post_draft = "sp_send_post_draft" // 贴子发文相关草稿

    /**
     * 清空客户数据
     */
    fun clearAllSp() {
        // Only the user and setting files are wiped. Ad, countdown and draft files keep their
        // data.
        clearSp(sp_name_user)
        clearSp(sp_name_setting)
    }

    /**
     * 指定sp 数据清空
     */
    fun clearSp(dbName: String) {
        // apply() clears in the background, so a read right after this call in another process may
        // still see old values.
        WyApplication.getInstance().getSharedPreferences(dbName, Context.MODE_PRIVATE)
            .edit().clear().apply()
    }

    /**
     * 获取sp数据
     *
     * @param dbName        sp名称
     * @param key           key
     */
    operator fun get(dbName: String, key: String, defValue: String? = null): String {
        val str = WyApplication.getInstance().getSharedPreferences(dbName, Context.MODE_PRIVATE)
            .getString(key, defValue)
        // A missing key with a null default becomes "", so callers cannot tell "absent" from
        // "stored empty".
        return str ?: ""
    }

    /**
     * 储存sp数据
     *
     * @param dbName        sp名称
     * @param key           key
     * @param value         value
     * @param isSynchronized 是否同步
     */
    fun put(dbName: String, key: String, value: String?, isSynchronized: Boolean = true) {
        // commit() blocks until written and returns success. apply() returns at once and reports
        // nothing, so only the synchronous branch logs a result.
        if (isSynchronized) {
            val commit =
                WyApplication.getInstance().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                    .edit().putString(key, value).commit()
            Utils.logD("sp同步储存:$commit  name:$dbName key:$key value:$value")
        } else {
            WyApplication.getInstance().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply()
            Utils.logD("sp异步储存:name:$dbName key:$key value:$value")
        }
    }

    /**
     * 移除数据
     *
     * @param dbName        数据库名称
     * @param key           要移除的key
     */
    fun removeKey(dbName: String, key: String) {
        // Removal always uses commit(), so it blocks the calling thread until the file is written.
        val isOk = WyApplication.getInstance().getSharedPreferences(dbName, Context.MODE_PRIVATE)
            .edit().remove(key).commit()
        Utils.logD("sp移除:$dbName  key:$key  isOk:$isOk")
    }

}
