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
        // the goods rows show no placeholder text: their layout holds only the views the adapter binds
        val list = page()!!.findViewById<RecyclerView>(R.id.wy_fragment_mf_5)
        val goods = (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it).itemViewType == 1 }.flatMap { Host.texts(it) }
        assertTrue(goods.toString(), goods.isNotEmpty() && goods.none { it in listOf("文本", "标题", "标签", "内容", "提示") })
    }
}
