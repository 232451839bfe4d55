/*
 * Goes through the settings page opened from the mine page. It covers the server's links, the
 * contact page with its dial, website and map intents, and the QR code page. The QR page is
 * checked twice: once in the normal order, and once when the user's answer arrives before the
 * first frame. Then come feedback, which cannot be sent while empty, and push settings, where one
 * setting is switched. The test ends by logging out, collecting every intent that was started, and
 * checking that the login page is among them.
 */
package jobs.p2.more

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.amap.api.maps2d.AMap
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.login.LoginV2Activity
import com.android.redwine.activitys.settings.PushSettingsActivity
import com.android.redwine.activitys.settings.SuggestionFeedbackActivity
import com.android.redwine.activitys.settings.WineSettingsActivity
import com.android.redwine.activitys.settings.contact.CompanyMapActivity
import com.android.redwine.activitys.settings.contact.ContactUsActivity
import com.android.redwine.activitys.settings.qrcodes.MyQrcodeActivity
import com.android.redwine.utils.UserInfoSaver
import host.Host
import jobs.p2.P2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job64SettingsTest {
    /**
     * The reset after the test undoes the logout and other changes for the next test.
     */
    @After
    fun seed() = LegacyServer.reset()

    @Test
    fun `settings list the server's links, send feedback (not an empty one), and log out to the sign-in page`() {
        val main = More.mine()
        val settings = More.open(main, R.id.iv_setting)
        assertEquals(WineSettingsActivity::class.java, settings.javaClass)
        assertTrue(P2.onTop(settings, R.id.toolbar) && "文本" !in Host.texts(settings.window.decorView))
        More.shows(settings, "用户协议", "隐私政策", "常见问题")

        // contact us: the phone row dials, the address row opens the map
        val contact = More.open(settings, R.id.btn_contact_us)
        assertEquals(ContactUsActivity::class.java, contact.javaClass)
        More.tap(contact, "4000000000")
        val dial = Host.nextIntent()!!
        // The phone row only opens the dialer with a tel: URI; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
        // the toolbar heads the page; the website row opens the site the server names
        assertTrue(P2.onTop(contact, R.id.toolbar))
        Host.tap(contact.window.decorView, "127.0.0.1:18090")
        // The website row passes the server's host and port on as a url extra, with the scheme and
        // a trailing slash added.
        assertEquals("http://127.0.0.1:18090/", Host.nextIntent()!!.getStringExtra("url"))
        More.tap(contact, "上海市黄浦区中山东一路18号")
        val map = Host.start<CompanyMapActivity>(Host.nextIntent()!!)
        // The map is read through reflection from the activity's private aMap field. Its camera
        // target is the centre the page set.
        val camera = (CompanyMapActivity::class.java.getDeclaredField("aMap").apply { isAccessible = true }.get(map) as AMap).cameraPosition.target
        // Coordinates are rounded to two decimals, so slight offsets still match. For example,
        // 31.2304 becomes round(3123.04) = 3123, which is 31.23.
        assertEquals("the map centres on the company", listOf(31.23, 121.47), listOf(camera.latitude, camera.longitude).map { Math.round(it * 100) / 100.0 })
        Host.returnTo(settings)
        val qr = More.open(settings, R.id.btn_show_qrcode)
        assertEquals(MyQrcodeActivity::class.java, qr.javaClass)
        assertTrue(P2.onTop(qr, R.id.mtoolbar))
        // the scan icon, tinted white, stands on the red bar
        assertTrue(ColorUtils.calculateContrast(0xFFFFFFFF.toInt(), (qr.findViewById<View>(R.id.mtoolbar).background as ColorDrawable).color) > 3)
        // the code is drawn square, across the screen
        val code = qr.findViewById<View>(R.id.myqrcode_imageview)
        // The code must span more than three quarters of the screen width and be exactly square.
        assertTrue(Host.idleUntil { code.isShown && code.width > qr.resources.displayMetrics.widthPixels * 3 / 4 && code.height == code.width })
        // and so it is when the user's answer comes before the page's first frame (a quick network, a loaded host)
        Robolectric.buildActivity(MyQrcodeActivity::class.java).create().use { early ->
            assertTrue(Host.idleUntil { early.get().findViewById<TextView>(R.id.user_name_text).text.toString() == "品酒师小王" })
            val square = early.start().resume().visible().get().findViewById<View>(R.id.myqrcode_imageview)
            assertTrue(Host.idleUntil { square.width > 0 && square.height == square.width })
        }
        Host.returnTo(settings)

        val feedback = More.open(settings, R.id.btn_suggess_feedback)
        assertEquals(SuggestionFeedbackActivity::class.java, feedback.javaClass)
        val text = feedback.findViewById<EditText>(R.id.et_text)
        text.setText("希望")
        // Typing and then clearing runs the text watcher through a non-empty state and back. The
        // disabled button below must therefore come from the watcher, not from the first layout.
        text.setText("")
        val send = Host.find(feedback.window.decorView) { it is TextView && it.text.toString() == "提交" }!!
        assertFalse("nothing to send while the text is empty", send.isEnabled)
        Host.tap(send)
        Host.idle(500)
        // A tap on the disabled button must raise no toast, even after half a second.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        text.setText("希望增加更多产区视频")
        Host.tap(feedback.window.decorView, "提交")
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == feedback.getString(R.string.submit_suggest) })

        Host.returnTo(settings)
        // push settings: one row per setting with its word, the toolbar first; a finger mutes the likes
        val push = More.open(settings, R.id.btn_push_setting)
        assertEquals(PushSettingsActivity::class.java, push.javaClass)
        More.shows(push, "赞", "评论", "@", "通知", "系统消息", "免打扰")
        assertTrue(P2.onTop(push, R.id.toolbar))
        Host.tap(push.findViewById(R.id.zan_close_notification))
        // Tapping the close switch for likes must show the open switch in its place.
        assertTrue(push.findViewById<View>(R.id.zan_open_notification).isShown)
        Host.returnTo(settings)
        Host.tap(settings.findViewById(R.id.loginout_btn))
        Host.idleUntil { !UserInfoSaver.isLogin() }
        // nextIntent is called until it returns null, draining every intent started by the logout,
        // because the login page need not be the first or the only one.
        val started = generateSequence { P2.nextIntent() }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), LoginV2Activity::class.java.name in started)
        assertFalse(UserInfoSaver.isLogin())
        // Logging out also closes the settings page itself.
        assertTrue(settings.isFinishing)
    }
}
