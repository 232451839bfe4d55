package jobs.p1.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserPrefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ConfirmOrderActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.ShopCarActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server
import java.net.HttpURLConnection
import java.net.URL

/** What the shop jobs share: the seed's user signs in through the program's own sign-in page; screens are read. */
object Shop {
    const val PHONE = "13800000001"

    /** Seed state, then sign-in by SMS code on LoginActivity as a person does it. */
    fun signIn(phone: String = PHONE) {
        V3Server.ensureStarted()
        V3Server.reset()
        val login = Host.start<LoginActivity>(Intent(ctx, LoginActivity::class.java)) // the host first closes earlier tests' screens, which took this sign-in's event and sent their own requests
        type(login, R.id.wy_activity_login_1, phone)
        Host.tap(login.findViewById(R.id.wy_activity_login_5))
        Host.tap(login.findViewById(R.id.wy_activity_login_3))
        val send = login.findViewById<TextView>(R.id.wy_activity_login_3)
        assertTrue("no SMS code", Host.idleUntil { V3Server.smsCode(phone) != null && send.text != "获取验证码" })
        type(login, R.id.wy_activity_login_2, V3Server.smsCode(phone)!!)
        Host.tap(login.findViewById(R.id.wy_activity_login_4))
        // the sign-in's cart count lands too: later, it would set back a count the job has changed since
        assertTrue("sign-in did not finish", Host.idleUntil { login.isFinishing && UserPrefs.isLogin() && UserPrefs.getCartCount().isNotEmpty() })
        while (Host.nextIntent() != null) Unit
    }

    /** A plain screen to call a screen's own launcher from (launchers want an activity context). */
    fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    val ctx get() = RuntimeEnvironment.getApplication()

    /** Texts on [activity]'s screen. */
    fun texts(activity: Activity): List<String> = Host.texts(activity.window.decorView)

    /** Waits until [text] shows on [activity]. */
    fun waitFor(activity: Activity, text: String): Boolean =
        Host.idleUntil { texts(activity).any { it.contains(text) } }

    /** Items in list [id] (a BRVAH adapter's data, without its header, footer and load-more rows). */
    fun rows(activity: Activity, id: Int): Int = count(activity.findViewById(id))

    /** Items of the shown list [id] anywhere on [activity] (lists inside fragments and pagers too). */
    fun shownRows(activity: Activity, id: Int): Int = count(Host.find(activity.window.decorView) { it.id == id && it.isShown } as RecyclerView?)

    private fun count(list: RecyclerView?): Int =
        list?.adapter.let { if (it is BaseQuickAdapter<*, *>) it.data.size else it?.itemCount ?: -1 }

    /** Shown views with [id] on [activity], in screen order (rows of nested lists too). */
    fun views(activity: Activity, id: Int): List<View> {
        val out = mutableListOf<View>()
        Host.find(activity.window.decorView) { if (it.id == id && it.isShown) out.add(it); false }
        return out
    }

    /** The texts of each row of the shown list [listId], laid out tall enough to hold them all. */
    fun rowTexts(activity: Activity, listId: Int): List<List<String>> {
        val list = Host.find(activity.window.decorView) { it.id == listId && it.isShown } as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { Host.texts(list.getChildAt(it)) }
    }

    /** Taps the view [childId] in row [row] of the shown list [listId]. */
    fun clickInRow(activity: Activity, listId: Int, row: Int, childId: Int) {
        val list = Host.find(activity.window.decorView) { it.id == listId && it.isShown } as RecyclerView
        list.scrollToPosition(row)
        Host.idle(100)
        val holder = list.findViewHolderForAdapterPosition(row) ?: error("row $row not laid out")
        Host.tap(holder.itemView.findViewById(childId))
        Host.idle(100)
    }

