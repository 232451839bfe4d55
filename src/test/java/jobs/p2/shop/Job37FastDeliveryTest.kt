/*
 * Two Robolectric tests check the fast-delivery tab on the main screen and the overseas-purchase
 * page against a local stub server. Each test compares what the screen shows with what the same
 * server returns when the test calls it directly through Sale.names or Goods.api. Taps start
 * activities, and each test reads the resulting intent with Goods.next. Every asynchronous step is
 * awaited with Host.idleUntil, whose boolean result an assertion checks. Only the first test
 * resets the server, so its like checks start from seeded data where 秒发·奔富BIN389 is not yet liked;
 * the second test uses whatever state the server holds.
 */
package jobs.p2.shop

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import android.content.Intent
import android.support.v4.view.ViewPager
import com.android.redwine.activitys.jiuyun.NewMiaoFaFragment
import com.android.redwine.activitys.shop.OverseasPurchaseActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.activitys.shop.ZsBankYHActivty
import com.android.redwine.adapter.OverseasPurchaseAdapter
import org.robolectric.RuntimeEnvironment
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
class Job37FastDeliveryTest {
    @Test
    fun `the fast-delivery tab lists the fast-delivery goods, likes one on the server and counts the cart`() {
        // The server is started first, so that the reset acts on a running server.
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val main = P2.toMain()
        val tab = Sale.tab(main, R.id.bll_3, NewMiaoFaFragment::class.java)
        val list = tab.view!!.findViewById<RecyclerView>(R.id.rlv)
        // This list is the server's own names for type 3 sales, capped at 20 per page, and the
        // screen is checked against it.
        val fast = Sale.names("Sales", "salesGoodsList", "type" to "3", "pagesize" to "20")
        // The check is strictly greater than, because the adapter also holds the header row; the
        // parent walk below shows that the header is a direct child of the list.
        assertTrue(fast.toString(), Host.idleUntil { list.adapter!!.itemCount > fast.size })
        // the header's picture, once loaded, keeps the size the layout gives it: the goods don't jump off the screen under a finger
        val picture = tab.view!!.findViewById<ImageView>(R.id.img1)
        assertTrue(Host.idleUntil { picture.drawable is BitmapDrawable })
        // This short idle lets the layout settle after the bitmap arrives, before any height is
        // measured.
        Host.idle(100)
        var header: View = picture
        // The loop climbs from the picture to the list's direct child, which is the header row.
        while (header.parent !== list) header = header.parent as View
        // A header shorter than the list leaves some goods rows visible beneath it.
        assertTrue(header.height < list.height)
        // the row's three pictures show, and a finger on the third opens the goods it names
        val pictures = listOf(R.id.img1, R.id.img2, R.id.img3).map { tab.view!!.findViewById<ImageView>(it) }
        assertTrue(Host.idleUntil { pictures.all { it.drawable is BitmapDrawable } })
        Host.tap(pictures[2])
        // The third picture's goods must carry id "5" in its infoBean extra.
        val goods = Goods.next()
        assertEquals(ShopOrderDetailsNewActivity::class.java.name, goods.component!!.className)
        assertEquals("5", (goods.getSerializableExtra("infoBean") as com.android.redwine.beans.ShopOrderInfoBean).id)
        val shown = Sale.shown(list)
        // Every server name must show, together with one specific goods and its price; the next
        // line requires that a goods from another sale does not show.
        assertTrue(shown, fast.all { it in shown } && "秒发·智利赤霞珠" in shown && "￥89" in shown)
        assertFalse(shown, "贺兰晴雪加贝兰干红2018" in shown)
        // the list is always the fast-delivery one: no sort tabs over it
        assertTrue(Host.texts(tab.view!!).toString(), listOf("最新", "热销", "即将结束").none { it in Host.texts(tab.view!!) })
        val cart = Goods.api("ShoppingCart", "count_buynums").getJSONObject("data").getInt("buynums")
        val badge = tab.view!!.findViewById<TextView>(R.id.tv_shopcar)
        // An empty cart shows 商城 instead of a count; a cart of 2 would show "2".
        assertEquals(if (cart == 0) "商城" else "$cart", badge.text.toString())

        // This local function queries the server again on every call, so the wait below sees the
        // like arrive.
        fun liked() = Sale.names("Sales", "getMydiggSales", "pagesize" to "50")
        assertFalse("秒发·奔富BIN389" in liked())
        // The lambda finds the row again on each call, so the colour is read from whatever view
        // the list currently binds.
        val heart = { Host.pixel(Sale.row(list, "秒发·奔富BIN389").findViewById(R.id.iv_digg_icon)) }
        assertEquals("a goods not liked shows a grey like", 0xFFCCCCCC.toInt(), heart())
        Host.tap(Sale.row(list, "秒发·奔富BIN389").findViewById(R.id.iv_digg_icon))
        // The server must record the like before the heart colour is checked.
        assertTrue(Host.idleUntil { "秒发·奔富BIN389" in liked() })
        assertTrue("the liked goods' like turns red", Host.idleUntil { heart() == 0xFFB4282D.toInt() })
    }

    @Test
    fun `the overseas purchase page lists the server's overseas goods, a row opens its goods page and its banner opens the overseas notice`() {
        // This test does not reset the server.
        P2.signIn()
        val page = Host.start<OverseasPurchaseActivity>(Intent(RuntimeEnvironment.getApplication(), OverseasPurchaseActivity::class.java))
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)
        val overseas = Sale.names("Sales", "outSaleslist", "pagesize" to "15")
        // The adapter's names must equal the server's list in the same order, and that list must
        // be non-empty, so an empty load on both sides cannot pass.
        assertTrue(Host.idleUntil { (list.adapter as OverseasPurchaseAdapter).data.map { it.goodsname } == overseas && overseas.isNotEmpty() })
        Host.idle(500)
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar) && "文本" !in Goods.shown(page))
        // Adapter position 1 is the second row, whose goods must have id "7".
        Host.tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.iv_image_web))
        assertEquals("7", (Goods.next().getSerializableExtra("infoBean") as com.android.redwine.beans.ShopOrderInfoBean).id)
        val pager = page.findViewById<ViewPager>(R.id.vp_top)
        // The banner pager creates its pages asynchronously, so the test waits for a first child
        // before tapping it.
        assertTrue(Host.idleUntil { pager.childCount > 0 })
        Host.tap(pager.getChildAt(0))
        val notice = Goods.next()
        assertEquals(ZsBankYHActivty::class.java.name, notice.component!!.className)
        assertEquals("海外直邮专区", notice.getStringExtra("title"))
        assertTrue(P2.onTop(Host.start(notice), R.id.toolbar))
    }
}
