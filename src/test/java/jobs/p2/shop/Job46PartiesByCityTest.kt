/*
 * Opens the wine parties from the home tab's ll_course entry and reads the titles of the
 * WinePartyclassFragment whose condition argument is 0. It then opens one party's page and picks
 * 上海市 in ChooseCityActivity. That page's result is handed back to the parties page by hand, and
 * the titles are read again to check that only that city's party remains.
 */
package jobs.p2.shop

import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.wineparty.ChooseCityActivity
import com.android.redwine.activitys.wineparty.WinePartyActivity
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity
import com.android.redwine.fragments.WinePartyFragment
import com.android.redwine.fragments.WinePartyclassFragment
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job46PartiesByCityTest {
    @Test
    fun `the home tab's course entry lists the wine parties, and a city chosen lists that city's parties only`() {
        val main = P2.toMain()
        Host.tap(Host.find(main.findViewById<RecyclerView>(R.id.mListView)) { it.id == R.id.ll_course }!!)
        val parties = P2.next<WinePartyActivity>()
        val tabs = parties.supportFragmentManager.fragments.filterIsInstance<WinePartyFragment>().single()
        // WinePartyFragment holds several class fragments as children, and the one with condition
        // 0 is the list checked here.
        val chosen = tabs.childFragmentManager.fragments.filterIsInstance<WinePartyclassFragment>().first { it.arguments!!.getInt("condition") == 0 }
        val list = Host.find(chosen.view!!) { it is ListView } as ListView
        // Each title comes from the adapter's own row view, so rows off screen count too. Footers
        // are subtracted, so a count of 3 with one footer gives two titles. A null adapter gives
        // an empty list.
        fun titles() = (0 until (list.adapter?.count ?: 0) - list.footerViewsCount)
            .map { list.adapter.getView(it, null, list).findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }
        assertTrue(Goods.shown(list), Host.idleUntil { titles() == listOf("上海春季葡萄酒品鉴会", "宁夏酒庄游学之旅") })
        assertTrue(Goods.shown(list), "上海春季葡萄酒品鉴会" in Goods.shown(list))
        // the list fills the page under the city button: the second party's row is reached by a finger and opens its page
        assertTrue(Goods.shown(list), Host.idleUntil { "宁夏酒庄游学之旅" in Goods.shown(list) })
        // Tapping the title text itself must reach the row's click handler and open the party's
        // page.
        Host.tap(Host.find(list) { it is android.widget.TextView && it.text.toString() == "宁夏酒庄游学之旅" }!!)
        assertEquals(WinePartyDetailsActivity::class.java.name, Goods.next().component!!.className)

        Host.tap(parties.findViewById(R.id.btn_select_city))
        // The city button starts ChooseCityActivity for a result, and the recorded request is
        // started with its own Intent.
        val asked = shadowOf(parties).nextStartedActivityForResult
        val cities = Host.start<ChooseCityActivity>(asked.intent)
        val tree = cities.findViewById<ExpandableListView>(R.id.eListView)
        var city: View? = null
        // The city text shows only once the tree has loaded, and the match is kept in city for the
        // tap.
        assertTrue(Goods.shown(cities), Host.idleUntil { Host.find(tree) { it is android.widget.TextView && it.text.toString() == "上海市" && it.isShown }?.also { city = it } != null })
        // The tap goes to the text's parent, which is the row.
        Host.tap(city!!.parent as View)
        assertTrue(cities.isFinishing)
        // The result code and Intent that the chooser set are delivered to the parties page by
        // hand.
        shadowOf(parties).receiveResult(asked.intent, shadowOf(cities).resultCode, shadowOf(cities).resultIntent)
        assertEquals("上海市", parties.findViewById<android.widget.TextView>(R.id.btn_select_city).text.toString())
        // The button must read 上海市, and only 上海春季葡萄酒品鉴会 may remain. On failure the current titles
        // are reported.
        assertTrue(titles().toString(), Host.idleUntil { titles() == listOf("上海春季葡萄酒品鉴会") })
    }
}
