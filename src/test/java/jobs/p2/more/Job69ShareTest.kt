package jobs.p2.more

import android.view.View
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.WineCalendarActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** WeChat itself is not on the device: the share goes as far as the WeChat SDK's sendReq, which refuses it there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job69ShareTest {
    @Test
    fun `the calendar's share panel hands a WeChat share to the WeChat SDK, and an unavailable target says so`() {
        val calendar = More.open(More.main(), R.id.ll_rili)
        assertEquals(WineCalendarActivity::class.java, calendar.javaClass)
        More.shows(calendar, "分享", "你觉得今天适宜喝酒吗？")
        Host.click(calendar.window.decorView, "分享")
        Host.latestDialog()!!.findViewById<View>(R.id.share_to_message).performClick()
        assertEquals("此分享方式暂不可用！", ShadowToast.getTextOfLatestToast())

        Host.click(calendar.window.decorView, "分享")
        val panel = Host.latestDialog()!!
        ShadowLog.clear()
        panel.findViewById<View>(R.id.share_to_weixin).performClick()
        assertTrue(!panel.isShowing)
        assertTrue("the request reached WeChat's sendReq", Host.idleUntil {
            ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.contains("sendReq") }
        })
    }
}
