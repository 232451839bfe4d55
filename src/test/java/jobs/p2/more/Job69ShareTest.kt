/*
 * Covers the program's share paths with WeChat absent from the host: the calendar's share panel,
 * WeChat's refresh broadcast, and Weibo's callback screen started directly with a success code. No
 * real client answers, so the WeChat cases pass once the SDK's own log lines show the request or
 * the registration was attempted. The logs are cleared first, so only this test's lines count. The
 * Weibo case reads the user's experience from the server before and after the callback.
 */
package jobs.p2.more

import android.content.Intent
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.WineCalendarActivity
import com.pelsalix.rouge.activity.wxapi.SinaEntryActivity
import com.sina.weibo.sdk.constant.WBConstants
import host.Host
import jobs.p2.P2
import jobs.p2.content.Mine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

/** WeChat itself is not on the device: the share goes as far as the WeChat SDK's sendReq, which refuses it there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job69ShareTest {
    @Test
    fun `the calendar's share panel hands a WeChat share to the WeChat SDK, and an unavailable target says so`() {
        val calendar = More.open(More.main(), R.id.ll_rili)
        assertEquals(WineCalendarActivity::class.java, calendar.javaClass)
        More.shows(calendar, "分享", "你觉得今天适宜喝酒吗？")
        Host.tap(calendar.window.decorView, "分享")
        // The message target is one the panel reports as unavailable, and its toast is read
        // straight after the tap with no wait.
        Host.tap(Host.latestDialog()!!.findViewById(R.id.share_to_message))
        assertEquals("此分享方式暂不可用！", ShadowToast.getTextOfLatestToast())

        Host.tap(calendar.window.decorView, "分享")
        val panel = Host.latestDialog()!!
        ShadowLog.clear()
        Host.tap(panel.findViewById(R.id.share_to_weixin))
        // The panel must close as soon as the WeChat target is tapped, before the SDK's call shows
        // in the logs.
        assertTrue(!panel.isShowing)
        assertTrue("the request reached WeChat's sendReq", Host.idleUntil {
            ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.contains("sendReq") }
        })
    }

    @Test
    fun `WeChat's refresh broadcast reaches the program's receiver, which registers the app with WeChat`() {
        // WeChat holds the permission the receiver asks of its sender
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.tencent.mm.plugin.permission.SEND")
        ShadowLog.clear()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        // A short idle lets the broadcast reach its receiver before the logs are read.
        Host.idle(100)
        // the SDK's registration reached (which WeChat, not on this host, then refuses)
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.contains("register app") })
    }

    @Test
    fun `a share Weibo reports done earns its experience once`() {
        LegacyServer.reset()
        P2.signIn()
        val exps = { Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data").getInt("exps") }
        assertEquals(120, exps())
        // Weibo hands the outcome back to the program's callback screen, which reports the share on three routes
        Host.start<SinaEntryActivity>(Intent(RuntimeEnvironment.getApplication(), SinaEntryActivity::class.java)
            .putExtra(WBConstants.Response.ERRCODE, WBConstants.ErrorCode.ERR_OK))
        assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast())
        assertTrue(Host.idleUntil { exps() > 120 })
        // The first wait sees the first increase. This one runs a full second so that each of the
        // three reports is answered. 125 from 120 then shows the five experience was added once,
        // not once per route.
        Host.idleUntil(1_000) { false }
        assertEquals(125, exps())
    }
}
