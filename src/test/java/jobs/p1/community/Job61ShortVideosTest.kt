package jobs.p1.community

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityAdapter2
import app.ui.fragment.FindCommunityFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.VideoListActivity
import host.Host
import jobs.p1.start.MainScreen
import jobs.p1.tabs.Tabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 61: a video row of the Find tab's feed opens the short video feed on that video; a like on it counts; 评论 opens its comment sheet, where a comment sent is listed and liked. */
@RunWith(RobolectricTestRunner::class)
class Job61ShortVideosTest {
    @Test
    fun feedAndLike() {
        val main = MainScreen.open("13800000001")
        MainScreen.tab(main, 2)
        val feed = Tabs.rows({ Tabs.fragment(main, FindCommunityFragment::class.java)?.view }, CommunityAdapter2::class.java)
        Host.tap(Tabs.row(feed, "871")) // the row: its middle is the video's strip, beside the cover
        val videos = Host.follow<VideoListActivity>()
        val list = videos.findViewById<RecyclerView>(R.id.wy_activity_vl_0)
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 1 })
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("三分钟学会醒酒", first.findViewById<TextView>(R.id.wy_adapter_vla_3).text.toString())
        val likes = first.findViewById<TextView>(R.id.wy_adapter_vla_10)
        val before = likes.text.toString()
        Host.tap(first.findViewById(R.id.wy_adapter_vla_9)) // the heart on the video's page
        assertTrue(Host.idleUntil { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.wy_adapter_vla_10).text.toString() != before })

        // 评论 opens the video's comment sheet; a comment written and sent by a finger is listed there and liked
        Host.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.wy_adapter_vla_7))
        val sheetDialog = Host.latestDialog()!!
        val sheet = sheetDialog.window!!.decorView
        assertTrue(Host.idleUntil { sheet.findViewById<TextView>(R.id.wy_dialog_comment_list_0)?.text?.startsWith("共") == true })
        Host.tap(sheet.findViewById(R.id.wy_dialog_comment_list_3))
        val box = Host.latestDialog()!!.window!!.decorView
        box.findViewById<EditText>(R.id.wy_dialog_comment_1).setText("醒酒半小时正好")
        box.findViewById<CheckBox>(R.id.wy_dialog_comment_3).takeIf { it.isShown }?.let { Host.tap(it) } // agrees to the posting rules
        Host.tap(box.findViewById(R.id.wy_dialog_comment_8))
        val comments = sheet.findViewById<RecyclerView>(R.id.wy_dialog_comment_list_1)
        assertTrue(Host.idleUntil { Host.texts(comments).contains("醒酒半小时正好") })
        val row = comments.getChildAt(0)
        assertEquals("0", row.findViewById<TextView>(R.id.wy_adapter_vcld_5).text.toString())
        Host.tap(row.findViewById(R.id.wy_adapter_vcld_13))
        assertTrue(Host.idleUntil { comments.getChildAt(0).findViewById<TextView>(R.id.wy_adapter_vcld_5).text.toString() == "1" })
        sheetDialog.dismiss()
        Host.tap(videos.window.decorView, "返回")
        assertTrue(videos.isFinishing)
    }
}
