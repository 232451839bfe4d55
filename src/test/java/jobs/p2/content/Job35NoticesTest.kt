/*
 * Checks the home tab's notice list end to end against the stub server: signing in, opening the
 * message screen, reading its two rows, then tapping each one. The welcome notice must hand its
 * NoticeBean to ShowNoticeActivity, and showing that screen must flip the notice's read flag on
 * the server. The party notice must open WinePartyDetailsActivity.
 */
package jobs.p2.content

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.message.MessageActivity
import com.android.redwine.activitys.message.ShowNoticeActivity
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity
import com.android.redwine.beans.NoticeBean
import host.Host
import jobs.p2.P2
import stubs.server.legacy.LegacyServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 35: the home tab's message icon lists the system notices; a notice opens its text, a party notice opens the party. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job35NoticesTest {
    /**
     * Asks the stub server for user 1's notices the same way the program does. `single` throws
     * when no entry, or more than one, has this id, so a missing or duplicated notice fails the
     * test instead of reading as unread.
     */
    private fun read(id: String): Boolean {
        val data = Mine.server("User", "getMultipleList", "uid" to "1").obj.getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it) }.single { it.getString("id") == id }.getInt("isread") == 1
    }

    @Test
    fun `notices are listed by kind and open their page`() {
        // Resetting first means each run starts from the stub server's initial notices and read
        // flags.
        LegacyServer.reset()
        val main = P2.toMain()
        P2.signIn()
        Host.tap(main.findViewById<View>(R.id.fl_message))
        val screen = P2.next<MessageActivity>()
        val list = Host.find(screen.findViewById<ViewGroup>(R.id.contentPanel)) { it is ListView } as ListView
        // rows() waits for at least two adapter rows and lays the list out, so each index found
        // below is also a child position for getChildAt.
        val rows = Mine.rows(list, 2)
        assertEquals(2, rows.size)
        val welcome = rows.indexOfFirst { it.contains("系统通知") && it.contains("欢迎来到红酒世界") }
        val party = rows.indexOfFirst { it.contains("酒会精选") && it.contains("品鉴会报名开启") }
        assertTrue(rows.toString(), welcome >= 0 && party >= 0)

        assertTrue(!read("1"))
        Host.tap(list.getChildAt(welcome))
        val shown = P2.nextIntent()!!
        assertEquals(ShowNoticeActivity::class.java.name, shown.component!!.className)
        assertEquals("1", (shown.getSerializableExtra("noticeBean") as NoticeBean).id)
        // P2.nextIntent only captures the intent, so the screen is started here by hand. Its read
        // flag changes only once that screen's own call reaches the server, hence the polling.
        Host.start<ShowNoticeActivity>(shown)
        assertTrue(Host.idleUntil { read("1") })

        Host.tap(list.getChildAt(party))
        assertEquals(WinePartyDetailsActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
