package jobs.p2.shop

import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.PersonAuctionListActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job53MyAuctionsTest {
    @Test
    fun `my auctions list the lots the user has bid on`() {
        P2.signIn()
        val page = Host.launch(PersonAuctionListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "2010年玛歌酒庄"))
    }
}
