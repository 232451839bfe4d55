package jobs.p1.community

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.KnowWineAdapter
import app.ui.fragment.KnowWineFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.KnowWineCountryActivity
import com.pelsalix.rouge.activity.KnowWineInfoActivity
import com.pelsalix.rouge.activity.SearchActivity
import host.Host
import jobs.p1.tabs.Tabs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 64: a wine found by name opens its page, whose info tab draws its grape and vintage lists; its country row opens the country's page with its summary and figures. */
@RunWith(RobolectricTestRunner::class)
class Job64WineCountryTest {
    @Test
    fun wineThenCountryPage() {
        signIn()
        SearchActivity.start(caller(), "6")
        val search = Host.follow<SearchActivity>()
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("巴罗洛")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        val wines = Tabs.rows({ Tabs.fragment(search, KnowWineFragment::class.java)?.view }, KnowWineAdapter::class.java)
        Host.tap(wines.recyclerView.findViewHolderForAdapterPosition(wines.headerLayoutCount)!!.itemView)
        val wine = Host.follow<KnowWineInfoActivity>()
        assertTrue(Host.idleUntil { Host.texts(wine.window.decorView).any { it.contains("意大利") } })
        val grapes = wine.findViewById<View>(R.id.wy_fragment_kwit1_21)
        assertTrue("grape list ${grapes.height} px high", Host.idleUntil { grapes.height > 0 })
        val vintages = wine.findViewById<View>(R.id.wy_fragment_kwit1_61) // the page's last answer; the pager then holds the whole tab
        assertTrue("vintage list ${vintages.height} px high", Host.idleUntil { vintages.height > 0 })
        val texts = Host.texts(wine.window.decorView) // the wine's header, tabs and info tab
        assertTrue(texts.toString(), "文本" !in texts && "在售年份" in texts)
        val bar = wine.findViewById<View>(R.id.wy_akwi_4) // the title bar is on top of the page
        assertTrue(IntArray(2).also { bar.getLocationOnScreen(it) }[1] < bar.height)
        Host.tap(wine.window.decorView, "评分") // scoring: five stars side by side, a comment, 确定
        val grade = Host.latestDialog()!!.window!!.decorView
        val ends = listOf(R.id.wy_dialog_kwe_grade_7, R.id.wy_dialog_kwe_grade_11).map { IntArray(2).apply { grade.findViewById<View>(it).getLocationOnScreen(this) } }
        assertTrue(ends[0][1] == ends[1][1] && ends[0][0] < ends[1][0])
        Host.tap(grade.findViewById(R.id.wy_dialog_kwe_grade_10))
        val colour = { id: Int -> (grade.findViewById<View>(id).background as android.graphics.drawable.GradientDrawable).color!!.defaultColor }
        assertTrue("four stars lit, the fifth not", colour(R.id.wy_dialog_kwe_grade_10) != colour(R.id.wy_dialog_kwe_grade_11))
        grade.findViewById<EditText>(R.id.wy_dialog_kwe_grade_2).setText("单宁细腻")
        Host.tap(grade, "确定")
        val loading = wine.findViewById<View>(R.id.wy_akwi_2) // the page reloads under its loading cover
        assertTrue(Host.idleUntil { !loading.isShown && Host.texts(wine.window.decorView).containsAll(listOf("我评4分", "单宁细腻", "1人评")) })
        Host.tap(wine.window.decorView, "品鉴") // the tasting tab shows the serving temperature in ℃, once
        assertTrue(Host.texts(wine.window.decorView).toString(), Host.idleUntil { "17-19℃" in Host.texts(wine.window.decorView) })
        Host.tap(wine.window.decorView, "酒款")
        Host.tap(wine.window.decorView, "意大利,Italy") // the country row holds the country's name
        val country = Host.follow<KnowWineCountryActivity>()
        val root = country.window.decorView
        assertTrue(Host.idleUntil { Host.texts(root).any { it.contains("葡萄品种最多的国家") } })
        assertTrue(Host.texts(root).toString(), "700千公顷" in Host.texts(root))
        val dp = country.resources.displayMetrics.density // the country's picture and its wines' have their places' size, not the 24dp placeholder's
        val flag = country.findViewById<View>(R.id.wy_activity_kwc_3)
        assertTrue("flag ${flag.width}x${flag.height} px", flag.width >= 60 * dp - 1 && flag.height >= 40 * dp - 1)
        val countryWines = country.findViewById<RecyclerView>(R.id.wy_activity_kwc_49)
        assertTrue(Host.idleUntil { countryWines.childCount > 0 })
        val picture = countryWines.getChildAt(0).findViewById<View>(R.id.wy_adapter_kwc_good_1)
        assertTrue("wine picture ${picture.width}x${picture.height} px", picture.height >= 96 * dp - 1)
        Host.tap(countryWines.getChildAt(0)) // the page scrolls down to its wines, and a wine opens its page
        assertTrue(Host.follow<KnowWineInfoActivity>().intent != null)
    }
}
