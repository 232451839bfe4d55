package jobs.p1.community

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.VideoListActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 61: the short video feed shows the videos; a like on the shown video counts. */
@RunWith(RobolectricTestRunner::class)
class Job61ShortVideosTest {
    @Test
    fun feedAndLike() {
        signIn()
        VideoListActivity.launch(caller(), "")
        val videos = Host.follow<VideoListActivity>()
        val list = videos.findViewById<RecyclerView>(R.id.wy_activity_vl_0)
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 })
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(first.findViewById<TextView>(R.id.wy_adapter_vla_3).text.toString() in listOf("三分钟学会醒酒", "开瓶器开箱"))
        val likes = first.findViewById<TextView>(R.id.wy_adapter_vla_10)
        val before = likes.text.toString()
        first.findViewById<android.view.View>(R.id.wy_adapter_vla_9).performClick()
        assertTrue(Host.idleUntil { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.wy_adapter_vla_10).text.toString() != before })
    }
}
