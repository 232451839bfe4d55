package jobs.p1.community

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.CropActivity
import com.pelsalix.rouge.activity.KnowWineActivity
import com.pelsalix.rouge.activity.KnowWineInfoActivity
import com.pelsalix.rouge.activity.KnowWineListActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server
import java.io.File
import java.net.URL

/** Job 63: a photo of a wine's label, cropped and uploaded by the program, lists the recognised wine, which opens its page. */
@RunWith(RobolectricTestRunner::class)
class Job63WineRecognitionTest {
    @Test
    fun labelPhotoRecognised() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Host.start<KnowWineActivity>(Intent(app, KnowWineActivity::class.java))
        assertTrue(Host.texts(camera.window.decorView).toString(), "文本" !in Host.texts(camera.window.decorView)) // the permission line the page fills
        // the album hands back a photo of 巴罗洛's label (the label picture the stand-in serves for the wine)
        val photo = File(camera.cacheDir, "photo.png")
        URL("http://${V3Server.HOST}:${V3Server.PORT}/static/img/wine_50002.png").openStream().use { i -> photo.outputStream().use { i.copyTo(it) } }
        camera.findViewById<View>(R.id.wy_activity_know_wine_9).performClick()
        Host.nextIntent()
        val picked = ChoosePictureBean(mutableListOf(ChoosePictureInfoBean(path = photo.path, width = 64, height = 64, isVideo = false)))
        shadowOf(camera).receiveResult(shadowOf(camera).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("chooseImg", picked))
        val crop = Host.follow<CropActivity>()
        Host.click(crop.window.decorView, "完成")
        assertTrue(Host.idleUntil { shadowOf(crop).resultIntent != null })
        shadowOf(camera).receiveResult(shadowOf(camera).nextStartedActivityForResult.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        var next: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        val matches = Host.start<KnowWineListActivity>(next!!)
        val list = matches.findViewById<RecyclerView>(R.id.wy_activity_know_wine_list_2)
        assertTrue(Host.idleUntil { list.findViewHolderForAdapterPosition(1) != null })
        assertEquals(2, (list.adapter as app.adapter.KnowWineAdapter).data.size) // the head row and the one wine
        val wine = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(wine.findViewById<TextView>(R.id.wy_adapter_kwla_2).text.toString().startsWith("巴罗洛红葡萄酒"))
        wine.performClick()
        assertEquals(KnowWineInfoActivity::class.java.name, Host.nextIntent()?.component?.className)
    }
}
