package jobs.p2.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.discovery.AuctionActivity
import com.android.redwine.activitys.discovery.PublishAuctionActivity
import com.android.redwine.activitys.discovery.PublishOrgAuctionActivity
import com.android.redwine.activitys.new0808.AuctionStatusActivity
import com.android.redwine.beans.ImageInfoBean
import com.android.redwine.utils.ChooseUtils
import com.android.redwine.utils.MuiltipicChooseG
import host.Host
import jobs.p2.P2
import jobs.p2.content.Mine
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
class Job52PublishAuctionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Waits, as a person would, until the page has the user's auction rights from the server. */
    private fun rightsLoaded(page: Activity, field: String) =
        assertTrue(Host.idleUntil { page.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(page) != null })

    /** The auction hall's publish button, once the hall knows the user's rights. */
    private fun tapPublish() {
        val hall = Host.start<AuctionActivity>(Intent(app, AuctionActivity::class.java))
        rightsLoaded(hall, "userInfo2")
        hall.findViewById<View>(R.id.rtv_publish).performClick()
    }

    @Test
    fun `a seller with the right publishes a lot with two photos and the server holds it`() {
        LegacyServer.reset()
        P2.signIn("13800000002")
        tapPublish()
        val org = P2.next<PublishOrgAuctionActivity>()
        rightsLoaded(org, "userInfo")
        org.findViewById<View>(R.id.change).performClick()
        val form = P2.next<PublishAuctionActivity>()
        ChooseUtils.chooses = ArrayList((1..2).map { n ->
            ImageInfoBean().apply {
                path = File(app.cacheDir, "lot$n.png").also { f -> f.outputStream().use {
                    Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
            }
        })
        MuiltipicChooseG.sendImageBoardCast(app)
        Host.idle(100)
        mapOf(R.id.et_title to "2015年木桐酒庄", R.id.et_message to "原箱保存", R.id.et_startprice to "1500", R.id.et_nextprice to "50",
            R.id.et_num to "1", R.id.et_capacity to "750", R.id.et_type to "瓶", R.id.et_origin to "法国", R.id.et_channel to "酒庄直购",
            R.id.et_condition to "恒温酒柜").forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.dp_way).performClick()
        Mine.choose("一人得拍")
        form.findViewById<View>(R.id.iv_agree).performClick()
        form.findViewById<View>(R.id.btn_addcommit).performClick()

        assertTrue(Host.idleUntil { "2015年木桐酒庄" in Goods.api("Weipai", "getMyWeipaiList", "type" to "3").toString() })
        val lot = Goods.api("Weipai", "getMyWeipaiList", "type" to "3").getJSONArray("data").getJSONObject(0)
        assertEquals(2, lot.getJSONArray("imgs").length())
        assertTrue(Host.idleUntil { Host.latestDialog()?.let { it.isShowing && "发布成功" in Goods.shown(it.window!!.decorView) } == true })
    }

    @Test
    fun `a user without the right is led to apply for it instead of to the form`() {
        LegacyServer.reset()
        P2.signIn()
        tapPublish()
        assertEquals(AuctionStatusActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
