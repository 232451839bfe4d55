package jobs.p2.more

import android.graphics.Rect
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.xuetang.BookInfoActivity
import com.android.redwine.activitys.xuetang.BookZhangjieActivity
import com.android.redwine.activitys.xuetang.XuetangActivity
import host.Host
import jobs.p2.P2
import jobs.p2.content.Mine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job59SchoolBooksTest {
    @Test
    fun `the school lists its books, a book its chapters, and a chapter shows its text and takes likes and replies on its comments`() {
        val main = More.main()
        val comment = Mine.server("Study", "postComment", "dataid" to "1", "ctype" to "0", "recomid" to "", "content" to "第一章讲得很清楚")
            .obj.getJSONObject("data").getString("id")
        val school = More.open(main, R.id.ll_invite)
        assertEquals(XuetangActivity::class.java, school.javaClass)
        More.shows(school, "葡萄酒入门", "世界产区地图")
        assertTrue("the tabs' pager fills the page", school.findViewById<View>(R.id.view_pager).height > school.window.decorView.height / 2)
        // the tabs head the page, each word on one line
        val tabs = school.findViewById<View>(R.id.tabs)
        assertTrue(Host.y(tabs) + tabs.height <= Host.y(school.findViewById(R.id.view_pager)))
        assertEquals(1, (Host.find(tabs) { it is TextView && it.text.toString() == "知识库" } as TextView).lineCount)
        // the 知识库 tab's list fills the page: its second book is seen whole, unscrolled
        Host.tap(school.window.decorView, "知识库")
        val pager = school.findViewById<ViewPager>(R.id.view_pager)
        Host.idleUntil { pager.computeScroll(); pager.scrollX == pager.width } // the pager's frames (the host draws none)
        val shelf = Host.find(school.window.decorView) { it.id == R.id.srl_base_list }!!
        val second = { Host.find(shelf) { it is TextView && it.text.toString() == "世界产区地图" } }
        assertTrue(Host.idleUntil { second() != null })
        assertTrue(Rect().let { second()!!.getGlobalVisibleRect(it) && it.height() == second()!!.height } && shelf.height > school.window.decorView.height / 2)
        // a book's row reads its name first, its subtitle under it
        assertTrue(Host.y(second()!!) < Host.y(Host.find(shelf) { it is TextView && it.text.toString() == "进阶" }!!))
        More.tap(school, "葡萄酒入门") // the book on the 知识库 page, where a finger reaches it
        val book = More.next()
        assertEquals(BookInfoActivity::class.java, book.javaClass)
        assertTrue(P2.onTop(book, R.id.tool_bar))
        More.shows(book, "第一章 什么是葡萄酒", "第二章 葡萄品种")
        // the toolbar names the book, whose name, subtitle and description come before its chapters
        assertEquals("葡萄酒入门", book.findViewById<Toolbar>(R.id.tool_bar).title)
        val y = { text: String -> Host.y(Host.find(book.findViewById(R.id.srollContent)) { it is TextView && it.text.toString() == text }!!) }
        assertTrue(y("葡萄酒入门") < y("初学者") && y("从零开始认识葡萄酒") < y("第一章 什么是葡萄酒"))
        assertTrue("第一章 法国" !in More.texts(book))
        More.tap(book, "第一章 什么是葡萄酒")
        val chapter = More.next()
        assertEquals(BookZhangjieActivity::class.java, chapter.javaClass)
        Host.idleUntil { Host.find(chapter.window.decorView) { it is WebView } != null }
        val page = Host.find(chapter.window.decorView) { it is WebView } as WebView
        Host.idleUntil { shadowOf(page).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("葡萄酒是以葡萄为原料发酵而成的酒精饮料"))

        More.shows(chapter, "第一章讲得很清楚")
        // 写笔记, tapped by a finger, opens the note box
        Host.tap(chapter.window.decorView, "写笔记")
        assertTrue(Host.latestDialog()!!.isShowing && Host.latestDialog()!!.findViewById<View>(R.id.amv_mivcd_et_comment) != null)
        Host.latestDialog()!!.dismiss()
        val list = chapter.findViewById<ListView>(R.id.list_listview)
        assertTrue("the comments have the page under the toolbar", list.height > chapter.window.decorView.height * 3 / 4)
        val like = Host.find(chapter.window.decorView) { it.id == R.id.tv_zan && it.isShown } as TextView
        Host.tap(like)
        assertTrue(Host.idleUntil { "comment:$comment" in LegacyServer.rows("diggs") })
        assertTrue(like.text.toString(), Host.idleUntil { like.text.toString() == "1" }) // once the answer is back
        // a reply shows in its comment's thread
        Host.tap(Host.find(chapter.window.decorView) { it.id == R.id.iv_huifu && it.isShown }!!)
        val box = Host.latestDialog()!!.window!!.decorView
        box.findViewById<EditText>(R.id.amv_mivcd_et_comment).setText("我也觉得")
        Host.tap(box, "确定")
        // the comment's row in the notes list, where its replies show (the header's 精华 copy of a liked comment shows none)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getPositionForView(it) >= list.headerViewsCount }
            .map { Host.texts(it) }.firstOrNull { "第一章讲得很清楚" in it }.orEmpty() }
        assertTrue(row().toString(), Host.idleUntil { "我也觉得" in row() })
        assertTrue(row().toString(), listOf("文本", "评论", "名称", "内容", "日期", "点赞").none { it in row() })
        // the toolbar's back arrow, tapped by a finger, closes the chapter
        Host.tap(Host.find(chapter.findViewById(R.id.toolbar)) { it is ImageButton }!!)
        assertTrue(chapter.isFinishing)
        // the liked comment heads the chapter as its best note next time, read as a comment with 精华 and 回复
        Host.returnTo(book)
        Host.tap(book.window.decorView, "第一章 什么是葡萄酒")
        val again = More.next()
        More.shows(again, "精华", "回复")
        assertTrue(More.texts(again).toString(), "文本" !in More.texts(again))
        Host.tap(again.window.decorView, "回复")
        assertTrue(Host.latestDialog()!!.isShowing && Host.latestDialog()!!.window!!.decorView !== box && Host.latestDialog()!!.findViewById<View>(R.id.amv_mivcd_et_comment) != null)
    }
}
