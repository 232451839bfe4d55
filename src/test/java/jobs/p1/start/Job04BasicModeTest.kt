/*
 * Acts as a new user on the welcome screen who refuses consent and then picks basic functions,
 * checking that AppPrefs records the mode and that a WebActivity follows whose WebView loads the
 * basic-function introduction page from the local server.
 */
package jobs.p1.start

import android.webkit.WebView
import app.cache.AppPrefs
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server

/** Job 4: after refusing consent, "仅使用基本功能" sets the basic mode and opens its introduction page. */
@RunWith(RobolectricTestRunner::class)
class Job04BasicModeTest {
    @Test
    fun basicModeIsStoredAndItsIntroOpens() {
        V3Server.ensureStarted()
        Host.launch(WelcomeActivity::class.java)
        // Each tap reads the latest dialog again, because the basic-function choice is only looked
        // up on whatever dialog shows after the refusal.
        Host.tap(Host.latestDialog()!!.window!!.decorView, "不同意")
        Host.tap(Host.latestDialog()!!.window!!.decorView, "仅使用基本功能 >")
        assertTrue(AppPrefs.isBaseModel())
        val page = Host.follow<WebActivity>()
        var url: String? = null
        // Polls until the page holds a WebView that has loaded an address, keeping that address in
        // url so a failed check can print it.
        Host.idleUntil { (Host.find(page.window.decorView) { it is WebView } as WebView?)?.let { url = shadowOf(it).lastLoadedUrl } != null }
        assertTrue(url, url!!.startsWith("http://127.0.0.1:18080/packageA/pages/basic-fun-introduce/basic-fun-introduce"))
    }
}
