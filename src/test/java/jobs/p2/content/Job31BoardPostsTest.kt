package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.new0808.BankuaiPostListActivity
import com.android.redwine.activitys.new0808.EveryDayTPListActivity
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

/** Job 31: a board's post list, started as a post's board label starts it, lists only that board's posts; a vote row's tap opens the votes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job31BoardPostsTest {
    @Test
    fun `a board lists its own posts`() {
        LegacyServer.reset()
        P2.toMain()
        // the feeds' board labels reach this page only through view ids the decompiled lists name by number
        val board = Host.start<BankuaiPostListActivity>(Intent(RuntimeEnvironment.getApplication(), BankuaiPostListActivity::class.java)
            .putExtra("cateid", "2").putExtra("catename", "配餐心得"))
        assertEquals("配餐心得", board.findViewById<TextView>(R.id.tv_id_actionbar_title).text.toString())
        val list = board.findViewById<RecyclerView>(R.id.listview)
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 1 && (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.isNotEmpty() })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        val texts = Host.texts(list)
        assertTrue(texts.toString(), texts.any { it.contains("火锅配什么酒？") })
        assertTrue(texts.toString(), texts.none { it.contains("新手求推荐百元红酒") || it.contains("酒庄采收季记录") })
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { r -> Host.texts(r).any { it.contains("火锅配什么酒？") } }
        // the vote row's parameters open the day's votes (the list routes taps by the literal ids public.xml gives these names)
        row.findViewById<View>(R.id.tv_canshu).performClick()
        assertEquals(EveryDayTPListActivity::class.java.name, P2.nextIntent()?.component?.className)
    }
}
