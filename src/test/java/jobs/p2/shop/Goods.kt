package jobs.p2.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.activitys.shop.MyShopOrderListActivity
import com.android.redwine.activitys.shop.OrderConfirmActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.beans.ShopOrderInfoBean
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.NetAide
import host.Host
import jobs.p2.P2
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import stubs.server.legacy.LegacyServer

/** What the shop jobs of program 2 share: the server's answers read through the program's own client, texts shown. */
object Goods {
    /** The stand-in's answer to [m]/[a] for the signed-in user (the program's own NetAide call). */
    fun api(m: String, a: String, vararg params: Pair<String, String>): JSONObject {
        val args = NetAide.HttpArgs(m, a)
        params.forEach { args.put(it.first, it.second) }
        val result = JSONResult(NetAide.getJSONByPara(args))
        check(result.isSuccess || result.status == 9999) { "$m/$a: ${result.msg}" }
        return result.obj
    }

    fun shown(root: View): String = Host.texts(root).joinToString(" | ")

    fun shown(activity: Activity): String = shown(activity.window.decorView)

    /** Waits until [text] shows under [root]. */
    fun waitFor(root: View, text: String): Boolean = Host.idleUntil { text in shown(root) }

    /** The goods page as the shop lists open it: the row's bean (only its id is needed) in "infoBean". */
    fun goodsPage(id: String): ShopOrderDetailsNewActivity =
        Host.start(Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailsNewActivity::class.java)
            .putExtra("infoBean", ShopOrderInfoBean().apply { this.id = id }))

    /** The order form that the page of goods [id] ([name]) opens when a finger taps 购买 (buy now), once it has its ship
     *  ways: the tip it shows for them closed as a person would. */
    fun buyNow(id: String, name: String): OrderConfirmActivity {
        val page = goodsPage(id)
        check(waitFor(page.window.decorView, name)) { shown(page) }
        Host.tap(page.findViewById(R.id.btn_buy))
        val form = P2.next<OrderConfirmActivity>()
        check(Host.idleUntil { Host.latestDialog()?.let { it.isShowing && "我知道了" in shown(it.window!!.decorView) } == true }) { shown(form) }
        Host.tap(Host.latestDialog()!!.window!!.decorView, "我知道了")
        return form
    }

    /** Chooses [way] from the order form's 发货方式 with a finger. */
    fun shipWay(form: OrderConfirmActivity, way: String) {
        Host.tap(form.findViewById(R.id.tv_zc))
        Host.tap(Host.latestDialog()!!.window!!.decorView, way)
        check(Host.idleUntil { form.findViewById<TextView>(R.id.tv_zc).text.toString() == way }) { shown(form) }
    }

    /** The next screen the program asks for, once it asks. */
    fun next(): Intent = P2.nextIntent(10_000) ?: error("no next screen")

    /** The user's shop orders the server lists under the order list's [status] tab (0 all, 1 to pay, 2 to ship, 3 to receive, 4 done). */
    fun orders(status: Int): List<JSONObject> {
        val rows = api("Sales", "cart_orderlist", "status" to "$status", "pagesize" to "50").getJSONArray("data")
        return (0 until rows.length()).map { rows.getJSONObject(it) }
    }

    /** An unpaid order of one goods [id] to the seed user's default address (the route an auction's order form takes); its number. */
    fun placeOrder(id: String): String =
        api("Sales", "createOrder", "goodsid" to id, "buynums" to "1", "addrid" to "1").getJSONObject("data").getString("orderno")

    /** Starts [intent]'s screen with the stand-in's answers held until it has opened: none is handled before the test looks. */
    fun <T : Activity> startHeld(intent: Intent): T {
        LegacyServer.hold(true)
        try {
            return Host.start(intent)
        } finally {
            LegacyServer.hold(false)
        }
    }

    /** The order list as the my-page entries open it, on the tab of [state] (1 to pay, 3 to receive), once the rows are in:
     *  each tab the pager makes (the shown one and those beside it) loads its rows as its page is made and again as it resumes,
     *  each load laying new rows from a new adapter, so a row taken from the first is gone when the second comes (the
     *  stand-in's answers held while the screen opens: none is missed). */
    fun orderList(state: Int): MyShopOrderListActivity {
        val list = startHeld<MyShopOrderListActivity>(Intent(RuntimeEnvironment.getApplication(), MyShopOrderListActivity::class.java).putExtra("state", state))
        val loads = HashMap<android.widget.ListView, HashSet<Any>>()
        Host.find(list.window.decorView) { if (it is android.widget.ListView) loads[it] = HashSet(); false }
        check(loads.isNotEmpty() && Host.stepUntil { loads.map { (rows, seen) -> rows.adapter?.let { seen += it }; seen.size == 2 }.all { it } }) { shown(list) }
        return list
    }

    /** The row of order [orderNo] on [list], once it shows on the screen (the tabs beside the shown one hold rows too, off it). */
    fun orderRow(list: Activity, orderNo: String): View {
        var row: View? = null
        check(Host.idleUntil { Host.find(list.window.decorView) { it is TextView && it.isShown && it.text.toString() == "订单编号:$orderNo" && it.getGlobalVisibleRect(android.graphics.Rect()) }
            ?.also { var v: View = it; while (v.parent !is android.widget.AbsListView) v = v.parent as View; row = v } != null }) { shown(list) }
        return row!!
    }
}
