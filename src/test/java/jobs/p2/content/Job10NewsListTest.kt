package jobs.p2.content

import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.InformationActivity
import com.android.redwine.adapter.Zixun0808Adapter
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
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
        val home = main.findViewById<RecyclerView>(R.id.mListView)
        Host.find(home) { it.id == R.id.ll_article }!!.performClick()
        val news = P2.next<InformationActivity>()
        val list = news.findViewById<RecyclerView>(R.id.listView)
        val adapter = list.adapter as Zixun0808Adapter
        assertTrue(Host.idleUntil { adapter.data.size == 10 })
        assertTrue(Host.texts(list).contains(adapter.data[0].title))
        adapter.loadMoreModule.loadMoreToLoading()
        assertTrue(Host.idleUntil { adapter.data.size == 12 })
        assertEquals(12, adapter.data.map { it.id }.toSet().size)
    }
}
