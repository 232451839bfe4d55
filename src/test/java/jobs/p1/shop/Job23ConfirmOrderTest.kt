package jobs.p1.shop

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddInvoiceBinding2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AddInvoiceActivity
import com.pelsalix.rouge.activity.AddressManageActivity
import com.pelsalix.rouge.activity.CashierActivity
import com.pelsalix.rouge.activity.CreateTransferOrderSuccessActivity
import com.pelsalix.rouge.activity.MyOrderActivity
import com.pelsalix.rouge.activity.OrderInfoActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 23: confirm an order of two goods from the cart: default address, the goods list drawn (the page scrolls), the server's money, the order goes to the cashier; or, paid by 对公转账, to the company account. */
@RunWith(RobolectricTestRunner::class)
class Job23ConfirmOrderTest {
    @Test
    fun orderTwoGoods() {
        Shop.signIn()
        val confirm = Shop.toConfirmOrder()
        assertTrue(Shop.waitFor(confirm, "王先生"))
        val goods = confirm.findViewById<RecyclerView>(R.id.wy_activity_confirm_order_17)
        assertTrue("goods list ${goods.height} px high", Host.idleUntil { goods.height > 0 && goods.getChildAt(0)?.height ?: 0 > 0 })
        // 199 + 459, less twice the 30 of the 300 full reduction and the best coupon (50 off over 300), 20 for the cold chain
        assertEquals("568", confirm.findViewById<TextView>(R.id.wy_activity_confirm_order_4).text.toString())
        // each amount stands beside its word; 发票, tapped by a finger, asks which invoice
        for ((id, word) in listOf(R.id.wy_activity_confirm_order_22 to "商品金额", R.id.wy_activity_confirm_order_25 to "运费",
                R.id.wy_activity_confirm_order_29 to "满减", R.id.wy_activity_confirm_order_32 to "优惠券", R.id.wy_activity_confirm_order_36 to "实付款 ¥"))
            assertTrue(word, word in Host.texts(confirm.findViewById<View>(id).parent as View))
        Host.tap(confirm.window.decorView, "发票")
        var add: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.takeIf { it.component?.className == AddInvoiceActivity::class.java.name }?.also { add = it } != null })
        // no title yet: the empty form's 保存 reads on its pale fill; the title saved, the chooser lists it, chosen by its box
        val form = Host.start<AddInvoiceActivity>(add!!)
        val fields = form.binding as AddInvoiceBinding2
        assertTrue(Host.textContrast(fields.saveButton, 2) >= 4.5)
        fields.taxEdit.setText("王小明")
        fields.remarkEdit.setText("wang@example.cn")
        Host.tap(fields.saveButton)
        assertTrue(Host.idleUntil { form.isFinishing })
        Shop.returnResult(confirm, add!!, form)
        assertTrue(Host.idleUntil { Host.latestDialog()?.findViewById<View>(R.id.wy_adapter_cid_select)?.isShown == true })
        val sheet = Host.latestDialog()!!
        assertEquals(listOf("选择发票抬头", "添加发票抬头", "普通发票抬头-个人", "王小明"), Host.texts(sheet.window!!.decorView))
        val finger = 40 * confirm.resources.displayMetrics.density
        for (id in listOf(R.id.wy_adapter_cid_select, R.id.wy_adapter_cid_6))
            sheet.findViewById<View>(id).let { assertTrue("$it ${it.width}x${it.height}", minOf(it.width, it.height) >= finger) }
        Host.tap(sheet.findViewById(R.id.wy_adapter_cid_select))
        assertTrue(Host.idleUntil { !sheet.isShowing && confirm.findViewById<TextView>(R.id.wy_activity_confirm_order_46).text.toString() == "王小明" })
        Host.tap(confirm.window.decorView, "发票") // the sheet again: the title's edit mark opens its form
        assertTrue(Host.idleUntil { sheet.isShowing })
        Host.tap(sheet.findViewById(R.id.wy_adapter_cid_6))
        val edit = Host.start<AddInvoiceActivity>(Host.nextIntent()!!)
        assertEquals("王小明", (edit.binding as AddInvoiceBinding2).taxEdit.text.toString())
        sheet.dismiss()
        // the goods rows read their words (no placeholder 确定), and a row's 《服务条款》, tapped by a finger, opens the terms
        assertTrue(Shop.texts(confirm).toString(), "确定" !in Shop.texts(confirm))
        Host.tap(confirm.findViewById(R.id.wy_adapter_confirm_order_activity_10))
        assertTrue(Host.idleUntil { Host.nextIntent()?.component?.className == WebActivity::class.java.name })
        // 支付方式, tapped by a finger: the order allows no transfer (its hint shows), 在线支付 chosen and 确定 put on the form
        Host.tap(confirm.findViewById(R.id.wy_activity_order_pay_method))
        val pay = Host.dialog("支付方式")!!
        assertTrue(pay.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint3).isShown)
        Host.tap(pay.window!!.decorView, "在线支付")
        Host.tap(pay.findViewById(R.id.wy_dialog_choose_pay_method_btn))
        assertTrue(!pay.isShowing && confirm.findViewById<TextView>(R.id.wy_activity_order_pay_method_way).text.toString() == "在线支付")

        Host.tap(confirm.findViewById(R.id.wy_activity_confirm_order_5))
        var cashier: android.content.Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { cashier = it } != null })
        assertEquals(CashierActivity::class.java.name, cashier!!.component!!.className)
        val orders = Shop.api("orders/v3/order/personalList", "type" to 0, "page" to 1)["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, orders.size())
        assertEquals(cashier!!.getStringExtra("main_order_no"), orders[0].asJsonObject["main_order_no"]?.asString ?: orders[0].asJsonObject["order_no"].asString)

        // a flash-sale goods (巴罗洛, sent cold to the door) with a cross-border one: 提交 shows the delivery notice, whose button sends the order
        val mixed = Shop.toConfirmOrder(10002 to 20003, 10003 to 20004)
        assertTrue(Shop.waitFor(mixed, "王先生"))
        Host.tap(mixed.findViewById(R.id.wy_activity_confirm_order_5))
        assertTrue(Shop.waitFor(mixed, "快递到家：商品由快递送货上门，请保持电话畅通。"))
        // the notice lies over the form on the screen the person sees, its (wordless) button a finger's size
        val button = mixed.findViewById<View>(R.id.wy_dialog_common2_2)
        for (view in listOf(mixed.findViewById<View>(R.id.wy_dialog_common2_0), button)) {
            val seen = Rect()
            assertTrue("$view off the screen", view.getGlobalVisibleRect(seen) && seen.top >= 0 && seen.bottom <= mixed.resources.displayMetrics.heightPixels)
        }
        assertTrue("button ${button.width}x${button.height}", minOf(button.width, button.height) >= 40 * mixed.resources.displayMetrics.density)
        Host.tap(button)
        assertTrue(Host.idleUntil { Shop.api("orders/v3/order/personalList", "type" to 0, "page" to 1)["data"].asJsonObject["list"].asJsonArray.size() > 1 })

        // a cross-border goods alone (job 27): 实名认证 asks the buyer's name, and a finger on 好友代付 places the order for a friend to pay
        assertTrue(Host.idleUntil { Host.nextIntent()?.component?.className == CashierActivity::class.java.name })
        val cross = Shop.toConfirmOrder(10003 to 20004)
        assertTrue(Shop.waitFor(cross, "王先生"))
        Host.tap(cross.window.decorView, "实名认证")
        assertTrue(Host.idleUntil { Host.latestDialog()?.findViewById<View>(R.id.wy_dialog_seii_10)?.isShown == true })
        assertTrue(Host.texts(Host.latestDialog()!!.window!!.decorView).containsAll(listOf("真实姓名", "身份证号")))
        Host.latestDialog()!!.dismiss()
        Host.tap(cross.window.decorView, "好友代付")
        assertTrue(Host.idleUntil { Shop.api("orders/v3/order/personalList", "type" to 0, "page" to 1)["data"].asJsonObject["list"].asJsonArray.size() > 2 })

        // the first form, ready (提交 red), loses its address in the address book its address row opens: 提交 turns pale again
        val submit = confirm.findViewById<View>(R.id.wy_activity_confirm_order_5)
        val ready = Host.pixel(submit, 2, submit.height / 2)
        Shop.api("user/v3/address/delete", "id" to listOf(401))
        Host.tap(confirm.findViewById(R.id.wy_activity_confirm_order_16))
        var book: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.takeIf { it.component?.className == AddressManageActivity::class.java.name }?.also { book = it } != null })
        Shop.returnResult(confirm, book!!, Host.start<AddressManageActivity>(book!!))
        assertTrue(Host.idleUntil { !Shop.texts(confirm).contains("王先生") && Host.pixel(submit, 2, submit.height / 2) != ready })
    }

    @Test
    fun payByTransfer() {
        Shop.signIn()
        val confirm = Shop.toConfirmOrder(10001 to 20001)
        assertTrue(Shop.waitFor(confirm, "王先生"))
        // an ordinary order allows 对公转账: chosen, 确定, 提交 shows the transfer page with the company account
        Host.tap(confirm.findViewById(R.id.wy_activity_order_pay_method))
        val pay = Host.dialog("支付方式")!!
        Host.tap(pay.window!!.decorView, "对公转账")
        Host.tap(pay.findViewById(R.id.wy_dialog_choose_pay_method_btn))
        assertEquals("对公转账", confirm.findViewById<TextView>(R.id.wy_activity_order_pay_method_way).text.toString())
        Host.tap(confirm.findViewById(R.id.wy_activity_confirm_order_5))
        var next: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        val page = Host.start<CreateTransferOrderSuccessActivity>(next!!)
        val shown = Shop.texts(page)
        assertEquals(shown.toString(), "1100 2233 4455 6677 889", shown.getOrNull(shown.indexOf("账号") + 1))
        Host.tap(page.findViewById(R.id.wy_activity_ctos_info_copy))
        val clip = (confirm.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("账号：1100 2233 4455 6677 889"))
        // 查看订单: the unpaid orders, the transfer order's row opens its page with the transfer details
        Host.tap(page.findViewById(R.id.wy_activity_ctos_btn1))
        val orders = Host.follow<MyOrderActivity>()
        val list = { orders.supportFragmentManager.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.wy_fragment_mo_1) }
        assertTrue(Host.idleUntil { (list()?.adapter as BaseQuickAdapter<*, *>?)?.data?.size == 1 && list()!!.findViewHolderForAdapterPosition(0) != null })
        Host.tap(list()!!.findViewHolderForAdapterPosition(0)!!.itemView)
        val info = Host.follow<OrderInfoActivity>()
        val account = info.findViewById<TextView>(R.id.wy_activity_order_info_120)
        assertTrue(Host.idleUntil { account.isShown && account.text.toString() == "1100 2233 4455 6677 889" })
        assertTrue(Shop.texts(info).toString(), Shop.texts(info).containsAll(listOf("收款户名", "北京样例酒业贸易有限公司", "开户银行", "中国工商银行北京朝阳支行",
            "联行号", "102100000123", "汇款备注", clip.substringAfter("汇款支付码："), "对公转账")))
    }
}
