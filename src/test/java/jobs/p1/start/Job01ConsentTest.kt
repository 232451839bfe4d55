package jobs.p1.start

import android.widget.TextView
import app.cache.AppPrefs
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 1: a new install asks for consent; refusing offers the basic mode, agreeing counts down to the main screen. */
@RunWith(RobolectricTestRunner::class)
class Job01ConsentTest {
    @Before
    fun server() = V3Server.ensureStarted()

    @Test
    fun agreeingCountsDownToTheMainScreen() {
        val welcome = Host.launch(WelcomeActivity::class.java)
        val consent = Host.latestDialog()!!
        assertTrue(consent.isShowing)
        assertTrue(Host.texts(consent.window!!.decorView).contains("服务协议与隐私政策"))
        Host.click(consent.window!!.decorView, "同意")
        assertFalse("consent is remembered", AppPrefs.isNewInstall())
        assertFalse(AppPrefs.isBaseModel())
        assertTrue(welcome.findViewById<TextView>(R.id.wy_activity_welcome_6).text.startsWith("跳过 "))
        var next: String? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it.component?.className } != null })
        assertEquals(MainActivity::class.java.name, next)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun refusingOffersTheBasicMode() {
        val welcome = Host.launch(WelcomeActivity::class.java)
        val consent = Host.latestDialog()!!
        Host.click(consent.window!!.decorView, "不同意")
        val basic = Host.latestDialog()!!
        assertNotSame(consent, basic)
        assertFalse(consent.isShowing)
        val texts = Host.texts(basic.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("暂不使用", "同意", "仅使用基本功能 >")))
        assertTrue("nothing is stored yet", AppPrefs.isNewInstall())
        Host.click(basic.window!!.decorView, "暂不使用")
        assertTrue(welcome.isFinishing)
        assertNull(Host.nextIntent())
    }
}
