package jobs.p1.tabs

import app.adapter.ShanGoTabAdapter
import app.ui.fragment.ShanGoTabBaseFragment
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: the flash-sale tab shows its first category's goods from the server; the list ends when no page follows. */
@RunWith(RobolectricTestRunner::class)
class Job15FlashSaleTest {
    @Test
    fun categoryGoodsListedToTheEnd() {
        val main = MainScreen.open()
        MainScreen.tab(main, 1)
        val page = { Tabs.fragment(main, ShanGoTabBaseFragment::class.java)?.view }
        val adapter = Tabs.rows(page, ShanGoTabAdapter::class.java)
        assertTrue(adapter.data.map { it.title }.toString(), adapter.data.any { it.title == "拉图嘉利红葡萄酒 2018" })
        val shown = adapter.data.size
        adapter.loadMoreModule.loadMoreToLoading()
        Tabs.await("the end of the list") { adapter.loadMoreModule.loadMoreStatus.takeIf { it == LoadMoreStatus.End } }
        assertEquals(shown, adapter.data.size)
    }
}
