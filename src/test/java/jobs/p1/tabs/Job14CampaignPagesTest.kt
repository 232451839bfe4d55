package jobs.p1.tabs

import app.ui.fragment.PersonFragment
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.webview.WebActivity
import com.pelsalix.rouge.webview.WebFullActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.MainActivityViewModel
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: my page's level entry opens the H5 "my grade" page from the server; the page's close call closes it; the rabbit-head shop opens full screen. */
@RunWith(RobolectricTestRunner::class)
class Job14CampaignPagesTest {
    @Test
    fun gradePageOpensAndCloses() {
        val main = MainScreen.open("13800000001")
        // the version answer shows the person's start page: 我的 is tapped after it, and the level entry once it shows
        Host.idleUntil { ViewModelProvider(main)[MainActivityViewModel::class.java].updateInfo().value != null }
        MainScreen.tab(main, 4)
        val page = Tabs.await("my page") { Tabs.fragment(main, PersonFragment::class.java)?.view }
        Host.idleUntil { page.findViewById<android.view.View>(R.id.wy_fp_6).isShown }
        Host.tap(page.findViewById(R.id.wy_fp_6))
        val web = Host.follow<WebActivity>()
        val (view, bridge) = Tabs.bridge(web.window.decorView)
        val url = shadowOf(view).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/packageE/pages/my-grade/my-grade"))

        Tabs.openAppPage(bridge, "finish")
        assertTrue(web.isFinishing)

        Host.tap(page.findViewById(R.id.wy_fp_33)) // the rabbit-head shop, a full-screen page
        val full = Host.follow<WebFullActivity>()
        val (shop, _) = Tabs.bridge(full.window.decorView)
        assertTrue(shop.isShown)
        assertTrue(shadowOf(shop).lastLoadedUrl, shadowOf(shop).lastLoadedUrl.startsWith("http://127.0.0.1:18080/packageB/pages/rabbit-head-shop/rabbit-head-shop"))
    }
}
