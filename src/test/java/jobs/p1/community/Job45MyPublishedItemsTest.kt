package jobs.p1.community

import com.pelsalix.rouge.activity.MySendAuctionActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 45: a seller's published items list shows the items under "all", and the "to ship" tab counts the sold one. */
@RunWith(RobolectricTestRunner::class)
class Job45MyPublishedItemsTest {
    @Test
    fun listsMyItems() {
        signIn("13800000002")
        MySendAuctionActivity.start(caller())
        val mine = Host.follow<MySendAuctionActivity>()
        val root = mine.window.decorView
        assertTrue(Host.idleUntil { Host.texts(root).contains("拍品：酒刀收藏款") })
        val texts = Host.texts(root)
        assertEquals(texts.toString(), "1", texts[texts.indexOf("待发货") + 1])
    }
}
