package jobs.p2.shop

import android.content.Intent
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity
import com.android.redwine.beans.AuctionInfoBean
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job51AuctionDetailTest {
    @Test
    fun `an auction's page, opened as an auction notice opens it, shows the lot the server holds`() {
        P2.signIn()
        val bean = AuctionInfoBean().apply { setId(2) }
        val page = Host.start<AuctionNewDetailsActivity>(
            Intent(RuntimeEnvironment.getApplication(), AuctionNewDetailsActivity::class.java).putExtra("infoBean", bean))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "2010年玛歌酒庄"))
        assertTrue(Goods.shown(page), "3200" in Goods.shown(page))
    }
}
