package jobs.p2.shop

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.wineparty.BookWineryDetailsActivity
import com.android.redwine.activitys.wineparty.JoinPartyActivity
import com.android.redwine.activitys.wineparty.PartyOrderDetailsActivity
import com.android.redwine.activitys.wineparty.PayActivity
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity
import com.android.redwine.activitys.wineparty.WinepartyProblemActivity
import com.android.redwine.activitys.wineparty.WineryBookListActivity
import com.android.redwine.beans.WinePartyInfoBean
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job48PartySignUpTest {
    /** The sign-up form the party page's 报名 opens for party [id] with its first ticket chosen, the user's phone bound;
     *  [sheet] is done on the ticket sheet first. */
    private fun signUpForm(id: Int, title: String, sheet: (View) -> Unit = {}): JoinPartyActivity {
        stubs.server.legacy.LegacyServer.reset()
        P2.signIn()
        val page = Host.start<WinePartyDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WinePartyDetailsActivity::class.java)
            .putExtra("infoBean", WinePartyInfoBean().apply { this.id = id; this.title = title }))
        val bm = page.findViewById<TextView>(R.id.btn_bm)
        // the layout's own 报名 stands until the details come: wait for what only they fill
        val persons = page.findViewById<TextView>(R.id.tv_persons)
        assertTrue(Goods.shown(page), Host.idleUntil { persons.text.isNotEmpty() && bm.text.toString() == "报名" })
        Host.tap(bm)
        sheet(Host.latestDialog()!!.window!!.decorView)
        Host.tap(Host.latestDialog()!!.findViewById(R.id.ok_btn))
        return Host.start(Goods.next().also { assertEquals(JoinPartyActivity::class.java.name, it.component!!.className) })
    }

    /** Answers every fill-in question of [form] with "[title] answer" and submits. */
    private fun submit(form: JoinPartyActivity) {
        val content = form.findViewById<View>(R.id.ll_content)
        generateSequence { Host.find(content) { it is EditText && it.text.isEmpty() } as EditText? }.take(10)
            .forEach { it.setText("${it.tag}答") }
        assertTrue(Goods.shown(form), P2.onTop(form, R.id.tool_bar) && listOf("文本", "标题").none { it in Host.texts(form.window.decorView) })
        Host.tap(form.findViewById(R.id.btn_submit))
    }

    /** The colour of the mark beside answer [text] on [page]. */
    private fun mark(page: android.app.Activity, text: String) =
        Host.pixel((Host.find(page.window.decorView) { it is TextView && it.text.toString() == text }!!.parent as View).findViewById(R.id.iv_answer))

    @Test
    fun `signing up for a paid party places an unpaid party order and opens the payment, which ends unpaid`() {
        val form = signUpForm(1, "上海春季葡萄酒品鉴会") { sheet ->
            // the sheet's own ground lies under its total, not the page's 收藏/评论 through a clear window
            val total = sheet.findViewById<TextView>(R.id.tv_price)
            val behind = Host.pixel(sheet, Host.x(total) + 1, Host.y(total) + 1)
            assertTrue("${total.text}", android.graphics.Color.alpha(behind) == 255 && androidx.core.graphics.ColorUtils.calculateContrast(total.currentTextColor, behind) >= 4.5)
            // a finger chooses the VIP ticket and takes it back: chosen, its white words read on red; unchosen, on another ground
            val vip = Host.find(sheet) { it is TextView && it.text.toString() == "VIP票" } as TextView
            Host.tap(vip)
            val chosen = Host.pixel(vip, vip.width / 2, 2)
            assertTrue("${Host.textContrast(vip, 2)}", chosen == 0xFFB4282D.toInt() && Host.textContrast(vip, 2) >= 3)
            Host.tap(vip)
            assertTrue("${Host.textContrast(vip, 2)}", Host.pixel(vip, vip.width / 2, 2) != chosen && Host.textContrast(vip, 2) >= 3)
        }
        assertTrue(Goods.shown(form), "普通票;" in Goods.shown(form) && "￥198" in Goods.shown(form))
        submit(form)
        val pay = Host.start<PayActivity>(Goods.next())
        assertEquals(198.0, pay.intent.getDoubleExtra("fee", 0.0), 0.001)
        val order = Goods.api("Wineparty", "getorderdetail", "orderid" to "${pay.intent.getIntExtra("orderid", 0)}").getJSONObject("data")
        assertEquals("1", order.getString("partyid"))
        assertTrue(order.toString(), "您的职业答" in order.toString())
        Host.tap(pay.findViewById(R.id.btn_pay))
        assertTrue(Host.idleUntil { "未支付" in pay.findViewById<TextView>(R.id.tv_result).text })
    }

    @Test
    fun `a free party's sign-up opens its party order, with its answers page and the user's winery bookings`() {
        val form = signUpForm(2, "宁夏酒庄游学之旅")
        // a finger takes 1人, then 2人, and ticks two places: a chosen answer's mark shows red, the one let go grey
        listOf("1人", "2人", "酿酒车间", "葡萄园").forEach { Host.tap(form.window.decorView, it) }
        assertEquals(listOf(0xFFB4282D, 0xFFCCCCCC, 0xFFB4282D).map { it.toInt() }, listOf("2人", "1人", "葡萄园").map { mark(form, it) })
        submit(form)
        val detail = Host.start<PartyOrderDetailsActivity>(Goods.next())
        assertTrue(Goods.shown(detail), Goods.waitFor(detail.window.decorView, "宁夏酒庄游学之旅"))
        assertTrue(Goods.shown(detail), P2.onTop(detail, R.id.tool_bar) && listOf("文本", "标题", "时间").none { it in Host.texts(detail.window.decorView) })
        Host.tap(detail.findViewById(R.id.ll_infos))
        val problem = Host.start<WinepartyProblemActivity>(Goods.next().also { assertEquals(WinepartyProblemActivity::class.java.name, it.component!!.className) })
        assertTrue(P2.onTop(problem, R.id.tool_bar))
        assertEquals(listOf(0xFFB4282D, 0xFFCCCCCC, 0xFFB4282D, 0xFFCCCCCC).map { it.toInt() }, listOf("2人", "3人", "酿酒车间", "橡木桶窖").map { mark(problem, it) })
        // the order page's 约见酒庄 lists the user's winery bookings; one opens with its date and time
        Host.tap(detail.findViewById(R.id.tool_bar), "约见酒庄")
        val books = Host.start<WineryBookListActivity>(Goods.next())
        assertTrue(P2.onTop(books, R.id.tool_bar))
        val list = books.findViewById<ListView>(R.id.id_0x7f0905c7)
        assertTrue(Goods.shown(books), Host.idleUntil { list.childCount > 0 && "贺兰晴雪 10:00" in Goods.shown(list) })
        Host.tap(list.getChildAt(0))
        val book = Host.start<BookWineryDetailsActivity>(Goods.next())
        assertTrue(Goods.shown(book), Goods.waitFor(book.window.decorView, "贺兰晴雪酒庄参观") && P2.onTop(book, R.id.tool_bar))
    }
}
