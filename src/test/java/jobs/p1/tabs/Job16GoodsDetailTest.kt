/*
 * Signs in, opens goods 10001 through SchemeRouter, then calls its WebActivity through the bridge
 * as the H5 page would. An addShopNumber call sets the cart count in UserPrefs, and a confirmOrder
 * call with an order in JSON starts ConfirmOrderActivity and leaves the parsed order on the
 * application object.
 */
package jobs.p1.tabs

import app.cache.UserPrefs
import app.util.SchemeRouter
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.ConfirmOrderActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 16: a goods card opens the H5 goods detail of that period; the page adds to the cart (badge count) and sends the
 * chosen package to the native order confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class Job16GoodsDetailTest {
    @Test
    fun detailPageCartAndBuy() {
        Shop.signIn()
        SchemeRouter.openGoodsDetail(Shop.caller(), "10001")
        val detail = Host.follow<WebActivity>()
        val (web, bridge) = Tabs.bridge(detail.window.decorView)
        // The detail address appends longitude and latitude after the id, both 0 in this run.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("/pages/goods-detail/goods-detail?id=10001&longitude=0&latitude=0"))

        Tabs.openAppPage(bridge, "addShopNumber", "num" to "2")
        assertEquals("2", UserPrefs.getCartCount())

        // The order holds one goods line, period 10001 with package 20001. The check reads
        // package_id back from WyApplication's confirmOrderIntent, not from the started intent's
        // extras.
        val order = "{\"submit_type\":0,\"orderGoodsList\":[{\"period\":10001,\"package_id\":20001,\"nums\":1,\"package_name\":\"单支\"}]}"
        Tabs.openAppPage(bridge, "confirmOrder", "info" to order)
        assertEquals(ConfirmOrderActivity::class.java.name, Host.nextIntent()?.component?.className)
        assertEquals(20001, WyApplication.getInstance().confirmOrderIntent?.confirmOrderM?.orderGoodsList?.single()?.package_id)
    }
}
