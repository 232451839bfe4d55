/*
 * Sets the logistics flag before the page opens, so its switch starts checked. Tapping the row,
 * not the switch itself, sends a request. The switch and the stored flag change only once the
 * server has answered, which is why each check waits with idleUntil. The recommendation row's
 * starting state is read first and is then expected to flip, with the server's recommendation_push
 * following it.
 */
package jobs.p1.account

import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.NoticeSettingActivity
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 78: 通知设置: a tapped row asks the server, and its switch and stored flag change when the server agrees. */
@RunWith(RobolectricTestRunner::class)
class Job78NoticeSwitchesTest {
    @Test
    fun switchesFollowTheServer() {
        signIn()
        UserPrefs.setPushWlBtn(true)
        val settings = Account.settings()
        Host.tap(settings.findViewById(R.id.wy_as_2))
        val page: NoticeSettingActivity = Host.follow()
        val row = page.findViewById<View>(R.id.wy_ans_6)
        assertEquals("物流消息提醒", row.findViewById<TextView>(R.id.wy_include_activity_ns_0).text.toString())
        val switch = row.findViewById<Switch>(R.id.wy_include_activity_ns_1)
        // The stored flag set above must show as a checked switch.
        assertTrue(switch.isChecked)
        Host.tap(row)
        assertTrue(Host.idleUntil { !switch.isChecked })
        assertFalse(UserPrefs.isPushWlBtn)
        // The server keeps the new state as "0".
        assertEquals("0", Account.profile("is_pushwlbtn"))
        // 个性化推荐 goes to the system config
        val recommend = page.findViewById<View>(R.id.wy_ans_10)
        val before = recommend.findViewById<Switch>(R.id.wy_include_activity_ns_1).isChecked
        Host.tap(recommend)
        assertTrue(Host.idleUntil { recommend.findViewById<Switch>(R.id.wy_include_activity_ns_1).isChecked != before })
        // The expected value follows the starting state. For example, a switch that was on expects
        // "0".
        assertEquals(if (before) "0" else "1", Account.profile("recommendation_push"))
    }
}
