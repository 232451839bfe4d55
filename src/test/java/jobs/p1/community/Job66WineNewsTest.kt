/*
 * Starts the wine news list directly with an Intent and waits until both article titles are shown.
 * It then checks that the second row lies inside the list, with its title to the right of its
 * cover.
 */
package jobs.p1.community

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.WinesmellListActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 66: the wine news list (no screen starts it: the host does) shows the articles, as rows drawn one under the other, each a cover beside its title. */
@RunWith(RobolectricTestRunner::class)
class Job66WineNewsTest {
    @Test
    fun listsArticles() {
        signIn()
        val news = Host.start<WinesmellListActivity>(Intent(caller(), WinesmellListActivity::class.java))
        val list = news.findViewById<android.view.View>(R.id.wy_activity_winesmell_list_2)
            .findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)
        assertTrue(Host.idleUntil { Host.texts(list).contains("如何挑选起泡酒") })
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("波尔多左岸与右岸的区别"))
        val second = list.findViewHolderForAdapterPosition(1)?.itemView
        // Row 1 must be bound, have height, and end within the list's height, so the rows are
        // stacked in view.
        assertTrue("second row ${second?.top}..${second?.bottom} in a list ${list.height} px high", second != null && second.height > 0 && second.bottom <= list.height)
        val cover = second!!.findViewById<android.view.View>(R.id.wy_adapter_wla_0)
        val title = second.findViewById<android.view.View>(R.id.wy_adapter_wla_1)
        // The title starts at or past the cover's right edge, so the two sit side by side rather
        // than one above the other.
        assertTrue("cover at ${Host.x(cover)}, ${cover.width}x${cover.height}, title at ${Host.x(title)}", cover.height > 0 && Host.x(title) >= Host.x(cover) + cover.width)
    }
}
