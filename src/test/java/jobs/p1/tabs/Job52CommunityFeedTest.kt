package jobs.p1.tabs

import app.adapter.CommunityAdapter2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.ui.fragment.FindCommunityFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AllBattleActivity
import com.pelsalix.rouge.model.BbsBean
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 52: the Find tab opens on the recommended feed: the server's posts, videos and wine reviews; a like on a post counts. */
@RunWith(RobolectricTestRunner::class)
class Job52CommunityFeedTest {
    @Test
    fun recommendedFeedListed() {
        val main = MainScreen.open("13800000001")
        jobs.p1.shop.Shop.api("community/v3/battle/goVote", "battle_id" to "851", "type" to "2") // the person backs the second side
        MainScreen.tab(main, 2)
        val adapter = Tabs.rows({ Tabs.fragment(main, FindCommunityFragment::class.java)?.view }, CommunityAdapter2::class.java)
        val page = Tabs.fragment(main, FindCommunityFragment::class.java)!!.requireView() as ViewGroup // its own views only, no rows' ids
        assertEquals(listOf(R.id.wy_include_ffc_0, R.id.wy_include_ffc_2, R.id.wy_include_ffc_3), (0 until page.childCount).map { page.getChildAt(it).id })
        val ids = adapter.data.map { (it as BbsBean).id }
        assertEquals(ids.toString(), true, ids.containsAll(listOf("901", "902", "871", "903")))
        // the battle header (the server's one battle) fills its card's views: no placeholder text
        val battle = adapter.headerLayout!!.findViewById<View>(R.id.wy_adapter_cf0_4)
        assertTrue(Host.texts(battle).containsAll(listOf("红酒配火锅还是白酒配火锅？", "红酒", "白酒")))
        // its two sides stand on one row, either side of the PK image
        val (just, pk, back) = listOf(R.id.wy_adapter_ab_3, R.id.wy_adapter_ab_2, R.id.wy_adapter_ab_4).map { battle.findViewById<View>(it) }
        assertTrue(Host.y(just) == Host.y(back) && Host.x(just) + just.width <= Host.x(pk) && Host.x(pk) + pk.width <= Host.x(back))
        assertEquals(listOf(0xFFAAAAAA.toInt(), 0xFFE80404.toInt()), listOf(just, back).map { (it as TextView).currentTextColor }) // the side backed in red
        val time = battle.findViewById<TextView>(R.id.wy_adapter_ab_9) // its time reads on its chip (wy_adapter_ab_8)
        assertTrue(ColorUtils.calculateContrast(time.currentTextColor, Host.pixel(battle, Host.x(time) - Host.x(battle) + 3, Host.y(time) - Host.y(battle) + time.height / 2)) >= 4.5)
        assertFalse(Host.texts(adapter.headerLayout!!).toString(), Host.texts(adapter.headerLayout!!).contains("文本")) // the topics' 换一批 too
        Host.tap(adapter.headerLayout!!, "全部") // the battles' header opens them all
        assertEquals(AllBattleActivity::class.java.name, Host.nextIntent()?.component?.className)
        // a review row is a card: the author's name beside the avatar, the review's grade beside its stars; no placeholder
        val card = Tabs.row(adapter, "903")
        fun y(id: Int) = Host.y(card.findViewById(id))
        assertTrue(y(R.id.wy_adapter_cf_2) < y(R.id.wy_adapter_cf_0) + card.findViewById<View>(R.id.wy_adapter_cf_0).height && Math.abs(y(R.id.wy_adapter_cf_45) - y(R.id.wy_adapter_cf_46)) < 20)
        assertFalse(Host.texts(card).toString(), Host.texts(card).contains("文本"))
        assertTrue(Tabs.liked(adapter, "901"))
    }
}
