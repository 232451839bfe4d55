package jobs.p2.content

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.SearchActivity
import com.android.redwine.activitys.TakePhotoActivity
import com.android.redwine.constans.C
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job13ScanLabelTest {
    @Test
    fun `a label picked from the album is sent for recognition, and with no match the page offers the search`() {
        LegacyServer.reset()
        P2.signIn()
        val main = P2.toMain()
        main.findViewById<View>(R.id.tv_take_photo).performClick()
        val scan = P2.next<TakePhotoActivity>()
        val photo = File(C.getDownloadPath(), "label.jpg").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(450, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 220, 200)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        scan.findViewById<View>(R.id.btn_upload).performClick()
        val album = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, album.intent.action)
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val preview = scan.findViewById<ImageView>(R.id.mImageView)
        val placeholder = preview.drawable
        assertTrue(Host.idleUntil { preview.drawable !== placeholder })

        // sent; the server finds no wine on it, and the page shows the picture on its no-result page
        val noResult = scan.findViewById<ImageView>(R.id.iv_img)
        val empty = noResult.drawable
        scan.findViewById<View>(R.id.btn_tp).performClick()
        assertTrue(Host.idleUntil { noResult.drawable !== empty })
        assertEquals(1, scan.findViewById<ViewFlipper>(R.id.vf).displayedChild)
        scan.findViewById<View>(R.id.btn_search).performClick()
        assertEquals(SearchActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
