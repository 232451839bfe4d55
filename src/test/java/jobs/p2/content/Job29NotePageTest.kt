package jobs.p2.content

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.PostCommentActivity
import com.android.redwine.activitys.squre.WeiboDetailsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer
import org.robolectric.shadows.ShadowToast

/** Job 29: a tasting note's page, started as the feeds start it, shows the note and takes a comment; another's comment is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job29NotePageTest {
    @Test
    fun `a note's page shows it and takes a comment`() {
        LegacyServer.reset()
        P2.toMain()
        Mine.server("Weibo", "postComment", "weibo_id" to "5", "uid" to "2", "content" to "Too oaky for me") // another's comment
        P2.signIn()
        // the feeds' rows reach this page only through view ids the decompiled lists name by number (not in this build's R)
        val page = Host.start<WeiboDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WeiboDetailsActivity::class.java)
            .putExtra("weiboId", "5").putExtra("isNote", true))
        val comments = page.findViewById<ListView>(R.id.listview)
        assertTrue(Host.idleUntil { Host.texts(page.window.decorView).any { it.contains("柠檬与黄油香气") } })

        // 表情, then its 酒款 tab: a wine face goes into the comment as its picture
        val box = page.findViewById<EditText>(R.id.et_sendmessage)
        Host.tap(page.findViewById(R.id.iv_emoticon))
        Host.tap(page.findViewById(R.id.rb_wine))
        Host.tap(page.findViewById<GridView>(R.id.wine_gridview).getChildAt(0))
        Host.idle(200)
        assertEquals(1, box.text.getSpans(0, box.length(), ImageSpan::class.java).size)
        Host.tap(page.findViewById(R.id.iv_emoticon))
        box.append("See you next time")
        Host.tap(page.findViewById<View>(R.id.btn_send))
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "发布成功" })
        val onServer = Mine.server("Weibo", "getCommentList", "weibo_id" to "5").obj.getJSONArray("data")
        assertEquals(2, onServer.length())
        assertTrue(onServer.toString(), "[酒1]See you next time" in onServer.toString()) // sent with its face's token
        assertTrue(Host.idleUntil { Mine.rows(comments).any { it.contains("See you next time") } })
        assertTrue(Mine.rows(comments).toString(), Mine.rows(comments).none { "文本" in it }) // the comment row shows no placeholder

        // another's comment reported: the toolbar heads the page, each reason a finger's row with its word and its mark
        (0 until comments.childCount).map { comments.getChildAt(it) }.first { r -> Host.texts(r).any { "Too oaky" in it } }.performLongClick()
        Mine.choose("举报")
        val report = P2.next<PostCommentActivity>()
        assertTrue(P2.onTop(report, R.id.toolbar) && Host.texts(report.window.decorView).containsAll(listOf("侵权", "欺诈", "骚扰", "色情", "其他")))
        Host.tap(report.findViewById(R.id.saorao_layout))
        assertTrue(report.findViewById<View>(R.id.saorao_iv).isShown && !report.findViewById<View>(R.id.qita_iv).isShown)
        val menu = report.findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "提交成功" })
        assertTrue(LegacyServer.rows("reports"), "\"reason\":\"骚扰\"" in LegacyServer.rows("reports"))
    }

    @Test
    fun `a reply under a comment is answered from its own line`() {
        LegacyServer.reset()
        P2.toMain()
        P2.signIn()
        val page = Host.start<WeiboDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WeiboDetailsActivity::class.java).putExtra("weiboId", "1"))
        val reply = { Host.find(page.window.decorView) { it.id == R.id.tv_huifu && "欢迎来酒庄品尝" in (it as android.widget.TextView).text.toString() } }
        assertTrue(Host.idleUntil { reply() != null })
        Host.tap(reply()!!)
        Host.latestDialog()!!.window!!.decorView.let { it.findViewById<EditText>(R.id.amv_mivcd_et_comment).setText("周末就去"); Host.tap(it, "确定") }
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "发布成功" })
        assertEquals("2", P2.stored("comments").single { it.getString("content") == "周末就去" }.getString("reply_to"))
    }

    @Test
    fun `a post's picture without a wine opens its share card, each channel in a finger's reach`() {
        LegacyServer.reset()
        P2.toMain()
        val page = Host.start<WeiboDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WeiboDetailsActivity::class.java).putExtra("weiboId", "6"))
        assertTrue(Host.idleUntil { Host.texts(page.window.decorView).any { it.contains("今年的赤霞珠成熟度非常好") } })
        // the page is done once its first comment page is in: that answer sets the list's adapter anew, which drops a tap
        // on its header still under way
        val list = page.findViewById<ListView>(R.id.listview)
        assertTrue(Host.idleUntil { (list.adapter as HeaderViewListAdapter).wrappedAdapter != null })
        Host.tap(page.findViewById(R.id.iv_content))
        assertTrue(Host.idleUntil { Host.dialog("微信好友") != null })
        val card = Host.dialog("微信好友")!!.window!!.decorView
        assertTrue(Host.texts(card).toString(), Host.texts(card).containsAll(listOf("微博", "微信好友", "朋友圈", "QQ")))
        Host.idle(1000) // its fade-in
        assertTrue(listOf(R.id.ll_sf1, R.id.ll_sf2, R.id.ll_sf3, R.id.ll_sf4, R.id.ll_sf5).all { Host.whole(card.findViewById(it)) })
    }
}
