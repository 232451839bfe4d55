/*
 * Calls SchemeRouter.openScheme directly with a class name or a special path plus ClientParamBean
 * parameters, then reads the started Intents from Host and the latest toast. It covers the sign-in
 * gate set by a "login" key, which parameters become string extras, the false results and their
 * toasts for unusable paths, and the addShopNumber path that changes the stored cart count.
 */
package jobs.p1.rules

import android.widget.TextView
import app.cache.UserPrefs
import app.util.SchemeRouter
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.MyReceptionActivity
import com.pelsalix.rouge.model.ClientParamBean
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The path router behind links, pushes and the web bridge: sign-in gate, parameters as extras, refused paths. */
@RunWith(RobolectricTestRunner::class)
class RouterRulesTest {
    private val page = MyReceptionActivity::class.java.name
    private fun toast() = (Host.find(ShadowToast.getLatestToast().view!!) { it is TextView } as TextView).text.toString()

    @Test
    fun routes() {
        val from = Shop.caller()
        UserPrefs.setLogin(false)
        // Signed out, a route carrying login still returns true but starts only LoginActivity; the
        // target page is not queued after it.
        assertTrue(SchemeRouter.openScheme(from, page, listOf(ClientParamBean("login"), ClientParamBean("type", "1"))))
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        assertNull(Host.nextIntent())

        UserPrefs.setLogin(true)
        // Signed in, only type becomes an extra: the login key, the blank key, NullKey and the
        // null entry are all left out.
        assertTrue(SchemeRouter.openScheme(from, page, listOf(ClientParamBean("login"), ClientParamBean("type", "3"), ClientParamBean("", "x"),
            ClientParamBean("NullKey", "y"), null)))
        val opened = Host.nextIntent()!!
        assertEquals(page, opened.component!!.className)
        assertEquals(setOf("type"), opened.extras!!.keySet())
        assertEquals("3", opened.getStringExtra("type"))

        // A one-megabyte info value makes openScheme return false, and the last nextIntent check
        // confirms that no Intent was queued.
        assertFalse(SchemeRouter.openScheme(from, page, listOf(ClientParamBean("info", "x".repeat(1024 * 1024)))))
        // An unknown class, an empty path and a bare GoodsDetail with no parameters each return
        // false and show a different toast.
        assertFalse(SchemeRouter.openScheme(from, "com.pelsalix.rouge.activity.NoSuchPage"))
        assertEquals("页面打开失败,请更新到最新版尝试", toast())
        assertFalse(SchemeRouter.openScheme(from, ""))
        assertEquals("路径不存在", toast())
        assertFalse(SchemeRouter.openScheme(from, "GoodsDetail"))
        assertEquals("参数不存在", toast())
        assertNull(Host.nextIntent())

        UserPrefs.setCartCount("2")
        // addShopNumber adds num to the stored count: "2" plus 3 gives "5".
        assertTrue(SchemeRouter.openScheme(from, "addShopNumber", listOf(ClientParamBean("num", "3"))))
        assertEquals("5", UserPrefs.getCartCount())
    }
}
