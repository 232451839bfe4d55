/*
 * These tests cover the order confirmation form and the address and invoice pages it leads to, all
 * against the stub server. orderForm resets the server and signs in a given user. It puts one
 * goods in that user's cart, chooses the whole cart and opens the form from the buy button. The
 * pay intent's outTradeNo finds the new order among Goods.orders, and its fee extra is compared
 * with the order's PayMoney and the form's total text. The tests also cover a French locale, a
 * user with no address, buy now with a ship way, a new address with its region chooser, invoice
 * editing and validation, the full-500 reduction, and a group order remark. The server is reset
 * after every test.
 */
package jobs.p2.shop

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.shop.AddFapiaoActivity
import com.android.redwine.activitys.shop.AddShopAddressActivity
import com.android.redwine.activitys.shop.ChooseDiscountActivity
import com.android.redwine.activitys.shop.FapiaoListActivity
import com.android.redwine.activitys.shop.OrderConfirmActivity
import com.android.redwine.activitys.shop.ShopAddressListActivity
import com.android.redwine.activitys.shop.ShopCarActivity
import com.android.redwine.activitys.wineparty.PayActivity
import com.android.redwine.utils.AppJsonUtils
import host.Host
import jobs.p2.P2
import jobs.p2.more.More
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job42ConfirmOrderTest {
    @After
    fun seed() = LegacyServer.reset() // the address a case edits

    /** The order form the cart's buy button opens for goods [id] (the cart of [phone]'s user holding only it), all of the cart chosen. */
    private fun orderForm(phone: String, id: String, price: String, name: String): OrderConfirmActivity {
        // The server is started before the reset, so the reset acts on a running server.
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn(phone)
        // This puts one unit of goods id at the given price, matching the id, count and price
        // order used in the cart tests.
        AppJsonUtils.addShopCar(false, id, "1", price, "0", "普通采购", "")
        // the cart loads its rows, nothing chosen, as it shows: the finger chooses once they show
        val cart = Host.start<ShopCarActivity>(Intent(RuntimeEnvironment.getApplication(), ShopCarActivity::class.java).putExtra("invalidStatus", false))
        // check throws with the shown texts if the row never appears, which fails the setup before
        // any assertion.
        check(Goods.waitFor(cart.window.decorView, name)) { Goods.shown(cart) }
        Host.tap(cart.findViewById(R.id.ck_all))
        Host.tap(cart.findViewById(R.id.btn_buy))
        // The intent's target is asserted before the activity is started from it.
        return Host.start(Goods.next().also { assertEquals(OrderConfirmActivity::class.java.name, it.component!!.className) })
    }

    @Test
    fun `the order form shows the default address, the delivery way and the coupon, and submitting places an unpaid order and opens the payment`() {
        val form = orderForm("13800000001", "2", "358", "贺兰晴雪加贝兰干红2018")
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "漕溪北路88号"))
        val kd = form.findViewById<TextView>(R.id.tv_kd)
        // The courier name loads asynchronously, so the test waits for it.
        assertTrue(Goods.shown(form), Host.idleUntil { kd.text.toString() == "顺丰快递" })
        val way = form.findViewById<TextView>(R.id.tv_zc)
        assertTrue(Goods.shown(form), way.isShown && way.text.toString() == "立即发货")
        assertTrue(Goods.shown(form), "《暂存协议》" in form.findViewById<TextView>(R.id.tv_zcxy).text.toString())
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "优惠券抵扣20.0元"))
        // the coupon line below the goods opens the coupon chooser, whose rows show no placeholder
        Host.tap(form.findViewById(R.id.tv_djq))
        val chooser = Host.start<ChooseDiscountActivity>(Goods.next())
        val coupons = chooser.findViewById<ListView>(R.id.listview)
        assertTrue(Goods.shown(coupons), Goods.waitFor(coupons, "满100使用"))
        assertTrue(Goods.shown(coupons), "文本" !in Goods.shown(coupons))
        // its toolbar heads the page, and what it shows without coupons is its own word
        assertTrue(Goods.shown(chooser), Host.y(chooser.findViewById(R.id.toolbar)) < Host.y(coupons))
        // The empty-state text is read from tv_nodata even though coupons are shown.
        assertEquals("暂无可用优惠券", chooser.findViewById<TextView>(R.id.tv_nodata).text.toString())
        // the invoice row reads 发票 and, none chosen yet, the code's word for none
        assertEquals(Goods.shown(form), listOf("发票", "不需要发票"), Host.texts(form.findViewById(R.id.ll_kfp)))
        // 发票 opens the invoice list, whose rows read on what is drawn behind them; a finger on one chooses it
        Host.tap(form.findViewById(R.id.tv_fp))
        val invoices = Host.start<FapiaoListActivity>(Goods.next())
        assertTrue(Goods.shown(invoices), Goods.waitFor(invoices.window.decorView, "个人发票"))
        val list = invoices.findViewById<View>(R.id.id_0x7f0907a1)
        val name = Host.find(list) { it is TextView && it.text.toString() == "个人发票" } as TextView
        // The sample sits 1 pixel inside the name's top-right corner, measured from the list's
        // origin: x is the name's x minus the list's x, plus the name's width, minus 1. The
        // contrast with the text colour must be at least 4.5.
        assertTrue(ColorUtils.calculateContrast(name.currentTextColor, Host.pixel(list, Host.x(name) - Host.x(list) + name.width - 1, Host.y(name) - Host.y(list) + 1)) >= 4.5)
        assertTrue(Goods.shown(invoices), "文本" !in Goods.shown(invoices))
        // its add row, a finger's height, opens the new-invoice page
        Host.tap(invoices.window.decorView, "+ 新增发票")
        assertEquals(AddFapiaoActivity::class.java.name, Goods.next().component!!.className)
        // A tap on an invoice chooses it and finishes the list, and the form then shows its type.
        Host.tap(name)
        assertTrue(invoices.isFinishing)
        assertEquals("个人", form.findViewById<TextView>(R.id.tv_fp).text.toString()) // the invoice chosen, by its own type
        Host.tap(form.findViewById(R.id.btn_commit))
        val pay = Goods.next()
        // The latest toast is the failure message, so a refused submit shows why.
        assertEquals(ShadowToast.getTextOfLatestToast(), PayActivity::class.java.name, pay.component!!.className)
        val order = Goods.orders(1).single { it.getString("OrderNO") == pay.getStringExtra("outTradeNo") }
        assertTrue(order.toString(), "贺兰晴雪加贝兰干红2018" in order.toString() && "漕溪北路88号" in order.toString())
        // The order must carry couponid "1", the coupon the form applied.
        assertEquals(order.toString() + Goods.shown(form), "1", order.getString("couponid"))
    }

    @Test
    @Config(qualifiers = "+fr-rFR")
    fun `on a phone set to French, which writes a decimal comma, the order form shows its courier and its coupon`() {
        val form = orderForm("13800000001", "2", "358", "贺兰晴雪加贝兰干红2018")
        val kd = form.findViewById<TextView>(R.id.tv_kd)
        assertTrue(Goods.shown(form), Host.idleUntil { kd.text.toString() == "顺丰快递" })
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "优惠券抵扣20.0元"))
    }

    @Test
    fun `without an address the form opens the new-address page and does not submit`() {
        // For this user the form starts the new-address page at once, which Goods.next reads.
        val form = orderForm("13800000004", "3", "198", "勃艮第霞多丽白葡萄酒2020")
        val add = Goods.next()
        assertEquals(AddShopAddressActivity::class.java.name, add.component!!.className)
        Host.tap(form.findViewById(R.id.btn_commit))
        Host.idle(500)
        // A submit without an address only shows this toast.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        assertTrue(Goods.orders(0).isEmpty())

        // the new-address page: its bar with 保存 on top, no 删除 for a new address; the region chooser fills the width
        val page = Host.start<AddShopAddressActivity>(add)
        // A new address has no visible delete button.
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar) && !page.findViewById<View>(R.id.del).isShown && "文本" !in Goods.shown(page))
        page.findViewById<TextView>(R.id.et_name).text = "李四"
        page.findViewById<TextView>(R.id.et_mobile).text = "13800000004"
        page.findViewById<TextView>(R.id.et_place).text = "衡山路1号"
        Host.tap(page.findViewById(R.id.btn_place))
        val chooser = Host.latestDialog()!!.window!!.decorView
        assertEquals(page.window.decorView.width, chooser.width)
        val pager = chooser.findViewById<View>(R.id.dialog_choose_pro_city_vp)
        for ((level, place) in listOf("上海市", "上海市", "徐汇区").withIndex()) {
            var row: View? = null
            // the pager's frames (the host draws none) bring the next level's page in
            assertTrue(Goods.shown(chooser), Host.idleUntil { pager.computeScroll(); pager.scrollX == level * pager.width
                && Host.find(pager) { it is TextView && it.isShown && it.text.toString() == place && Host.x(it) - Host.x(pager) in 0 until pager.width }
                    ?.also { row = it } != null })
            Host.tap(row!!)
        }
        Host.tap(chooser, "确定")
        // The three chosen levels are joined with single spaces.
        assertEquals("上海市 上海市 徐汇区", page.findViewById<TextView>(R.id.btn_place).text.toString())
        Host.tap(page.findViewById(R.id.ll_deafult))
        Host.tap(Host.find(page.findViewById(R.id.toolbar)) { it is TextView && it.text.toString() == "保存" }!!)
        // The server's address list must hold the new street with isdef 1.
        assertTrue(Host.idleUntil { Goods.api("Sales", "getAddrList").optJSONArray("data")?.toString()?.let { "衡山路1号" in it && "\"isdef\":1" in it } == true })
        // the open form shows the new address
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "李四 13800000004") && "上海市 上海市 徐汇区衡山路1号" in Goods.shown(form))
    }

    @Test
    fun `buy now from the goods page, a flash-sale goods in the cart, places the order with the ship way chosen from 发货方式 and the form's total`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        AppJsonUtils.addShopCar(false, "2", "1", "358", "0", "普通采购", "")
        val thrown = mutableListOf<Throwable>()
        // Uncaught exceptions from any thread are collected here, and the list must be empty at
        // the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        val form = Goods.buyNow("7", "海外直邮·作品一号2017")
        // the count between − and +, each a finger's size (a single goods is limited to the count it was bought with)
        Host.tap(form.findViewById(R.id.add_btn))
        Host.tap(form.findViewById(R.id.min_btn))
        // A + followed by a − must leave the count at 1.
        assertEquals("1", form.findViewById<TextView>(R.id.tv_nums).text.toString())
        // the cart's groups with their 去凑单 rows are no part of a single goods' form
        assertTrue(Goods.shown(form), "标题" !in Host.texts(form.window.decorView) && !form.findViewById<View>(R.id.ll_shopcar).isShown)
        // the chosen way reloads the ways: the reload's list replaces the one the screen's loops go over (shipTypeList) and leaves
        // it as it was (the loader's thread emptied it in place: ConcurrentModificationException when a loop was going over it)
        val ways = OrderConfirmActivity::class.java.getDeclaredField("shipTypeList").apply { isAccessible = true }
        // The list object held before the choice is kept, so the test can tell that the reload
        // swaps in a new list rather than changing this one.
        val read = ways.get(form) as List<*>
        val before = read.toList()
        Goods.shipWay(form, "立即发货")
        // The wait ends only when the field holds a different object from the one read before.
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "优惠券抵扣") && Host.idleUntil { ways.get(form) !== read })
        // The old object must still equal its copy, so the reload did not change it in place.
        assertEquals(before, read)
        Host.tap(form.findViewById(R.id.btn_commit))
        val pay = Goods.next()
        assertEquals(ShadowToast.getTextOfLatestToast(), PayActivity::class.java.name, pay.component!!.className)
        val order = Goods.orders(1).single { it.getString("OrderNO") == pay.getStringExtra("outTradeNo") }
        // The order must name the goods and carry storagetype 1 for the way chosen.
        assertTrue(order.toString(), "作品一号" in order.toString() && order.getInt("storagetype") == 1)
        assertEquals(order.getDouble("PayMoney"), pay.getDoubleExtra("fee", 0.0), 0.001)
        // The total text is built from PayMoney as a Double, so 114 must read 合计：¥114.0.
        assertEquals("合计：¥" + order.getDouble("PayMoney"), form.findViewById<TextView>(R.id.tv_totaldetail).text.toString())
        assertEquals(listOf<Throwable>(), thrown)
    }

    @Test
    fun `settings' address list opens the new-address page from 新增收货地址 at a finger's tap`() {
        val settings = More.open(More.mine(), R.id.iv_setting)
        Host.tap(settings.window.decorView, "收货地址")
        val list = P2.next<ShopAddressListActivity>()
        assertTrue(Goods.shown(list), Goods.waitFor(list.window.decorView, "漕溪北路88号"))
        assertTrue(Goods.shown(list), "默认" in Host.texts(list.window.decorView)) // the default address's mark
        Host.tap(list.window.decorView, "+ 新增收货地址")
        assertEquals(AddShopAddressActivity::class.java.name, Goods.next().component!!.className)
        // 返回 closes the list and opens nothing
        Host.tap(list.window.decorView, "返回")
        // No further intent may be started by 返回.
        assertEquals(null, Host.nextIntent()?.component?.className)
        assertTrue(list.isFinishing)
    }

    @Test
    fun `an address edited after its region chooser was cancelled is saved with its region`() {
        val settings = More.open(More.mine(), R.id.iv_setting)
        Host.tap(settings.window.decorView, "收货地址")
        val list = P2.next<ShopAddressListActivity>()
        Host.tap(list.window.decorView, "上海市 上海市 徐汇区 漕溪北路88号")
        val page = P2.next<AddShopAddressActivity>()
        Host.tap(page.findViewById(R.id.btn_place))
        // The region chooser is cancelled, so the address keeps the region it was saved with.
        Host.tap(Host.latestDialog()!!.window!!.decorView, "取消")
        page.findViewById<TextView>(R.id.et_place).text = "漕溪北路99号"
        Host.tap(Host.find(page.findViewById(R.id.toolbar)) { it is TextView && it.text.toString() == "保存" }!!)
        assertTrue(Goods.shown(list), Goods.waitFor(list.window.decorView, "上海市 上海市 徐汇区 漕溪北路99号"))
    }

    @Test
    fun `the default invoice edited stays the default, and the new-invoice page, its bar on top, takes a company invoice that a finger fills and saves`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val invoices = Host.start<FapiaoListActivity>(Intent(RuntimeEnvironment.getApplication(), FapiaoListActivity::class.java))
        // the default invoice's edit mark opens it with 设为默认发票 checked (red) and 删除; saved as it is, it stays the default
        assertTrue(Goods.shown(invoices), Goods.waitFor(invoices.window.decorView, "个人发票"))
        Host.tap(invoices.findViewById(R.id.iv_edit))
        val edit = Host.start<AddFapiaoActivity>(Goods.next())
        val check = edit.findViewById<View>(R.id.iv_choose)
        // The check mark's pixel must equal the colour of the spj_hongxuan drawable, and the page
        // must offer 删除 for an existing invoice.
        assertTrue(Goods.shown(edit), "删除" in Host.texts(edit.window.decorView) && Host.pixel(check) == (edit.getDrawable(R.drawable.spj_hongxuan) as GradientDrawable).color!!.defaultColor)
        Host.tap(Host.find(edit.findViewById(R.id.toolbar)) { it is TextView && it.text.toString() == "保存" }!!)
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.idleUntil { edit.isFinishing })
        // Saving the default invoice unchanged must keep isdef 1 on the server.
        assertTrue(LegacyServer.rows("invoices"), "\"isdef\":1" in LegacyServer.rows("invoices"))
        Host.returnTo(invoices)
        Host.tap(invoices.window.decorView, "+ 新增发票")
        val page = Host.start<AddFapiaoActivity>(Goods.next())
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar) && "删除" !in Host.texts(page.window.decorView))
        assertEquals(listOf("个人", "公司", "常见问题"), listOf(R.id.tv_gr, R.id.tv_gs, R.id.tv_problem).map { page.findViewById<TextView>(it).text.toString() })
        Host.tap(page.findViewById(R.id.tv_gs))
        Host.tap(page.findViewById(R.id.edit_gs))
        page.findViewById<TextView>(R.id.edit_gs).text = "上海醇香贸易有限公司"
        page.findViewById<TextView>(R.id.edit_sbh).text = "91310000MA1FL0001X"
        // the pre-filled phone, emptied, is asked for, and nothing is sent
        val phone = page.findViewById<TextView>(R.id.edit_phone)
        // The pre-filled phone and the server's rows are saved first, so the phone can be restored
        // and the rows compared after the refused save.
        val filled = phone.text.toString()
        val rows = LegacyServer.rows("invoices")
        phone.text = ""
        Host.tap(Host.find(page.findViewById(R.id.toolbar)) { it is TextView && it.text.toString() == "保存" }!!)
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.idleUntil { ShadowToast.getTextOfLatestToast() == "请填写手机" })
        // A refused save keeps the page open and sends nothing to the server.
        assertTrue(!page.isFinishing && LegacyServer.rows("invoices") == rows)
        phone.text = filled
        Host.tap(Host.find(page.findViewById(R.id.toolbar)) { it is TextView && it.text.toString() == "保存" }!!)
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.idleUntil { page.isFinishing })
        // The saved invoice must carry the company name, the tax number and type_id "2" for the 公司
        // choice.
        assertTrue(Goods.api("Sales", "getinvoicelist").getJSONArray("data").toString().let { "上海醇香贸易有限公司" in it && "91310000MA1FL0001X" in it && "\"type_id\":\"2\"" in it })
    }

    @Test
    fun `a cart order pays what the form totals (50 off every full 500, the coupon) and leaves the cart`() {
        val form = orderForm("13800000001", "1", "4680", "拉菲古堡干红2015 单支")
        assertTrue(Goods.shown(form), Host.idleUntil { "优惠券抵扣" in Goods.shown(form) })
        // For 4680 there are 9 full 500s, so 9 × 50 = 450 off; reaching 5000 needs 320 more, which
        // would take another 50.
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "已减450.00元，再买320.00元可再减50.0元"))
        val total = form.findViewById<TextView>(R.id.tv_totaldetail).text.toString()
        Host.tap(form.findViewById(R.id.btn_commit))
        val pay = Goods.next()
        val order = Goods.orders(1).single { it.getString("OrderNO") == pay.getStringExtra("outTradeNo") }
        assertEquals(450.0, order.getDouble("reduce"), 0.001)
        assertEquals(total, "合计：¥" + order.getDouble("PayMoney"), total)
        assertEquals(order.getDouble("PayMoney"), pay.getDoubleExtra("fee", 0.0), 0.001)
        // Placing the order must leave the server's cart empty; a missing data array counts as 0.
        assertEquals(0, Goods.api("ShoppingCart", "cart_lists").optJSONArray("data")?.length() ?: 0)
    }

    @Test
    fun `a group order whose remark holds a double quote is placed with the remark as typed and pays the form's total`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Goods.goodsPage("9")
        assertTrue(Goods.waitFor(page.window.decorView, "拼团·新西兰长相思"))
        Host.tap(page.findViewById(R.id.btn_joint))
        val form = P2.next<OrderConfirmActivity>()
        // The group price brings the total to 114.0.
        assertTrue(Goods.shown(form), Goods.waitFor(form.window.decorView, "合计：¥114.0"))
        // a group order is one piece: its + stops at 1
        Host.tap(form.findViewById(R.id.add_btn))
        // The remark holds double quotes, which must reach the server as typed.
        form.findViewById<TextView>(R.id.et_remark).text = "放\"前台\"旁"
        Host.tap(form.findViewById(R.id.btn_commit))
        val pay = Goods.next()
        assertEquals(ShadowToast.getTextOfLatestToast(), PayActivity::class.java.name, pay.component!!.className)
        assertEquals("放\"前台\"旁", Goods.orders(8).single().getString("remark"))
        // The form's total text must equal the fee passed to the pay page.
        assertEquals(form.findViewById<TextView>(R.id.tv_totaldetail).text.toString(), "合计：¥" + pay.getDoubleExtra("fee", 0.0))
    }
}
