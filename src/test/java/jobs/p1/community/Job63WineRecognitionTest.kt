/*
 * Drives wine-label recognition end to end. A PNG is written into the MediaStore, then picked in
 * ChoosePictureActivity and cropped in CropActivity. The list screen that follows must show the
 * one recognised wine, which opens KnowWineInfoActivity. Each screen the camera starts for a
 * result is launched by hand from its recorded intent, and its result is fed back with
 * receiveResult, so these steps must run in this order.
 */
package jobs.p1.community

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ChoosePictureActivity
import com.pelsalix.rouge.activity.CropActivity
import com.pelsalix.rouge.activity.KnowWineActivity
import com.pelsalix.rouge.activity.KnowWineInfoActivity
import com.pelsalix.rouge.activity.KnowWineListActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server
import java.io.ByteArrayOutputStream
import java.net.URL

/** Job 63: a photo of a wine's label, picked from the album, cropped and uploaded by the program, lists the recognised wine, which opens its page. */
@RunWith(RobolectricTestRunner::class)
class Job63WineRecognitionTest {
    @Test
    fun labelPhotoRecognised() {
        // signIn resets V3Server to its seed, so recognition runs for a signed-in user on known
        // data.
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // Only CAMERA is granted at this point; the storage permissions are granted later, just
        // before the album is opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Host.start<KnowWineActivity>(Intent(app, KnowWineActivity::class.java))
        val page = camera.window.decorView
        assertTrue(Host.texts(page).toString(), Host.texts(page).none { it == "文本" || it == "酒款" }) // the camera's controls read their words
        assertTrue(camera.findViewById<View>(R.id.wy_activity_know_wine_2).findViewById<View>(R.id.wy_include_ph_0) != null) // the permission line in its cover
        // the phone's album holds a photo of 巴罗洛's label (the label picture the stand-in serves for the wine, at a photo's size)
        val label = URL("http://${V3Server.HOST}:${V3Server.PORT}/static/img/wine_50002.png").openStream().use { BitmapFactory.decodeStream(it) }
        // The label is scaled to 600x800 and encoded as a quality-100 PNG, so the width, height
        // and byte count put in the MediaStore row below describe these exact bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createScaledBitmap(label, 600, 800, true).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val photo = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_display_name", "label.png"); put("mime_type", "image/png"); put("width", 600); put("height", 800); put("_size", png.size)
        })!!
        // The row is inserted first and its content is written afterwards through the Uri that
        // insert returned.
        app.contentResolver.openOutputStream(photo)!!.use { it.write(png) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Host.tap(page, "相册")
        Host.nextIntent()
        // The intent started for a result is kept because receiveResult later matches the album's
        // answer to it.
        val pick = shadowOf(camera).nextStartedActivityForResult.intent
        val album = Host.start<ChoosePictureActivity>(pick)
        val grid = album.findViewById<RecyclerView>(R.id.wy_activity_choose_picture_2)
        // The grid is only checked once position 0 has been bound with its picture view.
        assertTrue(Host.idleUntil { grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.wt_adapter_choose_picture_activity_0) != null })
        Host.tap(album.window.decorView, "切换") // the folders: 分类 heads them, each row reads its name and count
        val folders = Host.latestDialog()!!.window!!.decorView
        // The inserted photo is the only image, so both folders, 全部 and Pictures, count 1.
        assertEquals(listOf("分类", "全部", "1", "Pictures", "1"), Host.texts(folders))
        Host.tap(folders, "Pictures")
        Host.tap(grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.wt_adapter_choose_picture_activity_2)) // the photo's check
        Host.tap(album.findViewById(R.id.wy_activity_choose_picture_6)) // 完成（1）
        // The album's result code and intent are handed back to the camera by hand, answering the
        // pick request.
        shadowOf(camera).receiveResult(pick, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        val crop = Host.follow<CropActivity>()
        Host.tap(crop.window.decorView, "完成")
        // The crop sets its result only after 完成 has been handled, so the test idles until the
        // result intent exists.
        assertTrue(Host.idleUntil { shadowOf(crop).resultIntent != null })
        // The crop was also started for a result by the camera, so its intent is taken from the
        // queue and answered with the crop's result.
        shadowOf(camera).receiveResult(shadowOf(camera).nextStartedActivityForResult.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        var next: Intent? = null
        // The loop stops as soon as an intent appears, and also keeps that intent to start the
        // match list.
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        val matches = Host.start<KnowWineListActivity>(next!!)
        val list = matches.findViewById<RecyclerView>(R.id.wy_activity_know_wine_list_2)
        // Position 1 is bound only when both the head row and the wine row are laid out.
        assertTrue(Host.idleUntil { list.findViewHolderForAdapterPosition(1) != null })
        assertTrue(Host.texts(matches.window.decorView).toString(), "酒款" !in Host.texts(matches.window.decorView))
        // A size of 2 means exactly one recognised wine follows the head row.
        assertEquals(2, (list.adapter as app.adapter.KnowWineAdapter).data.size) // the head row and the one wine
        val wine = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(wine.findViewById<TextView>(R.id.wy_adapter_kwla_2).text.toString().startsWith("巴罗洛红葡萄酒"))
        Host.tap(wine)
        assertEquals(KnowWineInfoActivity::class.java.name, Host.nextIntent()?.component?.className)
    }
}
