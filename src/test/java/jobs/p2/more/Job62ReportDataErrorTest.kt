/*
 * Drives the two data-correction forms end to end against the stub server. One form is for a
 * region and is reached from a wine's page. The other is for a winery and is started directly,
 * with a bean parsed from the server's winery answer. Each test resets the server and signs in,
 * fills the form, commits, and then checks two things: that the success page's intent was fired,
 * and what the stub's corrections table recorded. The region test also checks that an empty form
 * is refused with a toast. The winery test answers the album pick by hand so the photo upload
 * runs.
 */
package jobs.p2.more

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.EditText
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.AreaDetailsActivity
import com.android.redwine.activitys.PushAreaErrorActivity
import com.android.redwine.activitys.PushErrorSuccessActivity
import com.android.redwine.activitys.PushWineryErrorActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.beans.WineryDetailsInfoBean
import com.android.redwine.constans.C
import com.android.redwine.utils.MJsonUtils
import host.Host
import jobs.p2.P2
import jobs.p2.content.Pages
import jobs.p2.shop.Goods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job62ReportDataErrorTest {
    @Test
    fun `a region's correction reaches the server and the thank-you page follows, an empty form sends nothing`() {
        // The server is reset at the start rather than after, so the empty-table check below runs
        // against a fresh server.
        LegacyServer.reset()
        P2.signIn()
        // a wine's page (as the search list opens it) opens its region, whose details come in before the page's first frame;
        // the region page's "纠错" hands on the region it loaded from Careas/prareaInfo
        More.tap(Host.start(Intent(RuntimeEnvironment.getApplication(), WineDetailsActivity::class.java).putExtra("pid", "a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d")
            .putExtra("wname", "拉菲古堡干红").putExtra("hastaste", false).putExtra("canTaste", false)), "波尔多 Bordeaux")
        // The region page is started from the intent the wine page fired. The test waits until the
        // page shows its grape, so 纠错 is tapped only once the region has loaded.
        val region = Pages.answeredFirst<AreaDetailsActivity>(P2.nextIntent()!!, "梅洛 Merlot")
        Host.tap(region.findViewById(R.id.tool_bar), "纠错")
        val form = P2.next<PushAreaErrorActivity>()
        // The form is prefilled with the region's Chinese name alone, not the bilingual title
        // shown on the wine page.
        assertEquals("波尔多", form.findViewById<EditText>(R.id.et_winery).text.toString())
        assertTrue(P2.onTop(form, R.id.toolbar) && "文本" !in Host.texts(form.window.decorView))

        Host.tap(form.findViewById(R.id.btn_commit))
        // With nothing typed, the commit must only toast. "[]" is what the stub returns for a
        // table with no rows.
        assertEquals("请输入纠错信息", ShadowToast.getTextOfLatestToast())
        assertEquals("[]", LegacyServer.rows("corrections"))

        // a grape is added from the grape letter page, its list beside the index
        Host.tap(form.findViewById(R.id.tv_add_grape))
        val letters = More.next()
        More.tap(letters, "赤霞珠")
        // Picking a grape closes the letter page, and the pick then shows on the form.
        assertTrue(letters.isFinishing)
        More.shows(form, "赤霞珠")

        form.findViewById<EditText>(R.id.et_climate_error).setText("地中海气候")
        Host.tap(form.findViewById(R.id.btn_commit))
        // The success page is checked by the class name in the next intent. It is not started
        // here.
        assertEquals(PushErrorSuccessActivity::class.java.name, P2.nextIntent()!!.component!!.className)
        assertTrue(form.isFinishing)
        val sent = LegacyServer.rows("corrections")
        // The recorded row must carry the action name, the cid value, the typed climate text and
        // the prefilled region name.
        assertTrue(sent, "chquJiucuo" in sent && "\"cid\":\"11\"" in sent && "地中海气候" in sent && "波尔多" in sent)
    }

    @Test
    fun `a winery's correction with a photo from the album reaches the server, picture uploaded`() {
        LegacyServer.reset()
        P2.signIn()
        // the winery page's "纠错" hands on the winery it loaded from Careas/chateauInfo
        val winery = MJsonUtils.getJsonBean(WineryDetailsInfoBean::class.java, Goods.api("Careas", "chateauInfo", "cid" to "1").getJSONObject("data"))
        val form = Host.start<PushWineryErrorActivity>(
            Intent(RuntimeEnvironment.getApplication(), PushWineryErrorActivity::class.java).putExtra("winerybean", winery))
        assertEquals(winery.carea_name, form.findViewById<EditText>(R.id.et_winery).text.toString())
        assertTrue(P2.onTop(form, R.id.tb_toolbar))

        // mkdirs creates the download folder first; otherwise the JPEG written below would have
        // nowhere to go.
        val photo = File(C.getDownloadPath(), "winery-gate.jpg").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 40, 60)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        Host.tap(form.findViewById(R.id.tv_photo))
        Host.tap(Host.latestDialog()!!.window!!.decorView, "从相册选择") // the photo sheet: 拍照, 从相册选择, 取消
        // The album pick is answered by hand. The started-for-result intent is taken, and
        // RESULT_OK with the file's Uri is returned to the form.
        val album = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        form.findViewById<EditText>(R.id.et_winery_error).setText("庄主已更换")
        Host.tap(form.findViewById(R.id.btn_commit))

        // The success page follows only after the upload finishes, so this waits instead of
        // checking at once.
        assertTrue(Host.idleUntil { P2.nextIntent()?.component?.className == PushErrorSuccessActivity::class.java.name })
        val sent = LegacyServer.rows("corrections")
        // An images value starting with http shows that the picture was uploaded and its returned
        // address was sent, not the local file path.
        assertTrue(sent, "chaidJiucuo" in sent && "庄主已更换" in sent && "\"images\":\"http" in sent)
    }
}
