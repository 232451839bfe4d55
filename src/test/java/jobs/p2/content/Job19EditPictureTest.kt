package jobs.p2.content

import android.view.View
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.activitys.scan.EditPictureActivity
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.NetAide
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job19EditPictureTest {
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
        main.findViewById<View>(R.id.tv_take_photo).performClick()
        Job13ScanLabelTest.send(P2.next(), Job13ScanLabelTest.label(5))
        // the label's wine page posts the photo as the user's note of the wine
        val wine = P2.next<WineDetailsActivity>()
        assertTrue(Pages.shows(wine, "Jia Bei Lan Cabernet"))
        assertTrue(Host.idleUntil { ReflectionHelpers.getField<String?>(wine, "eweiboid") != null })
        wine.findViewById<View>(R.id.iv_lvjing).performClick()
        val edit = P2.next<EditPictureActivity>()
        val note = edit.intent.getStringExtra("weiboid")!!
        val before = images(note)
        edit.findViewById<View>(R.id.ctv_ld).performClick()
        Host.idle(500)
        edit.findViewById<View>(R.id.btn_done).performClick()
        assertTrue(Host.idleUntil { edit.isFinishing })
        assertEquals(before + 1, images(note))
    }
}
