package jobs.p2.content

import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.NewArticleDetailsActivity
import com.android.redwine.adapter.Zixun0808Adapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job09HomeFeedTest {
    @Test
    fun `the home tab lists the server's articles by category tab and a row opens its article`() {
        val main = P2.toMain()
        val list = main.findViewById<RecyclerView>(R.id.mListView)
        val adapter = list.adapter as Zixun0808Adapter
        fun titles() = adapter.data.map { it.title }
        assertTrue(Host.idleUntil { "五款百元内新世界赤霞珠横评" in titles() })
        assertEquals(10, titles().size)
        // the tab's bar (搜索 拍照 签到 消息) stands first, above the header picture
        val y = { id: Int -> Host.y(main.findViewById(id)) }
        assertTrue(y(R.id.ll_toolbar) < y(R.id.top_backimg))
        // and its words read on the bar's colour
        val abl = main.findViewById<android.view.View>(R.id.abl)
        val bar = main.findViewById<android.view.View>(R.id.ll_toolbar)
        val word = Host.find(bar) { it is android.widget.TextView } as android.widget.TextView
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(word.currentTextColor, Host.pixel(abl, 1, bar.top + 1)) > 3)

        // scrolled past the header, the pinned copy of the category tabs stands under the bar, where the list begins; its
        // "资讯" tab (category 14), tapped with a finger, lists that category
        list.smoothScrollBy(0, 3000)
        val pinned = main.findViewById<android.view.View>(R.id.llTmp)
        assertTrue(Host.idleUntil { pinned.isShown })
        assertTrue(y(R.id.llTmp) >= y(R.id.abl) + abl.height && y(R.id.llTmp) == y(R.id.mSwipeRefreshLayout))
        Host.tap(pinned.findViewById(R.id.fl2))
        val news = listOf("波尔多2023年份期酒评分出炉", "香槟产区迎来提前采收", "国产葡萄酒出口创新高")
        assertTrue(Host.idleUntil { titles().sorted() == news.sorted() })

        val at = titles().indexOf("香槟产区迎来提前采收")
        list.scrollToPosition(adapter.headerLayoutCount + at)
        Host.idle(300)
        val row = list.findViewHolderForAdapterPosition(adapter.headerLayoutCount + at)!!
        // the row's picture comes in at the row's size
        val picture = row.itemView.findViewById<ImageView>(R.id.iv_pic)
        assertTrue(Host.idleUntil { picture.drawable is BitmapDrawable })
        Host.idle(100)
        assertTrue(row.itemView.height < list.height / 2)
        Pages.tapRow(main, R.id.mListView, "香槟产区迎来提前采收")
        val article = P2.nextIntent()!!
        assertEquals(NewArticleDetailsActivity::class.java.name, article.component!!.className)
        assertEquals("7", article.getStringExtra("id"))

        // the header's "在线" opens the shop tab
        Pages.tapRow(main, R.id.ll_online, "在线")
        assertTrue(Host.idleUntil { main.findViewById<android.widget.CheckedTextView>(R.id.ctv_3).isChecked })
    }

    @Test
    fun `scrolled to the end offline, the feed's footer offers a retry, and back online the tap brings the next page`() {
        val main = P2.toMain()
        val list = main.findViewById<RecyclerView>(R.id.mListView)
        val adapter = list.adapter as Zixun0808Adapter
        assertTrue(Host.idleUntil { adapter.data.size == 10 })
        val networks = main.getSystemService(ConnectivityManager::class.java).allNetworkInfo
        for (n in networks) shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED)
        list.scrollToPosition(adapter.itemCount - 1)
        Host.idle(300)
        // the footer tells of the failure instead of loading for good
        assertEquals(LoadMoreStatus.Fail, adapter.loadMoreModule.loadMoreStatus)
        for (n in networks) shadowOf(n).setConnectionStatus(NetworkInfo.State.CONNECTED)
        Host.tap(main.window.decorView, "加载失败，点击重试")
        // the page not yet shown comes, not the one after it
        assertTrue(Host.idleUntil { adapter.data.size == 12 })
        assertEquals(12, adapter.data.map { it.id }.toSet().size)
        Host.idle(300)
    }
}
