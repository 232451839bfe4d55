/*
 * These tests drive a goods detail page against the stub server. The pages are opened with
 * Goods.goodsPage and the tests wait for the goods name before acting. They cover the buy button's
 * colour and contrast, the size of the hot-goods section, the joint-buy routes into the cart or
 * the group order form, goods likes and the likers list, comment likes, replies and posting, and
 * an order's detail page. cartLines adds up the server's buynums for one goods, so cart changes
 * are checked relative to their starting value. The server is reset after every test; some tests
 * also reset at their start, and the others rely on the earlier reset or on seeded data.
 */
package jobs.p2.shop

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.shop.OrderConfirmActivity
import com.android.redwine.activitys.shop.OrderDetailActivity
import com.android.redwine.activitys.shop.ShopCarActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.activitys.shop.ShopOrderZanListActivity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.redwine.beans.ShopOrderInfoBean
import host.Host
import jobs.p2.P2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job39GoodsDetailTest {
    @After
    fun seed() = LegacyServer.reset() // the comment posted here

    private fun cartLines(goodsId: String): Int {
        // A response without a data array counts as an empty cart, which gives 0.
        val rows = Goods.api("ShoppingCart", "cart_lists").optJSONArray("data") ?: org.json.JSONArray()
        // Each line matches on goods_id, or on goodsid when goods_id is absent, and the counts are
        // summed: two lines for goods "3" with 1 and 2 give 3.
        return (0 until rows.length()).map { rows.getJSONObject(it) }.filter { it.optString("goods_id", it.optString("goodsid")) == goodsId }
            .sumOf { it.getInt("buynums") }
    }

    @Test
    fun `the goods page shows the goods, and the joint-buy button puts a plain goods in the cart and opens the cart`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        // The count before the tap makes the final check relative, whatever the cart already held.
        val before = cartLines("3")
        val page = Goods.goodsPage("3")
        assertTrue(Goods.waitFor(page.window.decorView, "勃艮第霞多丽白葡萄酒2020"))
        // a goods on sale can be bought: 购买 reads on the working button's red
        val buy = page.findViewById<TextView>(R.id.btn_buy)
        // The pixel is sampled at the horizontal centre, 2 pixels from the top, and must be the
        // expected red; the text must meet the 4.5:1 contrast ratio that WCAG sets for normal
        // text.
        assertTrue(Goods.shown(page), Host.pixel(buy, buy.width / 2, 2) == 0xFFB4282D.toInt() && Host.textContrast(buy, 2) >= 4.5)
        // the hot goods' pictures, once loaded, keep the size the layout gives them: the goods' details are not pushed a screen down
        val hot = page.findViewById<LinearLayout>(R.id.hot_shop)
        assertTrue(Host.idleUntil { hot.childCount > 0 && hot.getChildAt(0).findViewById<ImageView>(R.id.id_0x7f090367).drawable is BitmapDrawable })
        Host.idle(100)
        // The hot section must stay under half the window's height.
        assertTrue("${hot.height}", hot.height < page.window.decorView.height / 2)
        // a finger on a hot goods opens that goods' page
        val first = hot.getChildAt(0).findViewById<TextView>(R.id.id_0x7f090a01).text.toString()
        Host.tap(hot.getChildAt(0).findViewById(R.id.id_0x7f090367))
        assertEquals(first, (Goods.next().getSerializableExtra("infoBean") as ShopOrderInfoBean).goodsname)
        Host.tap(page.findViewById(R.id.btn_joint))
        // The cart page is started only after the add completes, so the test waits for an intent
        // naming ShopCarActivity.
        assertTrue(Host.idleUntil { Host.nextIntent()?.component?.className == ShopCarActivity::class.java.name })
        // Exactly one more unit of goods 3 must be on the server.
        assertEquals(before + 1, cartLines("3"))
    }

    @Test
    fun `on a group-buy goods the joint-buy button goes to the order form at the group price`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        val page = Goods.goodsPage("9")
        assertTrue(Goods.waitFor(page.window.decorView, "拼团·新西兰长相思"))
        Host.tap(page.findViewById(R.id.btn_joint))
        var next: Intent? = null
        // The first non-null intent seen is stored in next, so the checks below read that same
        // intent.
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(OrderConfirmActivity::class.java.name, next!!.component!!.className)
        // With a default of false, a missing isfight extra fails this check.
        assertTrue(next!!.getBooleanExtra("isfight", false))
    }

    @Test
    fun `the like button likes the goods, and the count after the likers' avatars opens the goods' likers list`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        // This test signs in as another user, and the seeded like count of 1 is checked against
        // that user's view.
        P2.signIn("13800000002")
        val page = Goods.goodsPage("2")
        assertTrue(Goods.waitFor(page.window.decorView, "贺兰晴雪加贝兰干红2018"))
        // the sale's countdown reads on one line
        val timer = page.findViewById<View>(R.id.timerView)
        // The countdown texts, joined, must match a pattern such as 离结束3天04:05:06. A height below
        // twice that of tv_leftday means the countdown fits on one line.
        assertTrue(Host.texts(timer).toString(), Regex("离结束\\d+天\\d\\d:\\d\\d:\\d\\d").matches(Host.texts(timer).joinToString(""))
            && timer.height < 2 * page.findViewById<View>(R.id.tv_leftday).height)
        val like = page.findViewById<TextView>(R.id.tv_like)
        assertTrue(Goods.shown(page), Host.idleUntil { like.text.toString() == "1" })
        val heart = { Host.pixel(page.findViewById(R.id.iv_like)) }
        assertEquals("a goods not liked shows a grey like", 0xFFCCCCCC.toInt(), heart())
        // The tap goes to the view with this generated id, not to the iv_like image whose colour
        // is read.
        Host.tap(page.findViewById(R.id.id_0x7f0904de))
        assertTrue(Goods.shown(page), Host.idleUntil { like.text.toString() == "2" })
        assertEquals("the liked goods' like turns red", 0xFFB4282D.toInt(), heart())
        val persons = page.findViewById<LinearLayout>(R.id.ll_persons)
        var count: View? = null
        // The count is the visible TextView reading "1" inside the avatars row, and it is captured
        // for the tap below.
        assertTrue(Host.idleUntil { Host.find(persons) { it is TextView && it.isShown && it.text.toString() == "1" }?.also { count = it } != null })
        Host.tap(count!!)
        val likers = Host.start<ShopOrderZanListActivity>(Goods.next())
        assertTrue(Goods.shown(likers), Goods.waitFor(likers.window.decorView, "品酒师小王"))
        assertTrue(Goods.shown(likers), "文本" !in Goods.shown(likers) && P2.onTop(likers, R.id.toolbar))
    }

    /** The row of goods 1's comment 包装很好，发货快 on a newly opened goods page, once a finger on 查看评论 shows it. */
    private fun commentRow(): View {
        // Each call opens a new goods page, so a second call shows what the server kept.
        val page = Goods.goodsPage("1")
        assertTrue(Goods.waitFor(page.window.decorView, "拉菲古堡干红2015 单支"))
        Host.tap(page.findViewById(R.id.look_comment))
        var comment: View? = null
        assertTrue(Goods.shown(page), Host.idleUntil {
            // Only a visible TextView with exactly this text counts as the comment.
            Host.find(page.window.decorView) { it is TextView && it.isShown && it.text.toString() == "包装很好，发货快" }?.also { comment = it } != null })
        var row: View = comment!!
        // The loop climbs from the comment's text to its ll_out ancestor, which is the whole row.
        while (row.id != R.id.ll_out) row = row.parent as View
        return row
    }

    @Test
    fun `the goods page's comments read as rows, a finger likes one and it stays liked, and a finger on one answers it`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val row = commentRow()
        assertTrue(Goods.shown(row), listOf("文本", "名称", "日期").none { it in Host.texts(row) })
        // the comment's like, grey until a finger likes it, then red with its count 1, and so again when the page is opened anew
        val mark = { likes: TextView -> Host.pixel(likes, likes.width - likes.paddingRight - likes.compoundDrawables[2].bounds.width() / 2, likes.height / 2) }
        val likes = row.findViewById<TextView>(R.id.tv_louhuifu)
        assertEquals(0xFFCCCCCC.toInt(), mark(likes))
        Host.tap(likes)
        // Both the colour and the count must change before the test goes on.
        assertTrue(likes.text.toString(), Host.idleUntil { mark(likes) == 0xFFB4282D.toInt() && likes.text.toString() == "1" })
        Host.tap(row)
        // A tap on the row opens a dialog; its visible EditText is the reply field.
        val reply = Host.find(Host.latestDialog()!!.window!!.decorView) { it is android.widget.EditText && it.isShown } as TextView
        assertTrue(reply.hint.toString(), reply.hint.startsWith("回复:"))
        // A new page from commentRow must still show the like, count 1 and red, as read from the
        // server.
        val again = commentRow().findViewById<TextView>(R.id.tv_louhuifu)
        assertTrue(again.text.toString(), again.text.toString() == "1" && mark(again) == 0xFFB4282D.toInt())
    }

    @Test
    fun `a comment a finger posts on the goods page shows among its comments, and the wait for it closes`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Goods.goodsPage("1")
        assertTrue(Goods.waitFor(page.window.decorView, "拉菲古堡干红2015 单支"))
        Host.tap(page.findViewById(R.id.look_comment))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "包装很好，发货快"))
        // btn_comment opens the comment dialog, which holds the text field and its confirm button.
        Host.tap(page.findViewById(R.id.btn_comment))
        val box = Host.latestDialog()!!
        box.findViewById<EditText>(R.id.amv_mivcd_et_comment).setText("年份很好，值得收藏")
        Host.tap(box.findViewById(R.id.amv_mivcd_tv_ok))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "年份很好，值得收藏"))
        // A dialog that is null or no longer showing both count as closed, because the check
        // compares with != true.
        assertTrue(Host.idleUntil { Host.latestDialog()?.isShowing != true })
    }

    @Test
    fun `an order's detail page shows its freight and the service time`() {
        LegacyServer.ensureStarted()
        P2.signIn()
        // placeOrder returns the new order's number, which is used to find its row in the order
        // list.
        val no = Goods.placeOrder("3")
        var row = Goods.orderRow(Goods.orderList(1), no)
        // The loop climbs to the list's direct child, so the tap lands on the list item itself.
        while (row.parent !is android.widget.AbsListView) row = row.parent as View
        Host.tap(row)
        val detail = Host.start<OrderDetailActivity>(Goods.next())
        assertTrue(Goods.shown(detail), Goods.waitFor(detail.window.decorView, "运费:￥15.0"))
        assertTrue(Goods.shown(detail), "服务时间:每天 9:00-21:00" in Goods.shown(detail))
    }
}
