package jobs.p2.shop

import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.beans.PartyCardInfoBean
import com.android.redwine.activitys.mine.YHQListActivity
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
class Job45CouponsTest {
    @Test
    fun `my coupons list the usable coupons of the user, not the expired one (the seed user holds three)`() {
        P2.signIn()
        val page = Host.launch(YHQListActivity::class.java)
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "满100减20"))
        val coupons = page.findViewById<ListView>(R.id.details_list).adapter
        assertEquals(listOf("1", "2"), (0 until coupons.count).map { (coupons.getItem(it) as PartyCardInfoBean).id.toString() }.sorted())
    }
}
