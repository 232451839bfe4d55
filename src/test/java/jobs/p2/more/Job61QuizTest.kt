package jobs.p2.more

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.discovery.QuestionDetailsActivity
import com.android.redwine.activitys.discovery.QuestionListActivity
import com.android.redwine.ui.RoundCornerImageView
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

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job61QuizTest {
    @Test
    fun `a quiz set taken as a test scores the share of right answers, a wrong answer failing it and a retake all right passing`() {
        LegacyServer.reset()
        P2.signIn()
        // the quiz list as the program's push of type 5 opens it
        val quizzes = Host.start<QuestionListActivity>(Intent(RuntimeEnvironment.getApplication(), QuestionListActivity::class.java))
        Host.idleUntil { Host.find(quizzes.window.decorView) { it is RoundCornerImageView && it.hasOnClickListeners() } != null }
        assertTrue(P2.onTop(quizzes, R.id.toolbar))
        // the head's tabs read 答题 and 测试, and a finger switches the list
        More.shows(quizzes, "答题", "测试")
        assertTrue(More.texts(quizzes).toString(), "文本" !in More.texts(quizzes))
        val list = quizzes.findViewById<android.widget.ListView>(R.id.questionList)
        val quizList = list.adapter
        Host.tap(quizzes.findViewById(R.id.btn_zhcc))
        assertTrue(list.adapter !== quizList)
        Host.tap(quizzes.findViewById(R.id.btn_zhdt))
        Host.tap(Host.find(quizzes.window.decorView) { it is RoundCornerImageView && it.hasOnClickListeners() }!!)
        val quiz = More.next()
        assertEquals(QuestionDetailsActivity::class.java, quiz.javaClass)
        // 开始测试 takes effect once the questions are in: a person waits for the first one to show
        More.shows(quiz, "贺兰山东麓位于哪个省区？")
        // 开始测试 and 测试中 are pictures with their words: the start red, the started state pale where the start was
        val start = quiz.findViewById<View>(R.id.btn_start)
        assertEquals(0xFFB4282D.toInt(), Host.pixel(start, 4, 4))
        Host.tap(start)
        val started = quiz.findViewById<View>(R.id.iv_could)
        assertTrue(start.visibility == View.GONE && started.isShown && Host.pixel(started, 4, 4) == 0xFFF0D4D5.toInt())
        More.shows(quiz, "贺兰山东麓位于哪个省区？", "A.宁夏", "B.新疆")
        assertTrue(More.texts(quiz).toString(), listOf("文本", "标题", "日期").none { it in More.texts(quiz) })
        Host.tap(quiz.findViewById(R.id.btn_b))
        More.shows(quiz, "测试结果：未通过", "得分:0分", "重新测试")

        Host.tap(quiz.findViewById(R.id.btn_next))
        Host.tap(quiz.findViewById(R.id.btn_a))
        More.shows(quiz, "测试结果：通过", "得分:100分")
        assertTrue("the server logs the right answer as right", Host.idleUntil { "\"right\":1" in LegacyServer.rows("quiz_logs") })

        // 每日一练 runs against the clock: once its countdown ticks after the start, the seconds (white while over 10) read on
        // the timer row's ground, and so do 剩余时间: and 秒
        Host.tap(quizzes.window.decorView, "每日一练")
        val daily = More.next()
        More.shows(daily, "黑皮诺的故乡是？")
        Host.tap(daily.findViewById(R.id.btn_start))
        val seconds = daily.findViewById<TextView>(R.id.tv_seconds)
        val digits = { (seconds.text as? Spanned)?.getSpans(0, seconds.length(), ForegroundColorSpan::class.java)?.firstOrNull()?.foregroundColor }
        assertTrue(Host.idleUntil { digits() != null })
        val ground = Host.pixel(daily.window.decorView, Host.x(seconds) + seconds.layout.getPrimaryHorizontal(seconds.text.indexOf(':') + 1).toInt() + 1, Host.y(seconds) + 1)
        assertTrue(listOf(digits()!! or 0xFF000000.toInt(), seconds.currentTextColor).all { ColorUtils.calculateContrast(it, ground) >= 4.5 })
        // one countdown runs after the start (the one the load began is not left ticking beside it): a second takes one off
        val left = { seconds.text.filter { it.isDigit() }.toString().toInt() }
        val before = left().also { Host.idle(1000) }
        assertEquals(before - 1, left())
    }
}
