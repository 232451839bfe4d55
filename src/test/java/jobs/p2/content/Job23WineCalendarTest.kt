package jobs.p2.content

import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.TimeChangedService
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.WineCalendarActivity
import com.android.redwine.beans.WineCalendarInfoBean
import host.Host
import jobs.p2.P2
import stubs.server.legacy.LegacyServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 23: the home tab's "日历" opens the wine calendar of today; the "drink today?" vote counts on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job23WineCalendarTest {
    private val voteYes = 2131296514
    private val hint = 2131299309
    private val yesCount = 2131299310
    private val scroll = 2131298069
    private val notice = 2131296443
    private val voteNo = 2131296385
    private val backToday = 2131296418
    private val about = 2131296509

    @Test
    fun `the calendar shows today and takes one vote`() {
        LegacyServer.reset()
        val main = P2.toMain()
        P2.signIn()
        val rili = Host.find(main.window.decorView) { it.id == R.id.ll_rili }!!
        // the calendar row shows today's day and whether it suits wine
        assertTrue(Host.texts(rili).toString(), Host.idleUntil { Host.texts(rili).any { it.endsWith(" Day") } && "此刻" in Host.texts(rili).toString() })
        Host.tap(rili)
        val calendar = P2.next<WineCalendarActivity>()
        assertTrue(Host.idleUntil { calendar.findViewById<View>(scroll).visibility == View.VISIBLE })
        val today = java.time.LocalDate.now()
        assertTrue(Host.texts(calendar.window.decorView).toString(), Host.texts(calendar.window.decorView).any { it.contains("${today.dayOfMonth}") })
        // the toolbar stands first, no placeholder shows, and a finger reaches the week's days under the day's clock
        assertTrue(P2.onTop(calendar, 2131298262) && "文本" !in Host.texts(calendar.window.decorView))
        val week = calendar.findViewById<android.view.ViewGroup>(2131297679)
        Host.tap(week.getChildAt(0))
        // the chosen day's mark is red, another day's mark shows its own kind
        fun mark(day: Int) = Host.pixel(Host.find(week.getChildAt(day)) { it is android.widget.ImageView }!!)
        assertTrue(mark(0) == 0xFFB4282D.toInt() && mark(1) != mark(0))

        // 今天, 提醒, 说明, 赞 and 踩 each carry their word on their ground (not one colour across their middle); 赞 and 踩 differ before a vote
        fun drawn(v: View) = android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) }
        fun ground(v: View) = Host.pixel(v, v.width / 2, 2)
        val (back, remind, yes, no) = listOf(backToday, notice, voteYes, voteNo).map { calendar.findViewById<View>(it) }
        assertTrue(listOf(back, remind, calendar.findViewById(about), yes, no).all { v -> (0 until v.width).any { Host.pixel(v, it, v.height / 2) != ground(v) } })
        assertTrue(!drawn(yes).sameAs(drawn(no)))
        assertTrue(Host.idleUntil { yes.isClickable })
        Host.tap(yes)
        assertTrue(Host.idleUntil { calendar.findViewById<TextView>(hint).text.toString() == "问题投票统计结果" })
        assertEquals("1", calendar.findViewById<TextView>(yesCount).text.toString())
        val again = Mine.server("User", "getUserClickBio", "uid" to "1", "days" to today.toString())
        assertEquals(2, again.status)
        // 今天 red while today is chosen, grey on another day, red again once tapped
        assertEquals(0xFFB4282D.toInt(), ground(back))
        Host.tap(week.getChildAt(1))
        assertEquals(0xFFCCCCCC.toInt(), ground(back))
        Host.tap(back)
        assertEquals(0xFFB4282D.toInt(), ground(back))

        // the reminder switch starts the reminder service, which finds today's 12:00 and 18:00 slots to remind of
        assertEquals(0xFFCCCCCC.toInt(), ground(remind)) // the reminder shows off, then on
        Host.tap(remind)
        assertEquals(0xFFB4282D.toInt(), ground(remind))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TimeChangedService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(TimeChangedService::class.java, started).create().get()
        fun slot(name: String) = TimeChangedService::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(service) as WineCalendarInfoBean?
        slot("getData")
        assertEquals(listOf(3, 4), listOf(slot("get12Info")!!.getsTime(), slot("get18Info")!!.getsTime()))
        assertEquals(today.toString(), slot("get18Info")!!.create_time)
    }
}
