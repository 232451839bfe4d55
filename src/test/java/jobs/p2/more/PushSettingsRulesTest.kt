/*
 * Checks the push-settings screen's mute rows against the local mute table read through
 * WuraoUserSql. Each row swaps a close view for an open view when tapped, and muting stores an
 * entry under the signed-in uid. A reopened screen shows the stored mutes again. While the
 * do-not-disturb row is on, unmuting is refused with a toast and the table is left as it was.
 */
package jobs.p2.more

import android.content.Intent
import android.view.View
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.settings.PushSettingsActivity
import com.android.redwine.sql.WuraoUserSql
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class PushSettingsRulesTest {
    /**
     * Each call starts a new screen, so what it shows comes from the stored state and not from an
     * earlier screen's views.
     */
    private fun open(): PushSettingsActivity = Host.start(Intent(RuntimeEnvironment.getApplication(), PushSettingsActivity::class.java))

    /**
     * A row's state is read from which of its two views is visible: the open view showing means
     * the row is muted.
     */
    private fun shown(screen: PushSettingsActivity, id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun `a muted row is kept for the user and shown muted again, and while do-not-disturb is on no row can be unmuted`() {
        P2.signIn("13800000003") // not uid 1: the mute database outlives one test, and Job64SettingsTest mutes uid 1's likes
        var push = open()
        Host.tap(push.findViewById(R.id.zan_close_notification))
        assertTrue(shown(push, R.id.zan_open_notification))
        // The likes row is stored under the key systemdigg for uid 3.
        assertEquals(listOf("systemdigg"), WuraoUserSql(push).getWuraoUser("3"))

        push = open()
        assertTrue("the muted likes row stays muted", shown(push, R.id.zan_open_notification))
        Host.tap(push.findViewById(R.id.message_wurao_close_notification))
        assertTrue(shown(push, R.id.message_wurao_open_notification))
        Host.tap(push.findViewById(R.id.zan_open_notification))
        assertEquals("请把消息免打扰的设置关闭", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("systemdigg"), WuraoUserSql(push).getWuraoUser("3"))

        Host.tap(push.findViewById(R.id.message_wurao_open_notification))
        Host.tap(push.findViewById(R.id.zan_open_notification))
        assertTrue(shown(push, R.id.zan_close_notification))
        assertEquals(emptyList<String>(), WuraoUserSql(push).getWuraoUser("3"))
        Host.tap(push.findViewById(R.id.notice_close_notification))
        assertTrue("the muted notice row stays muted", shown(open(), R.id.notice_open_notification))
    }

    @Test
    fun `unmuting a row in one account leaves it muted in another account`() {
        P2.signIn("13800000004")
        Host.tap(open().findViewById(R.id.zan_close_notification))
        P2.signIn("13800000002")
        val push = open()
        Host.tap(push.findViewById(R.id.zan_open_notification)) // the row shows muted on this phone: user 2 turns it on
        assertTrue(shown(push, R.id.zan_close_notification))
        assertEquals("user 4's muted likes are kept", listOf("systemdigg"), WuraoUserSql(push).getWuraoUser("4"))

        P2.signIn("13800000004") // the mute database outlives one test: user 4 unmutes again
        val again = open()
        Host.tap(again.findViewById(R.id.zan_close_notification))
        // Ends on the open view being tapped, the step that removed user 3's entry in the other
        // test, so user 4 is not left muted for later runs.
        Host.tap(again.findViewById(R.id.zan_open_notification))
    }
}
