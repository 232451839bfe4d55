package jobs.p1.tabs

import android.view.View
import android.widget.TextView
import app.util.SchemeRouter
import com.pelsalix.rouge.activity.R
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
import org.robolectric.shadows.ShadowToast

/**
 * Job 80: the goods page's share call opens the share sheet; on a phone without WeChat its WeChat target says so and
 * shares nothing; cancel closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class Job80ShareSheetTest {
    @Test
    fun goodsShareSheet() {
        Shop.signIn()
        SchemeRouter.openGoodsDetail(Shop.caller(), "10001")
        val detail = Host.follow<WebActivity>()
        val (_, bridge) = Tabs.bridge(detail.window.decorView)
        val info = "{\"type\":\"1\",\"dataType\":\"1\",\"title\":\"拉图嘉利红葡萄酒 2018\",\"des\":\"好酒\"," +
            "\"linkUrl\":\"http://127.0.0.1:18080/pages/goods-detail/goods-detail?id=10001\",\"img\":\"/static/img/banner_10001.png\"}"
        Tabs.openAppPage(bridge, "share", "info" to info)
        val sheet = Host.latestDialog()!!
        assertTrue(sheet.isShowing)

        Host.tap(sheet.window!!.decorView, "微信好友") // the sheet's ways read their names
        assertEquals("未安装该应用", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.wy_toast_0)?.text?.toString())
        assertTrue(sheet.isShowing)
        assertNull(Host.nextIntent())
        Host.tap(sheet.window!!.decorView, "取消")
        assertFalse(sheet.isShowing)
    }
}
