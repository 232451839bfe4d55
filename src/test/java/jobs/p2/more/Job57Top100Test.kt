package jobs.p2.more

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.view.menu.ActionMenuItemView
import android.support.v7.widget.SearchView
import android.widget.EditText
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.activitys.WineTop100SelectedActivity
import com.android.redwine.activitys.grapetoolkit.Search100Activity
import com.android.redwine.activitys.grapetoolkit.SearchRP100Activity
import com.android.redwine.R
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job57Top100Test {
    @Test
    fun `the yearly top-100 shows one year's ranked wines, and an RP100 wine opens its detail page`() {
        val kit = More.toolkit()
        val top = More.tool(kit, "葡萄酒观察家百大")
        More.shows(top, "2022", "2023", "玛歌酒庄干红")
        val pager = top.findViewById<ViewPager>(R.id.viewPager)
        val page = (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }
        assertEquals("2022", pager.adapter!!.getPageTitle(pager.currentItem))
        assertTrue("玛歌酒庄干红" in Host.texts(page))
        assertFalse("the 2023 wine is not on the 2022 page", "拉菲古堡干红" in Host.texts(page))
        // a wine's "入选" opens the selected wines, each with the year it was selected
        Host.tap(Host.find(page) { it.id == R.id.tv_ruxuan }!!)
        val selected = More.next()
        assertEquals(WineTop100SelectedActivity::class.java, selected.javaClass)
        More.shows(selected, "2023年")
        assertTrue(More.texts(selected).toString(), P2.onTop(selected, R.id.tool_bar) && listOf("名称", "酒款").none { it in More.texts(selected) })
        assertFalse(More.texts(selected).toString(), More.texts(selected).any { "null" in it })
        // the search's typed words (white, as the page sets them) read on what is drawn behind them
        Host.returnTo(top)
        assertTypedReads(top, Search100Activity::class.java, R.id.search)

        Host.returnTo(kit)
        val rp = More.tool(kit, "RP100分酒款")
        More.shows(rp, "拉菲古堡干红", "Chateau Lafite Rothschild", "玛歌酒庄干红")
        More.tap(rp, "拉菲古堡干红")
        val next = Host.nextIntent()!!
        assertEquals(WineDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d", next.getStringExtra("pid"))
        assertTypedReads(rp, SearchRP100Activity::class.java, R.id.id_0x7f09071a)
    }

    /** Taps [list]'s search, types a word in the search page's field [search], and checks the page is [page] and the word
     *  reads at 4.5:1 on what is drawn beside it, at the field's free right end. */
    private fun assertTypedReads(list: Activity, page: Class<*>, search: Int) {
        Host.tap(Host.find(list.window.decorView) { it is ActionMenuItemView }!!)
        val screen = More.next()
        assertEquals(page, screen.javaClass)
        screen.findViewById<SearchView>(search).setQuery("玛歌", false)
        val field = Host.find(screen.findViewById(search)) { it is EditText } as EditText
        assertEquals("玛歌", field.text.toString())
        val contrast = Host.groundContrast(field)
        assertTrue("typed words read at %.2f:1".format(contrast), contrast >= 4.5)
    }
}
