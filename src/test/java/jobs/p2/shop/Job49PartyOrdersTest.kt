package jobs.p2.shop

import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.wineparty.WinePartyOrderListActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job49PartyOrdersTest {
    @Test
    fun `my party orders list the seed user's sign-up with its party`() {
        P2.signIn()
        val page = Host.launch(WinePartyOrderListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "上海春季葡萄酒品鉴会"))
    }
}
