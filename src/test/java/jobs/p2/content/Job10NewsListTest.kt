package jobs.p2.content

import android.support.v7.view.menu.ActionMenuItemView
import android.support.v7.widget.SearchView
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.InformationActivity
import com.android.redwine.activitys.NewArticleDetailsActivity
import com.android.redwine.activitys.info.SearchInformationActivity
import com.android.redwine.adapter.Zixun0808Adapter
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job10NewsListTest {
    @Test
    fun `the home tab's news entry lists all articles a page at a time and loads the rest`() {
        val main = P2.toMain()
        // a first start dims the home tab under its guide, whose picture stands mid-screen: over 资讯 until the headlines
        // are laid out above it, and a finger there closes the guide instead; the finger waits for the headlines
        assertTrue(Host.idleUntil { main.findViewById<View>(R.id.hsv_toutiao).height > 0 })
        Pages.tapRow(main, R.id.mListView, "资讯")
        val news = P2.next<InformationActivity>()
        assertTrue(P2.onTop(news, R.id.toolbar))
        val list = news.findViewById<RecyclerView>(R.id.listView)
        val adapter = list.adapter as Zixun0808Adapter
        assertTrue(Host.idleUntil { adapter.data.size == 10 })
        assertTrue(Host.texts(list).contains(adapter.data[0].title))
        adapter.loadMoreModule.loadMoreToLoading()
        assertTrue(Host.idleUntil { adapter.data.size == 12 })
        assertEquals(12, adapter.data.map { it.id }.toSet().size)
        // a row opens its article
        list.scrollToPosition(0)
        Pages.tapRow(news, R.id.listView, adapter.data[0].title)
        val article = P2.nextIntent()!!
        assertEquals(NewArticleDetailsActivity::class.java.name, article.component!!.className)
        assertEquals(adapter.data[0].id, article.getStringExtra("id"))

        // the news search lists the matches, and a search with none clears them
        Host.tap(Host.find(news.window.decorView) { it is ActionMenuItemView }!!)
        val search = P2.next<SearchInformationActivity>()
        assertTrue(P2.onTop(search, R.id.toolbar))
        val results = search.findViewById<ListView>(R.id.listView)
        search.findViewById<SearchView>(R.id.searchView).setQuery("香槟", true)
        // the typed words (white, as the page sets them) are readable on the bar
        val typed = Host.find(search.findViewById(R.id.searchView)) { it is EditText } as EditText
        assertTrue(ColorUtils.calculateContrast(typed.currentTextColor, (search.findViewById<View>(R.id.toolbar).background as ColorDrawable).color) > 3)
        assertTrue(Pages.shows(search, "香槟产区迎来提前采收"))
        search.findViewById<SearchView>(R.id.searchView).setQuery("没有这篇", true)
        assertTrue(Host.idleUntil { results.adapter.count == 0 })
        assertFalse(Host.texts(results).contains("香槟产区迎来提前采收"))
    }
}
