package jobs.p2.more

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.xuetang.NewExamimeTestActivity
import com.android.redwine.activitys.xuetang.SpecialTestActivity
import host.Host
import jobs.p2.P2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job60SchoolTestsTest {
    @After
    fun seed() = LegacyServer.reset()

    @Test
    fun `the school's test tab opens the special tests, listed by kind from the server`() {
        val school = More.open(More.main(), R.id.ll_invite)
        More.shows(school, "测试")
        school.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, false)
        Host.idleUntil { school.findViewById<View>(R.id.ll_zxtest)?.isShown == true }
        More.shows(school, "共3题  约需600分钟")
        assertTrue(More.texts(school).toString(), listOf("文本", "标题", "右").none { it in More.texts(school) })
        Host.tap(school.findViewById(R.id.ll_zxtest))
        val special = More.next()
        assertEquals(SpecialTestActivity::class.java, special.javaClass)
        More.shows(special, "葡萄酒基础测试", "产区专项测试")
        // the tests by chapter list every book's chapters
        assertTrue(More.texts(special).toString(), P2.onTop(special, R.id.tool_bar) && "文本" !in More.texts(special))
        Host.tap(special.findViewById(R.id.tv_zhangjie))
        val chapters = More.next()
        More.shows(chapters, "第一章 什么是葡萄酒", "第二章 葡萄品种")
        assertTrue(P2.onTop(chapters, R.id.tool_bar))
        // a chapter's exam counts its time down on one line (600 minutes: 9:59:59 after the first second)
        More.tap(chapters, "第一章 什么是葡萄酒")
        val exam = More.next()
        val timer = exam.findViewById<View>(R.id.id_0x7f0907c8)
        val shown = { Host.texts(timer).joinToString("") }
        assertTrue(shown(), Host.idleUntil { Regex("9:59:\\d\\d").matches(shown()) } && timer.height < 2 * timer.findViewById<View>(R.id.util_timer_sec_unit).height)
        // the exam has its toolbar on top and no placeholder; a right answer tapped counts as right
        assertTrue(More.texts(exam).toString(), P2.onTop(exam, R.id.id_0x7f0907d6) && "文本" !in More.texts(exam))
        Host.tap(exam.window.decorView, "红葡萄")
        assertTrue(More.texts(exam).toString(), Host.idleUntil { exam.findViewById<TextView>(R.id.id_0x7f090895).text.toString() == "1" })
        // the answer card (its handle, the count's row, opens it): the right answer, the current question and one not reached
        // each look their own, their numbers readable
        Host.tap(exam.findViewById(R.id.id_0x7f090453))
        val card = { i: Int -> Host.pixel(exam.findViewById(listOf(R.id.id_0x7f09031a, R.id.id_0x7f09031b, R.id.id_0x7f09031c)[i])) }
        val number = { i: Int -> exam.findViewById<TextView>(listOf(R.id.id_0x7f0907fa, R.id.id_0x7f0907fb, R.id.id_0x7f0907fc)[i]) }
        assertTrue(Host.idleUntil { setOf(card(0), card(1), card(2)).size == 3 } && (0..2).all { ColorUtils.calculateContrast(number(it).currentTextColor, card(it)) >= 4.5 })
        val seen = (0..2).map(card)
        // another chapter's test is that chapter's exam; its wrong answer, handed in, is listed under 查看错题 (错题本)
        Host.returnTo(chapters)
        Host.tap(chapters.window.decorView, "第一章 法国")
        val france = More.next()
        More.shows(france, "产区专项测试", "勃艮第")
        Host.tap(france.findViewById(R.id.id_0x7f090453))
        Host.tap(france.window.decorView, "勃艮第")
        val wrong = france.findViewById<View>(R.id.id_0x7f09031a)
        assertTrue(Host.idleUntil { Host.pixel(wrong) !in seen } && ColorUtils.calculateContrast(number(0).currentTextColor, Host.pixel(wrong)) >= 4.5) // the wrong answer's own look
        assertTrue(Host.idleUntil { Host.latestDialog()?.let { "我要交卷" in Host.texts(it.window!!.decorView) } == true })
        Host.tap(Host.latestDialog()!!.window!!.decorView, "我要交卷")
        Host.tap(More.next().findViewById(R.id.ll_look))
        More.shows(More.next(), "错题本", "单选题 1855分级针对哪个产区？")

        // a practice by kind: the toolbar on top, the question filling the page, answers scored as a finger taps them
        Host.returnTo(special)
        Host.tap(special.window.decorView, "葡萄酒基础测试")
        val practice = More.next()
        assertEquals(NewExamimeTestActivity::class.java, practice.javaClass)
        More.shows(practice, "红葡萄", "白葡萄")
        val pager = practice.findViewById<ViewPager>(R.id.vp)
        assertTrue(More.texts(practice).toString(), P2.onTop(practice, R.id.tool_bar) && pager.height > practice.window.decorView.height / 2 && "文本" !in More.texts(practice))
        Host.tap(practice.window.decorView, "红葡萄")
        assertTrue(Host.idleUntil { practice.findViewById<TextView>(R.id.tv_duiti).text.toString() == "1" && pager.currentItem == 1 })
        Host.idleUntil { pager.computeScroll(); pager.scrollX == pager.width } // the pager's frames (the host draws none) bring the next question
        Host.tap(practice.window.decorView, "意大利")
        assertTrue(Host.idleUntil { practice.findViewById<TextView>(R.id.tv_cuoti).text.toString() == "1" })
        More.shows(practice, "答对", "答错", "香槟是法国产区。")
        // a wrong answer's 写评论 and then 回复 on that comment: both show in the question's list, read as a comment and its reply
        Host.tap(practice.window.decorView, "写评论")
        val write = { text: String -> Host.latestDialog()!!.window!!.decorView.let { it.findViewById<EditText>(R.id.amv_mivcd_et_comment).setText(text); Host.tap(it, "确定") } }
        write("香槟只产自法国")
        val row = { Host.find(practice.window.decorView) { it.id == R.id.ll_huifu && it.isShown && "香槟只产自法国" in Host.texts(it) } }
        assertTrue(More.texts(practice).toString(), Host.idleUntil { row() != null })
        Host.tap(row()!!.findViewById(R.id.iv_huifu))
        write("英国也产起泡酒")
        assertTrue(More.texts(practice).toString(), Host.idleUntil { row()?.let { "英国也产起泡酒" in Host.texts(it.findViewById(R.id.hui_comment_list)) } == true })
        assertTrue(Host.texts(row()!!).toString(), listOf("文本", "评论", "名称", "内容", "日期", "点赞").none { it in Host.texts(row()!!) })
        // 写评论 after that 回复 comments on the question again: stored as a comment of its own, shown as its own row
        Host.tap(practice.window.decorView, "写评论")
        write("起泡酒不都叫香槟")
        val own = { Host.find(practice.window.decorView) { it.id == R.id.ll_huifu && it.isShown && it.findViewById<TextView>(R.id.tv_content).text.toString() == "起泡酒不都叫香槟" } }
        assertTrue(More.texts(practice).toString(), Host.idleUntil { own() != null })
        val stored = P2.stored("comments").single { it.getString("content") == "起泡酒不都叫香槟" }
        assertEquals(stored.toString(), "0" to "", stored.getString("pid") to stored.getString("reply_to"))
        // the question collected is listed in the test tab's 收藏夹 (我的收藏)
        Host.tap(practice.findViewById(R.id.tv_topshoucang))
        assertTrue(Host.idleUntil { practice.findViewById<TextView>(R.id.tv_topshoucang).text.toString() == "已收藏" })
        Host.returnTo(school)
        Host.tap(school.findViewById(R.id.ll_collect))
        More.shows(More.next(), "收藏夹", "单选题 香槟产自哪个国家？")
    }

    @Test
    fun `a last question answered right keeps the exam and the practice at it, its number on the answer card tappable`() {
        val school = More.open(More.main(), R.id.ll_invite)
        school.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, false)
        Host.idleUntil { school.findViewById<View>(R.id.ll_zxtest)?.isShown == true }
        Host.tap(school.findViewById(R.id.ll_zxtest))
        val special = More.next()
        // the one-question chapter exam: the right answer, then that question's number on the card
        Host.tap(special.findViewById(R.id.tv_zhangjie))
        More.tap(More.next(), "第一章 法国")
        val exam = More.next()
        More.shows(exam, "波尔多")
        Host.tap(exam.findViewById(R.id.id_0x7f090453))
        Host.tap(exam.window.decorView, "波尔多")
        assertTrue(Host.idleUntil { exam.findViewById<TextView>(R.id.id_0x7f090895).text.toString() == "1" })
        Host.tap(exam.findViewById(R.id.id_0x7f09031a))
        assertEquals("1/1", exam.findViewById<TextView>(R.id.id_0x7f090809).text.toString())
        assertTrue(Host.idleUntil { Host.dialog("稍等一下") != null })
        Host.tap(Host.dialog("稍等一下")!!.window!!.decorView, "稍等一下")
        // the one-question practice of that kind: the count stays 1/1 and the card's number takes the tap
        Host.returnTo(special)
        Host.tap(special.window.decorView, "产区专项测试")
        val practice = More.next()
        More.shows(practice, "波尔多")
        Host.tap(practice.window.decorView, "波尔多")
        assertTrue(Host.idleUntil { practice.findViewById<TextView>(R.id.tv_duiti).text.toString() == "1" })
        assertEquals("1/1", practice.findViewById<TextView>(R.id.tv_all).text.toString())
        Host.tap(practice.findViewById(R.id.ll_bottom))
        Host.tap(practice.findViewById(R.id.iv_0))
        assertEquals("1/1", practice.findViewById<TextView>(R.id.tv_all).text.toString())
    }
}
