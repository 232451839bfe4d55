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

        val yes = calendar.findViewById<View>(voteYes)
        assertTrue(Host.idleUntil { yes.isClickable })
        Host.tap(yes)
        assertTrue(Host.idleUntil { calendar.findViewById<TextView>(hint).text.toString() == "问题投票统计结果" })
        assertEquals("1", calendar.findViewById<TextView>(yesCount).text.toString())
        val again = Mine.server("User", "getUserClickBio", "uid" to "1", "days" to today.toString())
        assertEquals(2, again.status)

        // the reminder switch starts the reminder service, which finds today's 12:00 and 18:00 slots to remind of
        Host.tap(calendar.findViewById<View>(notice))
        assertEquals(0xFFB4282D.toInt(), Host.pixel(calendar.findViewById(notice))) // the reminder shows on
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TimeChangedService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(TimeChangedService::class.java, started).create().get()
        fun slot(name: String) = TimeChangedService::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(service) as WineCalendarInfoBean?
        slot("getData")
        assertEquals(listOf(3, 4), listOf(slot("get12Info")!!.getsTime(), slot("get18Info")!!.getsTime()))
        assertEquals(today.toString(), slot("get18Info")!!.create_time)
    }
}
