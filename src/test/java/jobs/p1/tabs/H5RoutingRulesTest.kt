/*
 * Calls SchemeRouter and WebController directly, without the main screen. It covers openScheme's
 * login gate and its refusals with their toasts, and detail paths that become H5 addresses. It
 * also covers the bridge's user data and cart count, the goBack, log and routing calls of a
 * bridged WebActivity, the parameters buildUrl appends, and how that page's WebViewClient passes
 * phone and foreign links to other apps. Each case reads the next started intent from Host to see
 * where routing went.
 */
package jobs.p1.tabs

import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.util.SchemeRouter
import app.util.WebController
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.NoticeSettingActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.webview.WebActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the H5 jobs (13, 14, 16) rest on: SchemeRouter's routing by path with its login gates, WebController's bridge. */
@RunWith(RobolectricTestRunner::class)
class H5RoutingRulesTest {
    /**
     * Builds one key/value pair of the parameter list that openScheme takes.
     */
    private fun p(key: String, value: String) = ClientParamBean(key, value)

    /** The text of the last toast (ToastUtil shows it in its own view). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.wy_toast_0)?.text?.toString()

    @Test
    fun loginGateStopsSignedOutAndPassesSignedIn() {
        val caller = Shop.caller()
        val target = NoticeSettingActivity::class.java.name
        // When signed out, a login=1 parameter sends the person to LoginActivity instead of the
        // target, and exactly one intent starts: the null after it shows that nothing else
        // followed.
        assertTrue(SchemeRouter.openScheme(caller, target, listOf(p("login", "1"), p("type", "2"))))
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()?.component?.className)
        assertNull(Host.nextIntent())
        SchemeRouter.openMyFootprint(caller) // a login-only page
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()?.component?.className)

        UserPrefs.setLogin(true)
        // Once signed in, the same call reaches the target and its parameters become string
        // extras, except the pair keyed NullKey, which is left out.
        assertTrue(SchemeRouter.openScheme(caller, target, listOf(p("login", "1"), p("type", "2"), p("NullKey", "x"))))
        val next = Host.nextIntent()!!
        assertEquals(target, next.component?.className)
        assertEquals("2", next.getStringExtra("type"))
        assertFalse(next.hasExtra("NullKey"))
    }

    @Test
    fun pathsWithoutTargetOrParamsAreRefused() {
        val caller = Shop.caller()
        // Each refusal returns false and leaves its own toast: an empty path, a known path with no
        // parameters, and a class name with no activity behind it.
        assertFalse(SchemeRouter.openScheme(caller, ""))
        assertEquals("路径不存在", toast())
        assertFalse(SchemeRouter.openScheme(caller, "GoodsDetail", null))
        assertEquals("参数不存在", toast())
        assertFalse(SchemeRouter.openScheme(caller, "com.pelsalix.rouge.activity.NoSuchActivity"))
        assertEquals("页面打开失败,请更新到最新版尝试", toast())
        // A null caller and a url of 1024 * 1024 + 1 = 1,048,577 characters are refused as well,
        // and the final null proves that none of these attempts started an intent.
        assertFalse(SchemeRouter.openScheme(null, "GoodsDetail", listOf(p("id", "1"))))
        assertFalse(SchemeRouter.openScheme(caller, WebActivity::class.java.name, listOf(p("url", "x".repeat(1024 * 1024 + 1)))))
        assertNull(Host.nextIntent())
    }

    @Test
    fun detailPathsOpenTheirH5Pages() {
        val caller = Shop.caller()
        val pages = mapOf("winePartyDetail" to "/packageD/pages/wine-party-detail/wine-party-detail?id=751",
            "wineSmellsDetail" to "/packageD/pages/wine-smell-detail/wine-smell-detail?id=751",
            "RabbitGoodsDetail" to "/packageB/pages/rabbit-head-goods-detail/rabbit-head-goods-detail?id=751")
        for ((path, page) in pages) {
            // Each path given id 751 must come out as a url extra made of the local server
            // address, that page's path and the same id.
            assertTrue(SchemeRouter.openScheme(caller, path, listOf(p("id", "751"))))
            val url = Host.nextIntent()!!.getStringExtra("url")!!
            assertTrue(url, url.startsWith("http://127.0.0.1:18080$page"))
        }
    }

    @Test
    fun bridgeAnswersAndSetsAppData() {
        val bridge = WebController()
        // Before a token is stored, the type 1 answer has no token field. Once token, uid and
        // login are set, it carries both as JSON strings, and an unknown type 99 answers with an
        // empty string.
        assertFalse(bridge.getDataFromApp("1").contains("token"))
        UserPrefs.setToken("t1")
        UserPrefs.setUid("1001")
        UserPrefs.setLogin(true)
        val user = bridge.getDataFromApp("1")
        assertTrue(user, user.contains("\"uid\":\"1001\"") && user.contains("\"token\":\"t1\""))
        assertEquals("", bridge.getDataFromApp("99"))

        // A message with fromAppType 8 sets the cart count from its count field. Adding -5 to that
        // 3 through addShopNumber would give -2, yet the count reads 0.
        bridge.setDataFromApp("{\"fromAppType\":\"8\",\"count\":\"3\"}")
        assertEquals("3", UserPrefs.getCartCount())
        SchemeRouter.openScheme(Shop.caller(), "addShopNumber", listOf(p("num", "-5")))
        assertEquals("0", UserPrefs.getCartCount()) // never below zero
    }

    @Test
    fun pageCallsGoBackLogOrRoute() {
        Shop.signIn()
        // buildWebUrl(25) opens a bridged page, so these calls take the same path as a real H5
        // page. The log call must neither start an intent nor close the page.
        WebActivity.launchWeb(Shop.caller(), SchemeRouter.buildWebUrl(25))
        val page = Host.follow<WebActivity>()
        val (_, bridge) = Tabs.bridge(page.window.decorView)
        Tabs.openAppPage(bridge, "log", "info" to "x")
        assertNull(Host.nextIntent())
        assertFalse(page.isFinishing)
        Tabs.openAppPage(bridge, "GoodsDetail", "id" to "10002")
        assertTrue(Host.nextIntent()!!.getStringExtra("url")!!.contains("goods-detail?id=10002"))
        Tabs.openAppPage(bridge, "goBack") // nothing to go back to: the page closes
        assertTrue(page.isFinishing)
    }

    @Test
    fun pageAddressesCarryTheAppsParams() {
        val plain = WebController.buildUrl("/pages/index/index")
        // With a bare path, buildUrl puts the local server in front and appends from=1, a
        // non-empty version and statusBarHeight=0, in that order.
        assertTrue(plain, Regex("http://127\\.0\\.0\\.1:18080/pages/index/index\\?from=1&version=[^&]+&statusBarHeight=0").matches(plain))
        val given = WebController.buildUrl("http://127.0.0.1:18080/x?from=2&id=1")
        // A full address keeps its own from=2 and id, gets the app's parameters after an
        // ampersand, and gains no second from.
        assertTrue(given, given.startsWith("http://127.0.0.1:18080/x?from=2&id=1&") && given.contains("version=") && !given.contains("from=1"))
        // In basic mode, basicFun=1 becomes the last parameter of every built address.
        AppPrefs.setBaseModel(true)
        assertTrue(WebController.buildUrl("http://127.0.0.1:18080/x").endsWith("&basicFun=1"))
    }

    @Test
    fun phoneLinkInThePageOpensTheDialerAndALinkToAnotherSiteOpensOutsideTheApp() {
        Shop.signIn()
        WebActivity.launchWeb(Shop.caller(), SchemeRouter.buildWebUrl(25))
        val page = Host.follow<WebActivity>()
        val (web, _) = Tabs.bridge(page.window.decorView)
        val shown = shadowOf(web).lastLoadedUrl
        // The request reports a main-frame GET with a user gesture and no headers, as a tap on a
        // link would. Each link must start an intent whose data is exactly that Uri.
        for (link in listOf(Uri.parse("tel:4008001234"), Uri.parse("http://news.example/a.html"))) {
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
                override fun getUrl() = link
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            })
            assertEquals(link, Host.nextIntent()?.data)
            // the page stays: no "tel:...?from=1" load, and the other site is not loaded in the bridged page
            assertEquals(shown, shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun evaluatePageGetsTheWholeGoodsImageAddress() {
        Shop.signIn()
        // The image address has its own query with w and h. Reading goodsImage back whole shows
        // that its ampersand did not split into separate parameters of the evaluate page's url.
        val image = "http://127.0.0.1:18080/img/10002.jpg?w=800&h=600"
        SchemeRouter.openAuctionOrderEvaluate(Shop.caller(), "A1001", image)
        val url = Host.nextIntent()!!.getStringExtra("url")!!
        assertEquals(url, image, Uri.parse(url).getQueryParameter("goodsImage"))
    }
}
