/*
 * Opens native pages from JSON route descriptions in two ways. In the first, a VIEW Intent whose
 * toData query carries the route starts WelcomeActivity. In the second, the JavaScript bridge
 * registered as wineYunJs on a WebActivity's WebView receives the same route through openAppPage.
 * Both tests check the Intent that is started in the end, and the bridge test also reads the user
 * data and the clipboard.
 */
package jobs.p1.misc

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.cache.AppPrefs
import app.util.SchemeRouter
import app.util.WebController
import com.pelsalix.rouge.activity.MyReceptionActivity
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/**
 * Job 82: a link's toData opens the start page, which opens the page the link names with its parameters (over the running
 * program); a web page's bridge gives the page the signed-in user, opens the native pages it names and copies text.
 */
@RunWith(RobolectricTestRunner::class)
class Job82DeepLinkBridgeTest {
    /**
     * The route both tests use: a target class plus parameters, where the valueless "login" key
     * asks for a signed-in session and "type" = "3" is the extra expected on the opened page.
     */
    private val reception = """{"client_path":{"android_path":"com.pelsalix.rouge.activity.MyReceptionActivity"},
        "ad_path_param":[{"android_key":"login"},{"android_key":"type","android_val":"3"}]}"""

    @Test
    fun linkOpensNamedPage() {
        Shop.signIn()
        AppPrefs.markFirstInstall() // installed and agreed to before (the first start's consent)
        // The route JSON is URL-encoded so that its braces and quotes travel as one query value.
        val link = Uri.parse("exampleapp://open?toData=" + URLEncoder.encode(reception, "UTF-8"))
        val start = Host.start<WelcomeActivity>(Intent(Intent.ACTION_VIEW, link).setClass(Shop.ctx, WelcomeActivity::class.java))
        // generateSequence drains every queued Intent and keeps the last one, because the start
        // page may start others before the named page; last throws if nothing was started.
        val opened = generateSequence { Host.nextIntent() }.last()
        assertEquals(MyReceptionActivity::class.java.name, opened.component!!.className)
        assertEquals("3", opened.getStringExtra("type"))
        // The start page must finish itself once it has handed the route on.
        assertTrue(start.isFinishing)
    }

    @Test
    fun webBridge() {
        Shop.signIn()
        SchemeRouter.openWebUrl(Shop.caller(), "http://127.0.0.1:18080/h5/index")
        val web = Host.follow<WebActivity>()
        val page = Host.find(web.window.decorView) { it is WebView } as WebView
        // The bridge object is taken from the shadow's registered interfaces, so its methods are
        // called directly rather than from page script.
        val js = shadowOf(page).getJavascriptInterface("wineYunJs") as WebController

        // getDataFromApp("1") must return JSON text holding the signed-in uid as a string; that
        // text is also the failure message.
        assertTrue(js.getDataFromApp("1"), js.getDataFromApp("1").contains("\"uid\":\"1001\""))
        js.openAppPage(reception)
        // Idling runs the work queued on the main looper before the started Intent is read.
        Host.idle(100)
        val next = Host.nextIntent()!!
        assertEquals(MyReceptionActivity::class.java.name, next.component!!.className)
        assertEquals("3", next.getStringExtra("type"))

        // copyToClipboard is a special path rather than a class: its info value is copied to the
        // clipboard.
        js.openAppPage("""{"client_path":{"android_path":"copyToClipboard"},"ad_path_param":[{"android_key":"info","android_val":"WP1001"}]}""")
        Host.idle(100)
        assertEquals("WP1001", Shop.ctx.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }
}
