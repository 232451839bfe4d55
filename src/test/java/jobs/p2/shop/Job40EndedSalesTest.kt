package jobs.p2.shop

import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.newshangou.EndSalesActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job40EndedSalesTest {
    @Test
    fun `the ended-sales page lists the sales that have ended, with what they sold of their limit`() {
        P2.signIn()
        val page = Host.launch(EndSalesActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rlv_sh)
        assertTrue(Goods.shown(page), Goods.waitFor(list, "往期·玛歌酒庄2016"))
        val shown = Goods.shown(list)
        assertTrue(shown, "限量10份" in shown)
        assertFalse(shown, "贺兰晴雪加贝兰干红2018" in shown)
    }
}
