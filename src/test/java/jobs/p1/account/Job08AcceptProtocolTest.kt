package jobs.p1.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.TopicInfoActivity
import host.Host
import jobs.p1.community.caller
import jobs.p1.community.signIn
import jobs.p1.start.MainScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the content rules are agreed to with the first post; the server records it and the next post asks no more. */
@RunWith(RobolectricTestRunner::class)
class Job08AcceptProtocolTest {
    private fun writePost(): SendPostActivity {
        TopicInfoActivity.start(caller(), "802")
        Host.tap(Host.follow<TopicInfoActivity>().findViewById(R.id.wy_activity_topic_info_3))
        return Host.follow()
    }

    @Test
    fun firstPostRecordsTheAgreement() {
        signIn()
        assertFalse(Account.server("user/v3/profile/getUserData").contains("\"protocol\":[\"1\"]"))
        // the first post from the main screen's middle button: on the Find tab it opens 发帖 / 写酒评
        val centre = MainScreen.open().findViewById<View>(R.id.wy_am_2)
        Host.tap(centre)
        Host.idle(600)
        Host.tap(centre)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "发帖")
        val send = Host.follow<SendPostActivity>()
        val agree = send.findViewById<CheckBox>(R.id.wy_activity_send_post_8)
        assertTrue(agree.isShown)
        assertFalse(Host.texts(send.window.decorView).toString(), "发送" in Host.texts(send.window.decorView)) // no placeholder under the field
        send.findViewById<EditText>(R.id.wy_activity_send_post_2).setText("第一次发帖，先同意规则。")
        Host.tap(send.window.decorView, "发布")
        Host.idle(500)
        assertFalse("not agreed: nothing is sent", send.isFinishing)
        Host.tap(send.window.decorView, "我已阅读并同意")
        assertTrue(agree.isChecked)
        Host.tap(send.window.decorView, "发布")
        assertTrue(Host.idleUntil { send.isFinishing })
        assertTrue(UserPrefs.isCheckCommentProtocol)
        assertTrue(Host.idleUntil(5_000) { Account.server("user/v3/profile/getUserData").contains("\"protocol\":[\"1\"]") })
        // the next post shows no agreement and is sent as is
        val next = writePost()
        assertFalse(next.findViewById<View>(R.id.wy_activity_send_post_9).isShown)
        assertTrue(next.findViewById<CheckBox>(R.id.wy_activity_send_post_8).isChecked)
    }
}
