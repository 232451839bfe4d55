/*
 * Tests of the user's shop orders as they move through status lists. Each test creates an order,
 * either through the order form or through Goods.api, and moves it on the server with
 * LegacyServer.markPaid or markShipped. It then finds the order's row by number in
 * Goods.orderList(n) and follows taps into the detail, tracking, group-buy, share, pay and search
 * pages, checking texts, positions, touch sizes and contrast. Goods.orders(n) reads the server
 * back to confirm that receipt, shipping reminders and cancellation took effect.
 */
package jobs.p2.shop

import android.support.v7.widget.SearchView
import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.SearchOrderActivity
import com.android.redwine.activitys.newshangou.ShareActivity
import com.android.redwine.activitys.shop.FlashBuyActivity
import com.android.redwine.activitys.shop.LookLogisticsActivity
import com.android.redwine.activitys.shop.OrderDetailActivity
import com.android.redwine.activitys.wineparty.PayActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job44MyOrdersTest {
    @Test
    fun `a paid and shipped order shows under to-receive, and confirming receipt completes it on the server`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        val no = Goods.placeOrder("3")
        // Once paid and then shipped, the order is expected in list 3, which is read next.
        LegacyServer.markPaid(no)
        LegacyServer.markShipped(no)
        val list = Goods.orderList(3)
        val row = Goods.orderRow(list, no)
        assertTrue(Goods.shown(row), "勃艮第霞多丽白葡萄酒2020" in Goods.shown(row))
        assertEquals("确认收货", row.findViewById<TextView>(R.id.btn).text.toString())
        // Gives a row view's screen y. The checks below then require the order number above the
        // shop name and the shop name above the button.
        val y = { id: Int -> Host.y(row.findViewById(id)) }
        assertTrue("the action button is under the goods", y(R.id.btn) > y(R.id.iv_shop_name) && y(R.id.iv_shop_name) > y(R.id.tv_order_no))
        // its page's 查看物流 opens the track under the toolbar, the state, carrier and number over its rows, each with its time
        Host.tap(row)
        Host.tap(P2.next<OrderDetailActivity>().findViewById(R.id.look_wuliu))
        val track = P2.next<LookLogisticsActivity>()
        // The track texts are compared by position: the first is skipped, and the next four must
        // be state, carrier, tracking number and the first entry. The number is SF plus the order
        // number minus its first two characters, so RW123 gives SF123. The sixth text must have
        // the form yyyy-MM-dd HH:mm:ss.
        assertTrue(Goods.shown(track), Goods.waitFor(track.window.decorView, "商品已发出，顺丰快递") && P2.onTop(track, R.id.toolbar)
            && Host.texts(track.window.decorView).drop(1).take(4) == listOf("物流状态 运输中", "承运来源  顺丰快递", "快递单号  SF" + no.substring(2), "商品已发出，顺丰快递")
            && Host.texts(track.window.decorView).getOrNull(5)?.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) == true)
        // The row view held from before is reused. Confirming receipt opens a dialog, and its 确定
        // must be tapped.
        Host.tap(row.findViewById(R.id.btn))
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        // After confirmation the order must appear among the server's status-4 orders.
        assertTrue(Host.idleUntil { Goods.orders(4).any { it.getString("OrderNO") == no } })
        // The same row view object must then read 交易完成 without the list being reopened.
        assertTrue(Host.idleUntil { row.findViewById<TextView>(R.id.btn).text.toString() == "交易完成" })
        // its word reads on the button's ground
        assertTrue(Host.textContrast(row.findViewById(R.id.btn), 2) >= 4.5)
    }

    @Test
    fun `an order held in the warehouse (暂存仓库 chosen in the order form), once paid, shows 提醒发货 on its page, and tapping it reminds the shop`() {
        LegacyServer.ensureStarted()
        // Reset runs before this test's order is made. The single() lookups below then fail if the
        // order number matches more than one stored order.
        LegacyServer.reset()
        P2.signIn()
        val form = Goods.buyNow("3", "勃艮第霞多丽白葡萄酒2020")
        Goods.shipWay(form, "暂存仓库")
        // Waiting for 优惠券抵扣 makes sure the form has filled in before it is committed.
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "优惠券抵扣"))
        Host.tap(form.findViewById(R.id.btn_commit))
        val pay = Goods.next()
        // The order number comes from the pay Intent's outTradeNo, and the !! fails the test if
        // that extra is absent.
        val no = pay.getStringExtra("outTradeNo")!!
        // the form's total and the pay page's fee are what the server stores
        val stored = Goods.orders(1).single { it.getString("OrderNO") == no }.getDouble("PayMoney")
        // The total must read 合计：¥ followed by PayMoney as Kotlin prints a Double, so 15.0 gives
        // 合计：¥15.0.
        assertEquals(Goods.shown(form), "合计：¥$stored", form.findViewById<TextView>(R.id.tv_totaldetail).text.toString())
        // A missing fee extra defaults to 0.0 and so fails this comparison, which allows a
        // tolerance of 0.001.
        assertEquals(stored, pay.getDoubleExtra("fee", 0.0), 0.001)
        LegacyServer.markPaid(no)
        val list = Goods.orderList(2)
        Host.tap(Goods.orderRow(list, no))
        val detail = P2.next<OrderDetailActivity>()
        val remind = detail.findViewById<TextView>(R.id.btn_remind)
        // The remind button shows only after the detail has loaded, so the check waits for it.
        assertTrue(Goods.shown(detail), Host.idleUntil { remind.isShown } && remind.text.toString() == "提醒发货")
        Host.tap(remind)
        // The tap must drop the stored order's canremand field to 0.
        assertTrue(Host.idleUntil { Goods.orders(2).single { it.getString("OrderNO") == no }.getInt("canremand") == 0 })
        assertTrue(Host.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "已通知成功，我们将尽快处理您的订单!" })
    }

    @Test
    fun `a held order's detail reads 暂存 and its shipping way`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        // Creates the order directly with storagetype 2, skipping the form, and reads the number
        // from data.orderno in the JSON reply.
        val no = Goods.api("Sales", "createOrder", "goodsid" to "3", "buynums" to "1", "addrid" to "1", "storagetype" to "2")
            .getJSONObject("data").getString("orderno")
        LegacyServer.markPaid(no)
        Host.tap(Goods.orderRow(Goods.orderList(2), no))
        val detail = P2.next<OrderDetailActivity>()
        assertTrue(Goods.shown(detail), Goods.waitFor(detail.window.decorView, "暂存信息：暂存"))
        assertEquals("顺丰快递", detail.findViewById<TextView>(R.id.tv_yunfeinaem_price).text.toString())
        // The exact format is required, including the full-width ￥ and the Double's trailing .0.
        assertEquals("运费:￥15.0", detail.findViewById<TextView>(R.id.tv_yunfei).text.toString())
    }

    @Test
    fun `an unpaid order's detail and group-buy pages have their bar on top, their words, and pay at the bottom`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        val no = Goods.placeOrder("3")
        val list = Goods.orderList(1)
        Host.tap(Goods.orderRow(list, no))
        // These checks run on the list after the row tap. None of its shown texts may be the bare
        // word 文本.
        assertTrue(Goods.shown(list), P2.onTop(list, R.id.toolbar) && "文本" !in Host.texts(list.window.decorView))
        val detail = P2.next<OrderDetailActivity>()
        // a group-buy order (the group of goods 9) opens the flash-buy page instead
        val group = Goods.api("Sales", "createOrder", "groupid" to "9", "nums" to "1", "addrid" to "1").getJSONObject("data").getString("orderno")
        Host.tap(Goods.orderRow(Goods.orderList(8), group))
        val flash = P2.next<FlashBuyActivity>()
        // its 邀请好友拼单 opens the share page: the toolbar on top, how many the group lacks, each channel a finger's size with its word
        assertTrue(Goods.shown(flash), Goods.waitFor(flash.window.decorView, "订单编号:$group"))
        Host.tap(flash.findViewById(R.id.btn_invite))
        val share = P2.next<ShareActivity>()
        assertTrue(Goods.shown(share), Goods.waitFor(share.window.decorView, "还差 | 2 | 人") && P2.onTop(share, R.id.tool_bar))
        for ((id, word) in listOf(R.id.wx_chat to "微信好友", R.id.wx_friend to "朋友圈", R.id.tagQQ to "QQ", R.id.tagQQZone to "QQ空间", R.id.sina to "微博"))
            // Each channel view must show exactly its one word and be at least 48 dp tall.
            assertTrue(word, Host.texts(share.findViewById(id)) == listOf(word) && share.findViewById<View>(id).height >= 48 * share.resources.displayMetrics.density)
        Host.tap(share.window.decorView, "微信好友")
        // Sharing to 微信好友 must give the 未安装该应用 toast, because the test environment has no app to
        // receive it.
        assertEquals("未安装该应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The detail and flash-buy pages are both still alive. Each must show its own order
        // number, contain none of the listed bare words, and open PayActivity from order_pay.
        for ((page, number) in listOf(detail to no, flash to group)) {
            assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "订单编号:$number") && P2.onTop(page, R.id.tool_bar)
                && listOf("文本", "名称", "标题", "状态", "时间").none { it in Host.texts(page.window.decorView) }
                && Host.texts(page.window.decorView).none { "null" in it || it.startsWith("优惠") })
            Host.tap(page.findViewById(R.id.order_pay))
            assertEquals(PayActivity::class.java.name, Goods.next().component!!.className)
        }
        // the list's 搜索 (on its 全部 tab only) finds the order by its number, the typed words (white, as the page sets them) readable on the field's ground
        Host.returnTo(list)
        Host.tap(list.findViewById(R.id.fl_1))
        // fl_1 is tapped first, and the search control is then found among the toolbar's views by
        // its content description.
        Host.tap(Host.find(list.findViewById(R.id.toolbar)) { it.contentDescription == "搜索" }!!)
        val search = P2.next<SearchOrderActivity>()
        // Passing true submits the query, which starts the search.
        search.findViewById<SearchView>(R.id.mSearchView).setQuery(no, true)
        assertTrue(Goods.shown(search), Goods.waitFor(search.window.decorView, "订单编号:$no"))
        // search_src_text is the SearchView's inner text field, the one whose typed words are
        // measured.
        assertTrue(Host.groundContrast(search.findViewById(R.id.search_src_text)) >= 4.5)
        // a search that finds nothing, after one that found the order, shows no row
        search.findViewById<SearchView>(R.id.mSearchView).setQuery("玛歌", true)
        // The wait ends when the earlier result's row is gone, so a search with no match must
        // clear the old rows.
        assertTrue(Goods.shown(search), Host.idleUntil { "订单编号:$no" !in Goods.shown(search) })
        // found again, its cancel control reads a word (light on its ground), and a finger on it cancels the order once confirmed
        search.findViewById<SearchView>(R.id.mSearchView).setQuery(no, true)
        // After the order is searched again, the row is taken from the search page, and iv_delete
        // is its cancel control.
        val cancel = Goods.orderRow(search, no).findViewById<View>(R.id.iv_delete)
        assertTrue(Host.showsWord(cancel))
        Host.tap(cancel)
        Host.tap(Host.dialog("你确定取消该订单吗")!!.window!!.decorView, "确定")
        // After confirmation the order must be absent from Goods.orders(0).
        assertTrue(Host.idleUntil { Goods.orders(0).none { it.getString("OrderNO") == no } })
    }
}
