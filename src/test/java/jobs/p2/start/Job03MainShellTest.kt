/*
 * Drives program 2's main screen under Robolectric through its four bottom tabs and then through
 * push messages. tab() reads which tab box is checked and which fragment is visible, tap() changes
 * tabs, and push() feeds a JSON message to GeTuiPushReceiver as a pushed intent would. The steps
 * depend on their order. The fourth tab opens only after P2.signIn. The badge count read at the
 * end comes from the pushes sent before it.
 */
package jobs.p2.start

import jobs.p2.P2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.android.redwine.GeTuiPushReceiver
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.discovery.QuestionListActivity
import com.android.redwine.activitys.jiuyun.NewMiaoFaFragment
import com.android.redwine.activitys.jiuyun.NewShanGouFragment
import com.android.redwine.activitys.message.ShowNoticeActivity
import com.android.redwine.activitys.new0808.fragment.NewHome08080Fragment
import com.android.redwine.beans.NoticeBean
import com.android.redwine.beans.PushInfoBean
import com.android.redwine.fragments.SnailMineFragment
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job03MainShellTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun tab(main: MainActivity): Pair<Int, Class<*>> {
        // indexOfFirst gives -1 when no box is checked, so the tab number becomes 0. For example,
        // a checked third box gives index 2, which is tab 3. single throws unless exactly one
        // fragment is visible.
        val checked = listOf(R.id.ctv_1, R.id.ctv_2, R.id.ctv_3, R.id.ctv_4).indexOfFirst { main.findViewById<CheckedTextView>(it).isChecked }
        return checked + 1 to main.supportFragmentManager.fragments.single { it.isVisible }.javaClass
    }

    private fun tap(main: MainActivity, id: Int) {
        Host.tap(main.findViewById<View>(id))
        // The pause lets the tab switch and its fragment change finish before tab() reads them.
        Host.idle(500)
    }

    /**
     * The JSON goes in as bytes under payload, next to action 10001, in the extras the receiver's
     * onReceive is handed.
     */
    private fun push(json: String) = GeTuiPushReceiver().onReceive(app,
        Intent().putExtra("action", 10001).putExtra("payload", json.toByteArray()))

    @Test
    fun `the four tabs switch, pushes count on the badge and open their screen`() {
        val main = P2.toMain()
        assertEquals(1 to NewHome08080Fragment::class.java, tab(main))
        tap(main, R.id.bll_2)
        assertEquals(2 to NewShanGouFragment::class.java, tab(main))
        tap(main, R.id.bll_3)
        assertEquals(3 to NewMiaoFaFragment::class.java, tab(main))
        tap(main, R.id.bll_4)
        // Tapping the fourth tab while signed out leaves the third tab checked and its fragment
        // shown.
        assertEquals("the mine tab needs a sign-in", 3 to NewMiaoFaFragment::class.java, tab(main))
        P2.signIn()
        tap(main, R.id.bll_4)
        assertEquals(4 to SnailMineFragment::class.java, tab(main))
        tap(main, R.id.bll_1)
        assertEquals(1 to NewHome08080Fragment::class.java, tab(main))

        // a comment and a like arrive as pushes (they count), then a notice (it does not)
        push("""{"msg_type":109,"dataid":"11","message":"有人评论了你"}""")
        push("""{"msg_type":110,"dataid":"12","message":"有人赞了你"}""")
        push("""{"msg_type":100,"dataid":"7","message":"系统通知"}""")
        val notices = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Each of the three pushes posts a notification, including the one the badge leaves out.
        assertEquals(3, notices.size)
        // The notice is found by its notification text (the android.text extra). Its
        // PendingIntent's saved intent is then started, as tapping the notification would.
        val tapped = shadowOf(notices.single { it.extras.getString("android.text") == "系统通知" }.contentIntent).savedIntent
        val shown = Host.start<MainActivity>(tapped)
        val badge = shown.findViewById<TextView>(R.id.bottomunRead_txt)
        assertTrue(badge.isShown)
        // The comment and the like give 2.
        assertEquals("2", badge.text.toString())
        // P2.nextIntent returns the next screen the program asked to start. The !! fails the test
        // when there is none.
        val notice = P2.nextIntent()!!
        assertEquals(ShowNoticeActivity::class.java.name, notice.component!!.className)
        // The notice's id is the dataid "7" of its push.
        assertEquals("7", (notice.getSerializableExtra("noticeBean") as NoticeBean).id)

        // the other kind of push extras (status 2, by type): 5 is "my question was answered"
        Host.start<MainActivity>(Intent(app, MainActivity::class.java).putExtra("status", 2)
            .putExtra("PushInfoBean", PushInfoBean().apply { type = 5 }))
        // A status of 2 with a PushInfoBean of type 5 makes MainActivity start
        // QuestionListActivity.
        assertEquals(QuestionListActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
