package jobs.p2.content

import android.view.View
import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.FansOrAttesListActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 33: the mine tab's follows and fans lists; a row's button unfollows the user on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job33FollowsFansTest {
    private fun follows() = Mine.server("User", "getAttentionList", "uid" to "1", "show_uid" to "1").obj.getJSONArray("data").toString()

    @Test
    fun `my follows and my fans are listed, and a follow is undone from its row`() {
        val main = Mine.open()
        val fansPage = Mine.tap<FansOrAttesListActivity>(main, R.id.ll_fans)
        assertTrue(jobs.p2.P2.onTop(fansPage, R.id.toolbar)) // the toolbar above the list
        val fans = fansPage.findViewById<ListView>(R.id.lv)
        val fanRows = Mine.rows(fans, 2)
        assertEquals(2, fanRows.size)
        assertTrue(fanRows.toString(), fanRows.any { it.contains("葡萄园张三") } && fanRows.any { it.contains("小酌一杯") })

        val list = Mine.tap<FansOrAttesListActivity>(main, R.id.ll_gz).findViewById<ListView>(R.id.lv)
        val rows = Mine.rows(list, 2)
        assertEquals(2, rows.size)
        val li = rows.indexOfFirst { it.contains("酒庄老李") }
        assertTrue(rows.toString(), li >= 0 && rows.any { it.contains("葡萄园张三") })
        assertTrue(follows().contains("\"uid\":\"2\""))
        assertTrue(rows.toString(), rows.none { "文本" in it }) // the rows show no placeholder
        Host.tap(list.getChildAt(li).findViewById<View>(R.id.tv_guanzhu))
        assertTrue(Host.idleUntil { !follows().contains("\"uid\":\"2\"") })
        assertFalse(follows().contains("\"uid\":\"2\""))
        assertTrue(follows().contains("\"uid\":\"3\""))
    }
}
