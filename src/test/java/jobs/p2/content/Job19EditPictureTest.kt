/*
 * Tests the picture editor from two entry points: a scanned label's wine page, where finishing an
 * edit adds one image to the note that page posted, and the note-writing page, where the published
 * picture must be the edited file. images asks the stub server, through the app's NetAide, for a
 * note's details and counts its images, so the first test compares that count before and after the
 * edit. The second test writes a 300x400 JPEG into the download folder and sets a last known GPS
 * location before starting the note page.
 */
package jobs.p2.content

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.NewPublishNoteActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.activitys.scan.EditPictureActivity
import com.android.redwine.constans.C
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.NetAide
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubs.server.legacy.LegacyServer
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class, shadows = [ShanghaiGeocoder::class]) // the phone names its place
class Job19EditPictureTest {
    /**
     * Returns the length of data.images in the getWeiboDetail answer for the note id weibo.
     */
    private fun images(weibo: String): Int {
        val args = NetAide.HttpArgs("Weibo", "getWeiboDetail")
        args.put("weibo_id", weibo)
        return JSONResult(NetAide.getJSONByPara(args)).obj.getJSONObject("data").getJSONArray("images").length()
    }

    @Test
    fun `a recognised label's photo, edited with a filter on the wine page, is added to the user's note of the wine`() {
        LegacyServer.reset()
        P2.signIn()
        val main = P2.toMain()
        Host.tap(main.window.decorView, "拍照")
        Job13ScanLabelTest.send(P2.next(), Job13ScanLabelTest.label(5))
        // the label's wine page posts the photo as the user's note of the wine
        val wine = P2.next<WineDetailsActivity>()
        assertTrue(Pages.shows(wine, "Jia Bei Lan Cabernet"))
        // The editor is opened only once the page's private eweiboid, read by reflection, is set,
        // i.e. once its note of the photo exists.
        assertTrue(Host.idleUntil { ReflectionHelpers.getField<String?>(wine, "eweiboid") != null })
        Host.tap(wine.findViewById<View>(R.id.iv_lvjing))
        val edit = P2.next<EditPictureActivity>()
        val note = edit.intent.getStringExtra("weiboid")!!
        // Counted before editing, so the final check proves the edit added exactly one image.
        val before = images(note)
        // 水印's thumbnails, by which a person picks a watermark: each its own colour, the one tapped framed in red
        Host.tap(edit.window.decorView, "水印")
        val cells = edit.findViewById<ViewGroup>(R.id.ll_wmcontent)
        // Samples a cell at x=1, half its height, where a frame would be drawn, away from the
        // thumbnail's centre.
        val edge = { i: Int -> cells.getChildAt(i).let { Host.pixel(it, 1, it.height / 2) } }
        assertTrue(Host.idleUntil { cells.childCount > 2 })
        val thumb = Host.pixel(cells.getChildAt(2))
        val unframed = edge(2)
        Host.tap(cells.getChildAt(2))
        // Cell 1's centre differs from cell 2's, cell 2's centre stays the same after the tap and
        // only its edge changes, so the frame surrounds the thumbnail instead of covering it.
        assertTrue(Host.pixel(cells.getChildAt(1)) != thumb && Host.pixel(cells.getChildAt(2)) == thumb && edge(2) != unframed)
        Host.tap(edit.window.decorView, "亮度") // the tools read their words (亮度, 滤镜, 水印, 智能优化)
        Host.idle(500)
        Host.tap(edit.findViewById<View>(R.id.btn_done))
        assertTrue(Host.idleUntil { edit.isFinishing })
        assertEquals(before + 1, images(note))
    }

    @Test
    fun `the note page's filter button opens the scanned photo in the editor, and the note is published with the edit`() {
        LegacyServer.reset()
        P2.signIn()
        // A plain 300x400 JPEG in the download folder stands as the scanned photo; its size is
        // checked again in the editor.
        val photo = File(C.getDownloadPath(), "label.jpg").apply {
            parentFile!!.mkdirs()
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 20, 40)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)) // the phone's own location
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 })
        // as the scan page's no-result path opens the note page
        val note = Host.start<NewPublishNoteActivity>(Intent(RuntimeEnvironment.getApplication(), NewPublishNoteActivity::class.java)
            .putExtra("uploadFileName", photo.path).putExtra("picurl", "").putExtra("noResult", true))
        Host.tap(note.findViewById(R.id.iv_lvjing))
        val edit = P2.next<EditPictureActivity>()
        // The editor must show the photo at its full 300x400 size.
        assertEquals(300 to 400, (edit.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap.let { it.width to it.height })
        Host.tap(edit.findViewById(R.id.btn_done))
        assertTrue(Host.idleUntil { edit.isFinishing })
        Host.returnTo(note)
        // A rating is set by tapping before 提交 is pressed.
        Host.tap(note.findViewById(R.id.ratingbar))
        Host.tap(note.window.decorView, "提交")
        assertTrue(Host.idleUntil { note.isFinishing })
        // Takes the first upload link found in the weibos rows and downloads it; the bytes must
        // equal some file in the download folder other than the original photo, i.e. the edited
        // copy.
        val published = URL(Regex("http[^\"]*upload/[^\"]*").find(LegacyServer.rows("weibos"))!!.value).readBytes()
        assertTrue("the edited picture is published", File(C.getDownloadPath()).listFiles()!!.any { it != photo && it.readBytes().contentEquals(published) })
    }
}
