/*
 * One test opens the ended-sales page directly and checks that it lists the ended goods and not
 * the current flash-sale goods. It also checks that the toolbar sits on top and that no 订单 text
 * shows. A tap on a row's heart must record a like on the server and then turn the heart red. The
 * same row's share button must open the ended goods' details page without placeholder labels. The
 * row view is found once and reused for the heart and share taps.
 */
package jobs.p2.shop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.newshangou.EndSalesActivity
import com.android.redwine.activitys.newshangou.EndShopOrderDetailsNewActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job40EndedSalesTest {
    @Test
    fun `the ended-sales page lists the sales that have ended, a row's heart likes the goods and its share opens the goods`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(EndSalesActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rlv_sh)
        assertTrue(Goods.shown(page), Goods.waitFor(list, "往期·玛歌酒庄2016"))
        val shown = Goods.shown(list)
        assertTrue(shown, "限量10份" in shown)
        assertFalse(shown, "贺兰晴雪加贝兰干红2018" in shown)
        // The toolbar here uses the capitalised id Toolbar.
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.Toolbar) && "订单" !in Goods.shown(page))

        val row = Sale.row(list, "往期·玛歌酒庄2016")
        // The lambda reads the pixel anew on each call, so the wait below sees the colour change.
        val heart = { row.findViewById<View>(R.id.iv_heart).let(Host::pixel) }
        assertEquals("a heart not liked is grey", 0xFFCCCCCC.toInt(), heart())
        Host.tap(row.findViewById(R.id.iv_heart))
        // The server must list the goods among the user's likes before the colour is checked.
        assertTrue(Host.idleUntil { "往期·玛歌酒庄2016" in Sale.names("Sales", "getMydiggSales") })
        assertTrue("the liked heart turns red", Host.idleUntil { heart() == 0xFFB4282D.toInt() })
        Host.tap(row.findViewById(R.id.iv_share))
        val goods = Host.start<EndShopOrderDetailsNewActivity>(Goods.next())
        assertTrue(Goods.shown(goods), Goods.waitFor(goods.window.decorView, "往期·玛歌酒庄2016"))
        assertTrue(Goods.shown(goods), listOf("文本", "标签", "名称").none { it in Host.texts(goods.window.decorView) })
    }
}
