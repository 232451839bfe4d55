package jobs.p1.community

import android.graphics.Rect
import android.widget.TextView
import com.pelsalix.rouge.activity.MySendAuctionActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 45: a seller's published items list shows the items under "all", and the "to ship" tab counts the sold one; the seller,
 *  with an address saved, books its pick-up (待发货 → 立即发货 → address → time → reserved price) and the booking is kept. */
@RunWith(RobolectricTestRunner::class)
class Job45MyPublishedItemsTest {
    @Test
    fun listsMyItems() {
        signIn("13800000002")
        post("user/v3/address/add", "{\"consignee\":\"李先生\",\"consignee_phone\":\"13800000002\",\"province_name\":\"山东省\"," +
            "\"city_name\":\"烟台市\",\"district_name\":\"芝罘区\",\"address\":\"葡萄酒大道1号\"}")
        MySendAuctionActivity.start(caller())
        val mine = Host.follow<MySendAuctionActivity>()
        val root = mine.window.decorView
        assertTrue(Host.idleUntil { Host.texts(root).contains("拍品：酒刀收藏款") })
        val texts = Host.texts(root)
        assertEquals(texts.toString(), "1", texts[texts.indexOf("待发货") + 1])

        Host.tap(root, "待发货")
        // the tab's own row, not the one of 全部 beside it
        val row = { word: String -> Host.find(root) { it is TextView && it.text.toString() == word && it.getGlobalVisibleRect(Rect()) } }
        assertTrue(Host.idleUntil { row("立即发货") != null })
        Host.tap(row("立即发货")!!)
        Host.tap(shown("下一步"), "下一步")
        val times = shown("09:00-12:00")
        val day = Host.texts(times).first { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) }
        Host.tap(times, "13:00-18:00")
        Host.tap(times, "确定")
        val price = shown("确认")
        Host.tap(price, "不保价")
        Host.tap(price, "确认")
        Host.tap(shown("您已完成预约，请注意接听电话！"), "确定")
        // the stand-in keeps the booking: the row shows its time, 修改发货 the address it was booked from
        assertTrue(Host.idleUntil { Host.texts(root).contains("预约时间：$day 13:00-18:00") })
        Host.tap(row("修改发货")!!)
        shown("山东省 烟台市 芝罘区 葡萄酒大道1号")
    }

    /** The window of the dialog that shows [text], once it shows. */
    private fun shown(text: String): android.view.View {
        assertTrue(text, Host.idleUntil { Host.dialog(text) != null })
        return Host.dialog(text)!!.window!!.decorView
    }
}
