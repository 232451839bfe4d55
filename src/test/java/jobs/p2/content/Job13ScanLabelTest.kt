package jobs.p2.content

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.support.v7.view.menu.ActionMenuItemView
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.ChooseResultActivity
import com.android.redwine.activitys.NewPublishNoteActivity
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
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job13ScanLabelTest {
    companion object {
        /** The label picture the server holds for a wine (its image), as a phone photographs it. */
        fun label(wine: Int): Bitmap = BitmapFactory.decodeStream(URL(LegacyServer.API_BASE + "img/wine_$wine.png").openStream())

        /** Picks [picture] from the album as a 450 x 600 JPEG and sends it for recognition. */
        fun send(scan: TakePhotoActivity, picture: Bitmap) {
            val photo = File(C.getDownloadPath(), "label.jpg").apply { parentFile!!.mkdirs() }
            Bitmap.createScaledBitmap(picture, 450, 600, true).compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
            Host.tap(scan.findViewById(R.id.btn_upload))
            val album = shadowOf(scan).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, album.intent.action)
            shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            val preview = scan.findViewById<ImageView>(R.id.mImageView)
            val placeholder = preview.drawable
            assertTrue(Host.idleUntil { preview.drawable !== placeholder })
            Host.tap(scan.findViewById(R.id.btn_tp))
        }
    }

    @Test
    fun `a label picked from the album is recognised, two wines with that label are offered and a picture of none offers the search`() {
        LegacyServer.reset()
        P2.signIn()
        val main = P2.toMain()
        // the label that both of the domaine's wines carry
        Host.tap(main.window.decorView, "拍照")
        send(P2.next(), label(4))
        val choice = P2.next<ChooseResultActivity>()
        assertTrue(jobs.p2.P2.onTop(choice, R.id.tb_action_bar)) // the toolbar above the choices
        assertTrue(Pages.shows(choice, "罗曼尼康帝") && Pages.shows(choice, "勃艮第霞多丽白葡萄酒"))
        assertTrue("\"results\":2" in LegacyServer.rows("scans"))
        // neither is it: the scan is taken back and the note page opens
        Host.tap(Host.find(choice.window.decorView) { it is ActionMenuItemView }!!)
        assertEquals(NewPublishNoteActivity::class.java.name, P2.nextIntent()!!.component!!.className)
        assertTrue(Host.idleUntil { LegacyServer.rows("scans") == "[]" })

        // a picture of no wine: the page shows it on its no-result page and offers the search
        Host.tap(main.window.decorView, "拍照")
        val scan = P2.next<TakePhotoActivity>()
        assertTrue("文本" !in Host.texts(scan.window.decorView)) // the camera's controls read their words
        val noResult = scan.findViewById<ImageView>(R.id.iv_img)
        val empty = noResult.drawable
        send(scan, Bitmap.createBitmap(450, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 220, 200)) })
        assertTrue(Host.idleUntil { noResult.drawable !== empty })
        assertEquals(1, scan.findViewById<ViewFlipper>(R.id.vf).displayedChild)
        assertTrue(!scan.findViewById<View>(R.id.btn_tp).isShown && noResult.height > 300) // the camera gave way to the photo
        Host.tap(scan.findViewById(R.id.btn_search))
        assertEquals(SearchActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
