/*
 * Checks that SchemeRouter's auction routes open WebActivity on URLs under ServerConfig.h5BaseUrl
 * that carry the given ids, and that a guest is sent to LoginActivity instead. The loaded helper
 * runs a route, follows the web activity and waits until its WebView records a URL.
 */
package jobs.p1.misc

import android.webkit.WebView
import app.cache.UserPrefs
import app.util.SchemeRouter
import app.util.ServerConfig
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 47: the auction pages are H5 pages of the H5 host, opened in the app's web page with their ids; the personal ones ask a guest to sign in. */
@RunWith(RobolectricTestRunner::class)
class Job47AuctionPagesTest {
    private fun loaded(open: () -> Unit): String {
        open()
        val web = Host.follow<WebActivity>()
        val page = Host.find(web.window.decorView) { it is WebView } as WebView
        // lastLoadedUrl stays null until the page loads something, so the helper idles until one
        // is recorded.
        assertTrue(Host.idleUntil { shadowOf(page).lastLoadedUrl != null })
        return shadowOf(page).lastLoadedUrl
    }

    @Test
    fun auctionPagesOpenOnTheH5Host() {
        Shop.signIn()
        val h5 = ServerConfig.h5BaseUrl
        val goods = loaded { SchemeRouter.openAuctionGoodsDetail(Shop.caller(), "701001") }
        // Only the prefix up to & or ? is compared, since more query parameters follow.
        assertTrue(goods, goods.startsWith("$h5/packageH/pages/auction-goods-detail/auction-goods-detail?id=701001&"))
        val mine = loaded { SchemeRouter.openAuctionParticipation(Shop.caller()) }
        assertTrue(mine, mine.startsWith("$h5/packageH/pages/auction-my-participation/auction-my-participation?"))
        val order = loaded { SchemeRouter.openAuctionOrderDetail(Shop.caller(), "AU511") }
        assertTrue(order, order.startsWith("$h5/packageH/pages/auction-order-detail/auction-order-detail?orderNo=AU511&"))

        // With only the login flag cleared, the same order route leads to LoginActivity instead of
        // a web page.
        UserPrefs.setLogin(false)
        SchemeRouter.openAuctionOrderDetail(Shop.caller(), "AU511")
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()!!.component!!.className)
    }
}
