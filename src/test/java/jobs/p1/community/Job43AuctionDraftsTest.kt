package jobs.p1.community

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SendAuctionDraftActivity
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 42/43: an item form left half-filled (no photo: "next" goes nowhere) is kept as a draft on leaving; the
 * drafts box counts it and deletes it after confirming. (The item form is started by the host: its launchers
 * admit verified sellers only, which the Alipay stand-in never makes.)
 */
@RunWith(RobolectricTestRunner::class)
class Job43AuctionDraftsTest {
    @Test
    fun halfFilledItemBecomesDraft() {
        signIn()
        val form = Host.start<SendOtherAuctionActivity>(Intent(caller(), SendOtherAuctionActivity::class.java))
        Host.idle(1500)
        form.findViewById<EditText>(R.id.wy_activity_swa_title_edit).setText("老年份波特酒")
        form.findViewById<EditText>(R.id.wy_activity_swa_des_edit).setText("瓶身完好")
        Host.tap(form.findViewById<android.view.View>(R.id.wy_activity_swa_btn).findViewById<TextView>(R.id.wy_include_bb))
        assertNull(Host.nextIntent())
        form.onBackPressed()

        SendAuctionDraftActivity.start(caller())
        val drafts = Host.follow<SendAuctionDraftActivity>()
        val count = drafts.findViewById<TextView>(R.id.wy_activity_sad_count)
        assertEquals("the toolbar heads the page", 0, drafts.findViewById<android.view.View>(R.id.wy_activity_sad_title).top)
        assertEquals("1个草稿待发布", count.text.toString())
        val rv = drafts.findViewById<RecyclerView>(R.id.wy_activity_sad_rv)
        Host.idle(100)
        Host.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.wy_adapter_sad_delete))
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确认")
        assertTrue(count.text.toString() == "0个草稿待发布")
    }
}
