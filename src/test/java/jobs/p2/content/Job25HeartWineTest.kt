/*
 * Drives two screens reached from the mine tab. The liked-goods list is waited on until its rows
 * bind, and the first row's struck-out price is checked to sit right of the price. A tap on that
 * row launches the goods page with the bean whose id is 2. The old cellar page is started directly
 * after a server reset and sign-in. Its add button opens the add page, whose toolbar, labels and
 * finger-sized rows are checked before its photo row launches the camera.
 */
package jobs.p2.content

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.new0808.AddWineCellarActivity
import com.android.redwine.activitys.new0808.CameraActivity
import com.android.redwine.activitys.new0808.HeartWineActivity
import com.android.redwine.activitys.new0808.MyWineCellarActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.beans.ShopOrderInfoBean
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

/** Job 25: the mine tab's "心头爱" lists the goods I liked, with suggestions below; a liked one opens its goods page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job25HeartWineTest {
    /**
     * Lays the list out by hand so that RecyclerView binds its rows. The raw ints carry no mode
     * bits, so both sizes are measured as UNSPECIFIED specs.
     */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        return Host.texts(list)
    }

    @Test
    fun `liked goods are listed and open their page`() {
        val main = Mine.open()
        val screen = Mine.tap<HeartWineActivity>(main, R.id.ll_hycenter)
        assertTrue(jobs.p2.P2.onTop(screen, R.id.tool_bar)) // the toolbar above the list
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(Host.idleUntil { texts(list).contains("贺兰晴雪加贝兰干红2018") })

        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val x = { id: Int -> Host.x(first.findViewById(id)) }
        // Passes when tv_mark's left edge is at or beyond tv_price's right edge. For example, a
        // price at x 200 that is 150 wide needs the mark at 350 or more.
        assertTrue("the struck-out price beside the price", x(R.id.tv_mark) >= x(R.id.tv_price) + first.findViewById<View>(R.id.tv_price).width)
        Host.tap(first)
        val detail = P2.nextIntent()!!
        assertEquals(ShopOrderDetailsNewActivity::class.java.name, detail.component!!.className)
        assertEquals("2", (detail.getSerializableExtra("infoBean") as ShopOrderInfoBean).id)
    }

    @Test
    fun `the cellar's add page reads under its toolbar, and its photo row opens the camera by finger`() {
        LegacyServer.reset()
        P2.signIn()
        // nothing in the program opens the old cellar: its add button opens the page
        val cellar = Host.start<MyWineCellarActivity>(Intent(RuntimeEnvironment.getApplication(), MyWineCellarActivity::class.java))
        Host.tap(cellar.findViewById(R.id.ib_add))
        val add = P2.next<AddWineCellarActivity>()
        val texts = Host.texts(add.window.decorView)
        assertTrue(texts.toString(), P2.onTop(add, R.id.tool_bar) && texts.containsAll(listOf("拍照上传", "年份", "价格", "完成")) && "文本" !in texts)
        // 48 dp in pixels: 48 at density 1.0, 144 at density 3.0.
        val finger = 48 * add.resources.displayMetrics.density
        assertTrue(listOf(R.id.rl_upload, R.id.rl_year, R.id.btn_done).all { add.findViewById<View>(it).height >= finger })
        Host.tap(add.findViewById(R.id.rl_upload))
        // Only the launched intent's class is checked; the camera page itself is not driven.
        assertEquals(CameraActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
