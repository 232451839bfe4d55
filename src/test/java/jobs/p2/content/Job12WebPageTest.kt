/*
 * Starts the app at its launch screen and finds the consent dialog's agreement link. A touch on
 * that link opens the in-app web page. The web page's WebViewClient is then called directly with
 * three URLs. A goods URL opens the wine page with the id from its path, and a voucher URL opens
 * the voucher page. Any other URL is loaded in the same WebView and starts no screen.
 */
package jobs.p2.content

import android.text.Spanned
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoadingActivity
import com.android.redwine.activitys.MyVoucherActivity
import com.android.redwine.activitys.NetShopActivty
import com.android.redwine.activitys.WineDetailsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job12WebPageTest {
    @Test
    fun `the consent's agreement link opens the in-app page, whose wine and voucher links open the program's screens`() {
        // Only needs the server up; this test changes no data, so nothing is reset.
        LegacyServer.ensureStarted()
        Host.launch(LoadingActivity::class.java)
        val consent = Host.latestDialog()!!
        val text = Host.find(consent.window!!.decorView) { it is TextView && it.text is Spanned && "《服务协议》" in it.text }!! as TextView
        // a finger on 《服务协议》, at its third character: the text's link movement takes the touch
        val at = text.text.indexOf("《服务协议》") + 3
        val line = text.layout.getLineForOffset(at)
        // Screen position of the character: the view's origin, plus its padding, plus the
        // character's offset in the text layout. The y coordinate is the middle of its line.
        val x = Host.x(text) + text.totalPaddingLeft + text.layout.getPrimaryHorizontal(at)
        val y = Host.y(text) + text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        // A down and an up at the same point, sent from the root view, reach the TextView through
        // normal touch dispatch, as a finger's would.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) text.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        val page = P2.next<NetShopActivty>()
        val web = page.findViewById<WebView>(R.id.wv)
        assertEquals("http://www.vendor.example/wap.php/Index/service", shadowOf(web).lastLoadedUrl)
        assertEquals("用户协议", page.supportActionBar!!.title)

        val links = shadowOf(web).webViewClient
        // The part of the path after wid_ becomes the "pid" extra.
        assertTrue(links.shouldOverrideUrlLoading(web, "http://shop.example/goods/wid_/a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d"))
        val wine = P2.nextIntent()!!
        assertEquals(WineDetailsActivity::class.java.name, wine.component!!.className)
        assertEquals("a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d", wine.getStringExtra("pid"))
        // The number after the host is passed on as the "score" extra.
        assertTrue(links.shouldOverrideUrlLoading(web, "http://viewVoucher/30"))
        val voucher = P2.nextIntent()!!
        assertEquals(MyVoucherActivity::class.java.name, voucher.component!!.className)
        assertEquals("30", voucher.getStringExtra("score"))
        // any other link stays in the page
        assertTrue(links.shouldOverrideUrlLoading(web, "http://www.vendor.example/wap.php/Index/privacy"))
        assertEquals("http://www.vendor.example/wap.php/Index/privacy", shadowOf(web).lastLoadedUrl)
        assertNull(P2.nextIntent())
    }
}
