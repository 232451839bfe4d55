package jobs.p1.misc

import android.Manifest
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MyReceptionActivity
import com.pelsalix.rouge.activity.ScanActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * Job 50: the party's host scans a guest's entry QR code (the picture the guest's ticket shows) from 我的酒会 > 核销:
 * the ticket is shown, 核销 lets the guest in (the ticket leaves 未使用), and the same code scanned again is refused.
 */
@RunWith(RobolectricTestRunner::class)
class Job50PartyCheckInTest {
    @Test
    fun hostChecksGuestIn() {
        Shop.signIn()
        val no = Misc.ticket()
        val qr = Shop.api("wineparty/v3/wineparty/getCancelCode", "code" to Misc.entryCode(no))["data"].asString
        val picture = URL("http://127.0.0.1:18080/$qr").openStream().use { BitmapFactory.decodeStream(it) }
        Misc.switchTo("13800000002")
        shadowOf(Shop.ctx).grantPermissions(Manifest.permission.CAMERA)

        MyReceptionActivity.start(Shop.caller(), 0)
        val mine = Host.follow<MyReceptionActivity>()
        Host.tap(mine.window.decorView, "核销")
        val scan = Host.follow<ScanActivity>()
        assertTrue(Host.texts(scan.window.decorView).toString(), "文本" !in Host.texts(scan.window.decorView)) // the permission line the page fills
        assertTrue(scan.findViewById<android.view.View>(R.id.wy_activity_scan_3).findViewById<android.view.View>(R.id.wy_include_ph_0) != null) // ... in the cover it shows when refused
        val preview = scan.findViewById<ViewGroup>(R.id.wy_activity_scan_2).getChildAt(0) as ImageView
        preview.setImageBitmap(picture)
        // the page shows its loading dialog while it asks the server, then the ticket over 取消 and 核销, side by side
        assertTrue(Host.idleUntil { Host.latestDialog()?.takeIf { it.isShowing }?.let { "核销" in Host.texts(it.window!!.decorView) } == true })
        val confirm = Host.latestDialog()!!.window!!.decorView
        val top = { t: String -> IntArray(2).also { Host.find(confirm) { v -> v is TextView && v.text.toString() == t }!!.getLocationOnScreen(it) }[1] }
        assertEquals(Host.texts(confirm).toString(), top("取消"), top("核销"))
        Host.tap(confirm, "核销")
        // the preview still holds the code: scanning starts again after the entry and reads it once more
        assertTrue(Host.idleUntil { Host.latestDialog()?.takeIf { it.isShowing }?.let { Host.texts(it.window!!.decorView).contains("核销码无效") } == true })

        Misc.switchTo(Shop.PHONE)
        fun tickets(tab: Int) = Shop.api("wineparty/v3/wineparty/myWinePartyList", "type" to tab, "page" to 1)["data"].asJsonObject["list"].asJsonArray
        assertEquals(0, tickets(1).size())
        assertEquals("1", tickets(3).single().asJsonObject["status"].asString)
    }
}
