/*
 * Collects three wines through the program's own request and cancels the third. It then opens the
 * collected list from the mine tab and checks that two rows remain, newest first. A long press on
 * the older row pins it to the top, and both the screen and the server's getMyCollect order
 * confirm the move. Tapping the top row then launches the wine's detail page, with the pinned
 * wine's id as its pid extra.
 */
package jobs.p2.content

import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.NewCollectWineActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.constans.CommonRequest
import com.android.redwine.utils.JSONResult
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 24: wines collected (the program's own collect call) are listed, newest first, under the mine tab's "酒柜/收藏"; one is pinned to the top, and a row opens its wine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job24CollectWineTest {
    /**
     * Blocks until the callback arrives: collectionFinish stores the answer and Host.idleUntil
     * pumps until it is set. The result of idleUntil is ignored, so a wait that ends without an
     * answer shows up as the !! throwing.
     */
    private fun collect(md5wid: String, cancel: Boolean = false): JSONResult {
        var result: JSONResult? = null
        CommonRequest.doCollection(RuntimeEnvironment.getApplication(), 0, md5wid, cancel, object : CommonRequest.CollectionLinstener {
            override fun startCollection() {}
            override fun collectionFinish(jr: JSONResult) { result = jr }
        })
        Host.idleUntil { result != null }
        return result!!
    }

    @Test
    fun `collected wines are listed newest first, pinned to the top and open their wine`() {
        val main = Mine.open()
        assertTrue(collect("a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d").isSuccess)
        assertTrue(collect("d4c3f6e5b8a97d0a1f2e3b4a5d6c7f8e").isSuccess)
        assertTrue(collect("b2e1d4c3f6a75b8e9d0c1f2e3b4a5d6c").isSuccess)
        // Cancelling the third wine leaves two, so the newest-first list should show the second
        // collected wine and then the first.
        assertTrue(collect("b2e1d4c3f6a75b8e9d0c1f2e3b4a5d6c", cancel = true).isSuccess)

        val screen = Mine.tap<NewCollectWineActivity>(main, R.id.ll_jg)
        assertTrue(jobs.p2.P2.onTop(screen, R.id.toolbar)) // the toolbar above the list
        val list = screen.findViewById<ListView>(R.id.listview)
        val rows = Mine.rows(list, 2)
        assertEquals(2, rows.size)
        assertTrue(rows.toString(), rows.none { "文本" in it }) // the rows' texts are the wines'
        assertTrue(rows[0], rows[0].contains("罗曼尼康帝"))
        assertTrue(rows[1], rows[1].contains("拉菲古堡干红"))

        // Child 1 is the first collected wine. Pinning it moves it above the newer one, and the
        // server's first entry becomes its id.
        list.getChildAt(1).performLongClick()
        Mine.choose("置顶")
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "置顶成功!" })
        assertTrue(Mine.rows(list, 2)[0].contains("拉菲古堡干红"))
        assertEquals("a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d", Mine.server("Wine", "getMyCollect").obj.getJSONArray("data").getJSONObject(0).getString("wid"))

        Host.tap(list.getChildAt(0))
        val detail = P2.nextIntent()!!
        assertEquals(WineDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals("a1f0c3d2e5b64a7f8c9d0e1f2a3b4c5d", detail.getStringExtra("pid"))
    }
}