    /** The signed-in user's request straight to the server stand-in (to set up what a job starts from). */
    fun api(path: String, vararg params: Pair<String, Any>): JsonObject {
        val http = URL("http://127.0.0.1:18080/$path").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("access-token", UserPrefs.getToken())
        http.outputStream.use { it.write(Gson().toJson(mapOf(*params)).toByteArray()) }
        val reply = JsonParser.parseString(http.inputStream.bufferedReader().readText()).asJsonObject
        assertEquals(path + " " + reply, 0, reply["error_code"].asInt)
        return reply
    }

    /** Puts [nums] of package [pkg] of goods [period] in the signed-in user's cart. */
    fun addToCart(period: Int, pkg: Int, nums: Int = 1) =
        api("orders/v3/cart/addShoppingCart", "period" to period, "package_id" to pkg, "nums" to nums)

    /** An unpaid order of the seed user for [items] (period to package), to the default address 401; its number. */
    fun order(vararg items: Pair<Int, Int>): String = api(
        "orders/v3/order/create", "items_info" to items.map { mapOf("period" to it.first, "package_id" to it.second, "nums" to 1) },
        "consignee" to "王先生", "consignee_phone" to PHONE, "province_id" to 1, "city_id" to 2, "district_id" to 4, "address" to "建国路88号"
    )["data"].asJsonObject["main_order_no"].asString

    /** Goods (period to package; two unless given) in the cart, all selected, 结算: the order confirmation the cart opens. */
    fun toConfirmOrder(vararg goods: Pair<Int, Int> = arrayOf(10001 to 20001, 10002 to 20003)): ConfirmOrderActivity {
        for ((period, pkg) in goods) addToCart(period, pkg)
        ShopCarActivity.start(caller())
        val cart = Host.follow<ShopCarActivity>()
        assertTrue(Host.idleUntil { views(cart, R.id.wy_adapter_shop_item_2).size == goods.size })
        assertTrue(waitFor(cart, "结算（0）"))
        Host.tap(cart.findViewById(R.id.wy_activity_shop_22))
        assertTrue(waitFor(cart, "结算（${goods.size}）"))
        Host.tap(cart.findViewById(R.id.wy_activity_shop_14))
        var next: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        val confirm = Host.start<ConfirmOrderActivity>(next!!)
        assertTrue(Host.idleUntil { Regex("\\d").containsMatchIn(confirm.findViewById<TextView>(R.id.wy_activity_confirm_order_4).text) })
        return confirm
    }

    /** Pays at [cashier] with Alipay on the phone: 支付宝支付, 立即支付 open Alipay on the stand-in's payment; [meanwhile] happens
     *  there, and the person comes back after 2 s (the cashier asks the server again, and shows its refresh bar, only for a return
     *  more than 2 s by the wall clock after the tap). */
    fun payAway(cashier: Activity, meanwhile: () -> Unit = {}) {
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        assertTrue("the order was not read", Host.idleUntil { cashier.findViewById<TextView>(R.id.wy_activity_cashier_2).text.isNotEmpty() })
        Host.tap(cashier.window.decorView, "支付宝支付")
        val left = System.currentTimeMillis()
        Host.tap(cashier.window.decorView, "立即支付")
        assertTrue("Alipay did not open", Host.idleUntil { Host.nextIntent()?.action == Intent.ACTION_VIEW })
        meanwhile()
        Host.idleUntil { System.currentTimeMillis() - left > 2100 }
        Host.returnTo(cashier)
    }

    /** Waits for a shown dialog with [text] and taps it. */
    fun clickInDialog(text: String) {
        val shown = Host.idleUntil {
            Host.latestDialog()?.takeIf { it.isShowing }?.let { d -> Host.texts(d.window!!.decorView).contains(text) } == true
        }
        assertTrue("no dialog with \"$text\"", shown)
        Host.tap(Host.latestDialog()!!.window!!.decorView, text)
    }

    /** Hands [child]'s result back to [parent] (which started it with [intent]), as Android does when it finishes. */
    fun returnResult(parent: Activity, intent: Intent, child: Activity) =
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}
