package jobs.p1.tabs

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SecondsAdapter
import app.ui.fragment.FastDeliverFragment
import com.pelsalix.rouge.R
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 17: the fast-delivery tab (location allowed) lists the nearby stores' goods from the server. */
@RunWith(RobolectricTestRunner::class)
class Job17FastDeliveryTest {
    @Test
    fun nearbyGoodsListed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = MainScreen.open()
        val page = { Tabs.fragment(main, FastDeliverFragment::class.java)?.view }
        // laid out beside the chosen tab (what a swipe brings in): its top bar shows no placeholder
        assertFalse(Host.texts(Tabs.await("the fast-delivery page", page)).contains("文本"))
        MainScreen.tab(main, 3)
        Tabs.rows(page, SecondsAdapter::class.java)
        assertTrue(Host.idleUntil { Host.texts(page()!!).any { it.contains("秒发 新西兰长相思") } })
        // the rows (goods, party, post, news, the questionnaire) show no placeholder text: their layouts hold only the views the adapter binds
        val list = page()!!.findViewById<RecyclerView>(R.id.wy_fragment_mf_5)
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { at ->
            list.scrollToPosition(at)
            Host.idle(100)
            list.findViewHolderForAdapterPosition(at)?.let { it.itemViewType to Host.texts(it.itemView) }
        }
        assertTrue(rows.toString(), rows.map { it.first }.containsAll(listOf(1, 2, 3, 4, 14)))
        assertTrue(rows.toString(), rows.flatMap { it.second }.none { it in listOf("文本", "标题", "标签", "内容", "提示", "名称", "等级", "左", "右", "¥0.00") })
    }
}
