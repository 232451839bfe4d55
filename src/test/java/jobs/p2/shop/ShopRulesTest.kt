/*
 * Checks how MyShopOrderListAdapter picks each order row's button label. Each case builds a bean
 * from a status, a pay deadline in epoch seconds and a group state. The row is rendered through
 * getView inside a bare Activity, and its btn text is compared with the expected label.
 */
package jobs.p2.shop

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.adapter.MyShopOrderListAdapter
import com.android.redwine.beans.MyShopOrderInfoBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class ShopRulesTest {
    /**
     * payBy defaults to "0", which the cases expect to read as "立即支付" even when unpaid.
     */
    private fun order(status: Int, payBy: String = "0", groupState: Int = 0) = MyShopOrderInfoBean().apply {
        id = "1"; OrderNO = "RW1"; goodsname = "酒"; this.status = status; pay_last_time = payBy; GroupState = groupState
    }

    @Test
    fun `an order row's button follows its status, its pay deadline and its group state`() {
        // Deadlines are in seconds. now+600 lies ten minutes ahead and yields "立即支付", while
        // now-600 lies ten minutes past and yields "已超时".
        val now = System.currentTimeMillis() / 1000
        // Group states 3 and 4 override the unpaid label even with a future deadline. Statuses 1
        // and 5 share one label.
        val cases = listOf(
            order(0, "${now + 600}") to "立即支付", order(0, "${now - 600}") to "已超时", order(0, "0") to "立即支付",
            order(0, "${now + 600}", groupState = 3) to "库存不足", order(0, "${now + 600}", groupState = 4) to "已过期",
            order(1) to "等待发货", order(5) to "等待发货", order(2) to "确认收货", order(3) to "交易完成", order(8) to "拼单已退款")
        // A plain Activity with no layout of its own serves only as the context for inflating
        // rows.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = MyShopOrderListAdapter(activity, cases.map { it.first })
        val parent = ListView(activity)
        // The index in the message identifies which case failed.
        cases.forEachIndexed { i, (_, button) ->
            assertEquals("row $i", button, adapter.getView(i, null, parent).findViewById<TextView>(R.id.btn).text.toString())
        }
    }
}
