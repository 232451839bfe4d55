package jobs.p1.tabs

import com.pelsalix.rouge.webview.WebActivity
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 13: the home tab loads the H5 home page from the server; the page learns who is signed in and its taps open pages. */
@RunWith(RobolectricTestRunner::class)
class Job13HomePageTest {
    @Test
    fun homePageAsksAppAndOpensGoods() {
        val main = MainScreen.open("13800000001")
        val (web, bridge) = Tabs.bridge(main.window.decorView)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/") && url.contains("/pages/index/index"))
        assertTrue(bridge.getDataFromApp("1"), bridge.getDataFromApp("1").contains("\"uid\":\"1001\""))

        Tabs.openAppPage(bridge, "GoodsDetail", "id" to "10001")
        val next = Host.nextIntent()!!
        assertEquals(WebActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url")!!.contains("/pages/goods-detail/goods-detail?id=10001"))
    }
}
