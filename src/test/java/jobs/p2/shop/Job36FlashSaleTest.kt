/*
 * Drives program 2's flash-sale tab and the group-buy order path against the legacy server,
 * comparing what the screens show with what the server lists for the same queries. The first test
 * waits for the tab's adapter to match the on-sale list and switches the sort. It then follows the
 * bulletin's event line, a goods row and the search box, and likes goods from both the tab and the
 * event page. The second places a group order from a goods page, finds it in the order list under
 * status 8, and opens the group page before and after the order is marked paid.
 */
package jobs.p2.shop

import android.support.v4.graphics.drawable.RoundedBitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.jiuyun.NewShanGouFragment
import com.android.redwine.activitys.new0808.EventShopActivity
import com.android.redwine.activitys.shop.FlashBuyActivity
import com.android.redwine.activitys.shop.OrderConfirmActivity
import com.android.redwine.activitys.shop.SearchShopNewActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.activitys.wineparty.PayActivity
import com.android.redwine.adapter.NewshopVipListAdapter
import com.android.redwine.beans.ShopOrderInfoBean
import com.android.redwine.utils.AppJsonUtils
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job36FlashSaleTest {
    @Test
    fun `the flash-sale tab lists the goods on sale, counts the cart and opens a goods page and the search, likes goods on the server`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        AppJsonUtils.addShopCar(false, "2", "2", "358", "0", "普通采购", "")
        val main = P2.toMain()
        val tab = Sale.tab(main, R.id.bll_2, NewShanGouFragment::class.java)
        val list = tab.view!!.findViewById<RecyclerView>(R.id.mListView)
        val onSale = Sale.names("Sales", "salesGoodsList", "type" to "0", "pagesize" to "30")
        // Only the count is awaited here; the order of names is compared after the 热销 tab switches
        // the query to type 1.
        assertTrue(Host.idleUntil { tab.adapter.data.size == onSale.size })
        // the sort tabs read their words; 热销 tapped by a finger lists the goods by sales
        assertTrue(Host.texts(tab.view!!).toString(), Host.idleUntil { "热销" in Host.texts(list) } && listOf("最新", "热销", "即将结束").all { it in Host.texts(tab.view!!) } && "文本" !in Host.texts(tab.view!!))
        // The shown view with id tv2 is taken as the 热销 tab, whose list must then equal the
        // server's type 1 query.
        Host.tap(Host.find(list) { it.id == R.id.tv2 && it.isShown }!!)
        val bySales = Sale.names("Sales", "salesGoodsList", "type" to "1", "pagesize" to "30")
        assertTrue("$bySales", Host.idleUntil { tab.adapter.data.map { it.goodsname } == bySales })
        // the bulletin's event line opens the event's page
        assertTrue(Host.idleUntil { "名庄红酒专场" in Goods.shown(list) })
        Host.tap(list, "名庄红酒专场")
        // The event screen is not started yet; its intent is kept and started at the end, so the
        // tab can be checked first.
        val eventIntent = Goods.next()
        val shown = Sale.shown(list)
        assertTrue(shown, onSale.all { it in shown } && "贺兰晴雪加贝兰干红2018" in shown && "￥358" in shown)
        assertFalse(shown, "秒发·" in shown || "往期·" in shown || "兔头兑换" in shown)
        val cart = Goods.api("ShoppingCart", "count_buynums").getJSONObject("data").getInt("buynums")
        assertTrue(cart >= 2)
        // The badge must show the server's count_buynums figure as plain text.
        assertEquals("$cart", tab.view!!.findViewById<TextView>(R.id.tv_shopcar).text.toString())

        Host.tap(Sale.row(list, "贺兰晴雪加贝兰干红2018"))
        val page = Goods.next()
        assertEquals(ShopOrderDetailsNewActivity::class.java.name, page.component!!.className)
        // Only the bean's id is read from the extra; goods 2 is the row tapped.
        assertEquals("2", (page.getSerializableExtra("infoBean") as ShopOrderInfoBean).id)
        Host.tap(tab.view!!.findViewById<TextView>(R.id.et_search))
        assertEquals(SearchShopNewActivity::class.java.name, Goods.next().component!!.className)
        // A local function, so each call inside idleUntil queries the server afresh.
        fun liked() = Sale.names("Sales", "getMydiggSales", "pagesize" to "50")
        Host.tap(Sale.row(list, "勃艮第霞多丽白葡萄酒2020").findViewById(R.id.shake_img))
        assertTrue(Host.idleUntil { "勃艮第霞多丽白葡萄酒2020" in liked() })

        // the event page: the server's goods of the event's category
        val event = Host.start<EventShopActivity>(eventIntent)
        assertEquals("1", event.intent.getStringExtra("cate_id"))
        assertTrue(P2.onTop(event, R.id.tool_bar))
        val eventList = event.findViewById<RecyclerView>(R.id.check_my_result)
        val ofCategory = Sale.names("Sales", "searchSalesList", "cate_id" to "1", "pagesize" to "20")
        assertTrue(Host.idleUntil { (eventList.adapter as NewshopVipListAdapter).data.map { it.goodsname } == ofCategory })
        val eventShown = Sale.shown(eventList)
        assertTrue(eventShown, ofCategory.all { it in eventShown })
        Host.tap(Sale.row(eventList, "拉菲古堡干红2015 单支").findViewById(R.id.iv_heart))
        assertTrue(Host.idleUntil { "拉菲古堡干红2015 单支" in liked() })
        Host.tap(Sale.row(eventList, "贺兰晴雪加贝兰干红2018"))
        assertEquals("2", (Goods.next().getSerializableExtra("infoBean") as ShopOrderInfoBean).id)
    }

    @Test
    fun `a group-buy goods is ordered as a group - the order form places a group order, listed under 拼单中 and opening the group's page`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        // Order numbers already under status 8 are recorded so the new group order can be picked
        // out afterwards; single fails if no new order or more than one appears.
        val before = Goods.orders(8).map { it.getString("OrderNO") }
        val page = Goods.goodsPage("9")
        assertTrue(Goods.waitFor(page.window.decorView, "拼团·新西兰长相思"))
        Host.tap(page.findViewById(R.id.btn_joint))
        val form = P2.next<OrderConfirmActivity>()
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "漕溪北路88号"))
        // The remark is set straight on the text field and must come back unchanged in the
        // server's order.
        form.findViewById<TextView>(R.id.et_remark).text = "周六送到酒庄前台"
        Host.tap(form.findViewById(R.id.btn_commit))
        assertEquals(PayActivity::class.java.name, Goods.next().component!!.className)
        val order = Goods.orders(8).single { it.getString("OrderNO") !in before }
        assertTrue(order.toString(), "拼团·新西兰长相思" in order.toString() && order.getInt("status") == 0 && order.getString("remark") == "周六送到酒庄前台")
        // orderList waits until each list has had two adapters, so the row found comes from the
        // final load and stays valid to tap.
        val row = Goods.orderRow(Goods.orderList(8), order.getString("OrderNO"))
        Host.tap(row)
        val group = Host.start<FlashBuyActivity>(Goods.next())
        assertTrue(Goods.shown(group), Goods.waitFor(group.window.decorView, "订单编号:" + order.getString("OrderNO")))
        // paid, it waits for its group: the page shows the group's members in its slots and the time left until the group closes
        LegacyServer.markPaid(order.getString("OrderNO"))
        // The list and row are fetched again after markPaid, because the earlier screen's rows
        // came from the unpaid state.
        Host.tap(Goods.orderRow(Goods.orderList(8), order.getString("OrderNO")))
        val waiting = Host.start<FlashBuyActivity>(Goods.next())
        val slots = waiting.findViewById<RecyclerView>(R.id.rv)
        // Texts are joined with " | ", so the expected string spans several views: the countdown
        // digits and the colon are separate texts.
        assertTrue(Goods.shown(waiting), Goods.waitFor(waiting.window.decorView, "拼单中,还差2人,剩余 | 离结束 | 2 | 3 | :") && slots.isShown
            && "运费:￥15.0" in Goods.shown(waiting))
        fun avatars() = (0 until slots.childCount).map { slots.getChildAt(it).findViewById<ImageView>(R.id.iv_1).drawable is RoundedBitmapDrawable }
        // Only the first slot holds a member's round avatar; the other two are empty, matching the
        // two people still needed.
        assertTrue("${avatars()}", Host.idleUntil { avatars() == listOf(true, false, false) })
    }
}
