package jobs.p2.content

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.android.redwine.R
import com.android.redwine.activitys.NewPublishNoteActivity
import com.android.redwine.RedWineApplication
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
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job19EditPictureTest {
    private fun images(weibo: String): Int {
        val args = NetAide.HttpArgs("Weibo", "getWeiboDetail")
        args.put("weibo_id", weibo)
        return JSONResult(NetAide.getJSONByPara(args)).obj.getJSONObject("data").getJSONArray("images").length()
    }

    private fun photo() = File(C.getDownloadPath(), "label.jpg").apply {
        parentFile!!.mkdirs()
        Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 20, 40)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
    }

    @Test
    fun `a wine photo edited with a filter is saved and added to the user's note`() {
        LegacyServer.reset()
        P2.signIn()
        val photo = photo()
        val before = images("5")
        // as the wine page's filter button opens it for the user's note 5
        val edit = Host.start<EditPictureActivity>(Intent(RuntimeEnvironment.getApplication(), EditPictureActivity::class.java)
            .putExtra("uploadFileName", photo.path).putExtra("weiboid", "5"))
        edit.findViewById<View>(R.id.ctv_ld).performClick()
        Host.idle(500)
        edit.findViewById<View>(R.id.btn_done).performClick()
        assertTrue(Host.idleUntil { edit.isFinishing })
        assertEquals(before + 1, images("5"))
    }

    @Test
    fun `the note page's filter button opens the scanned photo in the editor`() {
        LegacyServer.reset()
        P2.signIn()
        // as the scan page's no-result path opens the note page
        val note = Host.start<NewPublishNoteActivity>(Intent(RuntimeEnvironment.getApplication(), NewPublishNoteActivity::class.java)
            .putExtra("uploadFileName", photo().path).putExtra("picurl", "").putExtra("noResult", true))
        note.findViewById<View>(R.id.iv_lvjing).performClick()
        val edit = P2.next<EditPictureActivity>()
        assertEquals(300 to 400, (edit.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap.let { it.width to it.height })
    }
}
