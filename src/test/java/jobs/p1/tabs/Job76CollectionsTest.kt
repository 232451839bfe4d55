/*
 * Signs in, opens my page's collection entry and checks the collected goods by period_id and
 * price. It then selects and deletes them through the edit bar and its confirm dialog, and
 * verifies on the server and in the adapter that the list is empty. Last, it collects article 601
 * on the server and opens the strip's second tab, whose list must hold that article. The goods
 * adapter found at the start is the one polled after the deletion.
 */
package jobs.p1.tabs

import app.adapter.GoodsCollectAdapter
import app.adapter.WineSmellSelectAdapter
import app.ui.fragment.CollectFragment
import app.ui.fragment.PersonFragment
import app.ui.fragment.WineCollectFragment
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.PersonCollectActivity
import com.pelsalix.rouge.activity.R
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 76: my page's collection count opens my collections: the collected goods; select all and delete empties them; the collected articles. */
@RunWith(RobolectricTestRunner::class)
class Job76CollectionsTest {
    @Test
    fun collectedGoodsDeleted() {
        val main = MainScreen.open("13800000001")
        MainScreen.tab(main, 4)
        Host.tap(Tabs.await("my page") { Tabs.fragment(main, PersonFragment::class.java)?.view }.findViewById(R.id.wy_fp_14))
        val collect = Host.follow<PersonCollectActivity>()
        val goods = Tabs.rows({ Tabs.fragment(collect, CollectFragment::class.java)?.view }, GoodsCollectAdapter::class.java)
        assertEquals(listOf("10002"), goods.data.map { it?.period_id })
        assertTrue("the price shows its ¥", Host.idleUntil { Host.texts(collect.window.decorView).containsAll(listOf("¥", "459")) })

        Host.tap(collect.window.decorView, "编辑")
        // The edit bar's first and third controls are tapped in turn; the dialog asking 是否删除所选收藏
        // follows them.
        Host.tap(collect.findViewById(R.id.wy_include_bad_0))
        Host.tap(collect.findViewById(R.id.wy_include_bad_2))
        Host.tap(Host.dialog("是否删除所选收藏")!!.window!!.decorView, "确定")
        // The server's collection list is read directly so the deletion is proven there, not only
        // in the adapter. It is polled because the delete request may still be in flight.
        assertTrue(Host.idleUntil { !Tabs.given("commodities/v3/periods/collectionList", "{\"page\":1,\"limit\":10}").contains("10002") })
        assertTrue(Host.idleUntil { goods.data.isEmpty() })

        // the 酒闻 tab lists the collected articles
        Tabs.given("news/v3/articleClient/getArticleCollect", "{\"id\":601}")
        val strip = collect.findViewById<TabLayout>(R.id.wy_activity_collect_2)
        val tab = strip.getTabAt(1)!!
        assertTrue(Host.texts(tab.customView!!).contains("酒闻"))
        // 优惠券 must not appear among the strip's texts, so only its own tab labels show.
        assertFalse("the strip shows its tabs alone", Host.texts(strip).contains("优惠券"))
        // Tapping the tab's own view goes through the TabLayout's click handling, as a finger
        // would.
        Host.tap(tab.view)
        val news = Tabs.rows({ Tabs.fragment(collect, WineCollectFragment::class.java)?.view }, WineSmellSelectAdapter::class.java)
        assertEquals(listOf("601"), news.data.map { it?.id })
        assertTrue(Host.idleUntil { Host.texts(collect.window.decorView).contains("波尔多左岸与右岸的区别") })
        // A picture of the screen is saved under target; nothing asserts on the file.
        Host.screenshot(collect, java.io.File("target/job76-wine-news.png"))
    }
}
