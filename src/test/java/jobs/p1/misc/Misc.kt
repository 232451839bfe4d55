package jobs.p1.misc

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserPrefs
import host.Host
import jobs.p1.shop.Shop
import stubs.server.V3Server

/** What the service jobs share beyond Shop's helpers: another person on the same stand-in state, a paid wine-party ticket. */
object Misc {
    /** Signs [phone] in as the program's sign-in keeps a session (token, uid, login flag), keeping the stand-in's state. */
    fun switchTo(phone: String) {
        Shop.api("user/v3/login/sendSmsCode", "telephone" to phone)
        val data = Shop.api("user/v3/login/loginByCode", "telephone" to phone, "code" to V3Server.smsCode(phone)!!)["data"].asJsonObject
        UserPrefs.setToken(data["token"].asString)
        UserPrefs.setUid(data["uid"].asString)
        UserPrefs.setLogin(true)
    }

    /** The signed-in person's ticket for party 751 (北京·波尔多品鉴会, owner 1002), paid: its order number. */
    fun ticket(): String {
        val no = Shop.api("wineparty/v3/order/create", "party_id" to 751, "package_id" to 761)["data"].asJsonObject["main_order_no"].asString
        V3Server.markPaid(no)
        return no
    }

    /** The entry code of the signed-in person's order [no], as the order detail gives it. */
    fun entryCode(no: String): String =
        Shop.api("wineparty/v3/order/detail", "main_order_no" to no)["data"].asJsonObject["entry_code"].asString

    /** Taps row [row] of the shown list [listId] on [activity]. */
    fun tapRow(activity: Activity, listId: Int, row: Int) {
        val list = Host.find(activity.window.decorView) { it.id == listId && it.isShown } as RecyclerView
        list.scrollToPosition(row); Host.idle(100)
        Host.tap(list.findViewHolderForAdapterPosition(row)!!.itemView)
        Host.idle(100)
    }
}
