package jobs.p1.shop

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MyOrderActivity
import com.pelsalix.rouge.activity.OrderInfoActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 29: my orders: all orders with their status and buttons, the to-pay and to-ship tabs list theirs, a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class Job29MyOrdersTest {
    @Test
    fun ordersByStatus() {
        Shop.signIn()
        val unpaid = Shop.order(10001 to 20001)
        val paid = Shop.order(10002 to 20003)
        V3Server.markPaid(paid)
        MyOrderActivity.start(Shop.caller(), 0)
        val page = Host.follow<MyOrderActivity>()
        assertTrue(Host.idleUntil { Shop.shownRows(page, R.id.wy_fragment_mo_1) == 2 })
        val rows = Shop.rowTexts(page, R.id.wy_fragment_mo_1)
        assertTrue(rows.toString(), rows.any { it.containsAll(listOf("订单号：$unpaid", "待支付", "立即支付")) })
        assertTrue(rows.toString(), rows.any { it.containsAll(listOf("订单号：$paid", "待发货", "提醒发货", "申请售后")) })
        assertTrue(rows.toString(), rows.none { "文本" in it } && rows.any { it.any { t -> t.matches(Regex("20\\d\\d年.+ 前发货")) } })
        // the amount reads after its currency sign; the page (its tabs' pages too) shows no placeholder
        assertTrue(rows.toString(), rows.any { it.joinToString("").contains("实付款：¥199") } && "文本" !in Shop.texts(page))

        // the tabs' pages stay attached side by side: each tab's list is read from its own page
        fun tab(i: Int) = page.supportFragmentManager.findFragmentByTag("f$i")?.view?.findViewById<RecyclerView>(R.id.wy_fragment_mo_1)
        fun orders(i: Int) = (tab(i)?.adapter as BaseQuickAdapter<*, *>?)?.data?.map { (it as MyOrderFragmentBean).order_no }
        Host.tap(page.findViewById(R.id.wy_activity_my_order_2), "待支付")
        assertTrue(Host.idleUntil { orders(1) == listOf(unpaid) })
        Host.tap(page.findViewById(R.id.wy_activity_my_order_2), "待发货")
        assertTrue(Host.idleUntil { orders(3) == listOf(paid) })

        Host.tap(tab(3)!!.findViewHolderForAdapterPosition(0)!!.itemView)
        val next = Host.nextIntent()!!
        assertEquals(OrderInfoActivity::class.java.name, next.component!!.className)
        assertTrue(next.extras.toString().contains(paid))
    }
}
