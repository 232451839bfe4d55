/*
 * Each test launches WelcomeActivity against the running V3Server and drives the dialogs it shows.
 * It then checks the consent flags in AppPrefs and the intents the screen starts. The ad test
 * first runs the main screen once so the ad is cached, then closes everything and launches the
 * welcome screen again.
 */
package jobs.p1.start

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.AppPrefs
import app.util.CacheFiles
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.webview.WebActivity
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
import java.io.File

/** Job 1: a new install asks for consent; refusing offers the basic mode, agreeing counts down to the main screen, which skip opens at once. */
@RunWith(RobolectricTestRunner::class)
class Job01ConsentTest {
    /**
     * Starts the server before each test if it is not running; unlike Shop.signIn, this does not
     * reset it.
     */
    @Before
    fun server() = V3Server.ensureStarted()

    @Test
    fun agreeingAndSkipOpenTheMainScreen() {
        val welcome = Host.launch(WelcomeActivity::class.java)
        // On a new install, the dialog shown at launch is the consent dialog.
        val consent = Host.latestDialog()!!
        assertTrue(consent.isShowing)
        assertTrue(Host.texts(consent.window!!.decorView).contains("服务协议与隐私政策"))
        assertFalse("文本" in Host.texts(consent.window!!.decorView)) // no placeholder under the buttons
        Host.tap(consent.window!!.decorView, "同意")
        // Agreeing stores consent at once, and basic mode stays off.
        assertFalse("consent is remembered", AppPrefs.isNewInstall())
        assertFalse(AppPrefs.isBaseModel())
        val skip = welcome.findViewById<TextView>(R.id.wy_activity_welcome_6)
        assertTrue(skip.text.startsWith("跳过 "))
        // getLocationOnScreen fills x then y. On a screen 1080 px wide, x must exceed 540 and y
        // must be under 200.
        val at = IntArray(2).also { skip.getLocationOnScreen(it) }
        assertTrue("skip at ${at.toList()}", at[0] > skip.resources.displayMetrics.widthPixels / 2 && at[1] < 200)
        Host.tap(skip) // the skip at the top right (the host's clock may have counted down meanwhile)
        // The tap must start MainActivity and finish the welcome screen.
        assertEquals(MainActivity::class.java.name, Host.nextIntent()?.component?.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun secondStartShowsTheServersAdAndItsTapOpensTheGoods() {
        MainScreen.open() // the first start fetches the ad and its image for the next one
        // The ad counts as fetched only once its file is cached under this name; closing before
        // then would leave the second launch with no ad.
        assertTrue(Host.idleUntil { CacheFiles.getCacheFile("wy_start_ad_11") != null })
        // Closing all screens makes the next launch a fresh second start that reads the cached ad.
        Host.closeAll()
        val welcome = Host.launch(WelcomeActivity::class.java)
        val image = welcome.findViewById<ImageView>(R.id.wy_activity_welcome_4)
        assertTrue("the ad's image is drawn", Host.idleUntil {
            welcome.findViewById<View>(R.id.wy_activity_welcome_5).isShown && image.drawable is BitmapDrawable && image.width > 0 })
        assertEquals(View.GONE, welcome.findViewById<View>(R.id.wy_activity_welcome_3).visibility)
        Host.screenshot(welcome, File("target/job01-start-ad.png"))
        while (Host.nextIntent() != null) Unit // the countdown (in real seconds) may have run out meanwhile
        Host.tap(image) // a finger on the ad's picture
        // The tap starts two pages, so every started intent is drained until null. They are
        // compared as a set, so their order does not matter.
        val opened = generateSequence { Host.nextIntent() }.toList()
        assertEquals(setOf(MainActivity::class.java.name, WebActivity::class.java.name), opened.map { it.component?.className }.toSet())
        val goods = opened.first { it.component?.className == WebActivity::class.java.name }.extras!!
        // All extras' values are joined, so the goods id is found whatever key carries it.
        assertTrue(goods.keySet().joinToString { "${goods.get(it)}" }.contains("id=10001"))
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun refusingOffersTheBasicMode() {
        val welcome = Host.launch(WelcomeActivity::class.java)
        val consent = Host.latestDialog()!!
        // Refusing replaces the consent dialog with a second one rather than closing the screen.
        Host.tap(consent.window!!.decorView, "不同意")
        val basic = Host.latestDialog()!!
        assertNotSame(consent, basic)
        assertFalse(consent.isShowing)
        val texts = Host.texts(basic.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("暂不使用", "同意", "仅使用基本功能 >")))
        // Refusing stores nothing, so the next start still counts as a new install.
        assertTrue("nothing is stored yet", AppPrefs.isNewInstall())
        // 暂不使用 finishes the welcome screen without starting any page.
        Host.tap(basic.window!!.decorView, "暂不使用")
        assertTrue(welcome.isFinishing)
        assertNull(Host.nextIntent())
    }
}
