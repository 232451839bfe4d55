/*
 * Searches from the home tab, then checks how the search page works. Recommendations appear first.
 * A keyword search shows only the wines that match it, and the rows keep their place while wine
 * pictures load. The search can switch between wines and wineries, and each kind keeps its own
 * history. The second test uses LastSearchSql directly to check the stored history rules. Those
 * rules are newest first, each keyword once, kept apart by user and kind, and clearing one kind of
 * one user leaves the rest.
 */
package jobs.p2.content

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.SearchActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.sql.LastSearchSql
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config


@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job14SearchTest {
    @Test
    fun `the home tab's search recommends words, finds wines and wineries by name, opens a wine, and keeps a signed-in user's keywords by kind`() {
        P2.signIn()
        val main = P2.toMain()
        // The visible fragment is the home tab, which holds the search button.
        Host.tap(main.supportFragmentManager.fragments.first { it.isVisible }.view!!.findViewById<View>(R.id.btn))
        val search = P2.next<SearchActivity>()
        val keyword = search.findViewById<EditText>(R.id.searchKeyEdittext)
        val results = search.findViewById<ListView>(R.id.mListView)
        // The hot words come from the server, so the test waits for them before typing.
        assertTrue(Host.idleUntil { "拉菲" in Host.texts(search.findViewById(R.id.hot_search_layout)) })
        assertTrue(Host.texts(search.window.decorView).toString(), "文本" !in Host.texts(search.window.decorView)) // 取消, 换一批... read their words
        // a tap on the field focuses it; the host's activity reports as its current focus what the test tells it
        assertTrue(keyword.requestFocus())
        shadowOf(search).setCurrentFocus(search.window.decorView.findFocus())
        keyword.setText("酒庄干红")
        Host.tap(search.findViewById<View>(R.id.btn_search))
        assertTrue(Host.idleUntil { Host.texts(results).containsAll(listOf("玛歌酒庄干红", "白马酒庄干红")) })
        // Contains 干红 but not the whole keyword, so it must not be listed.
        assertFalse("拉菲古堡干红" in Host.texts(results))
        // the rows stay put under the finger when their wine pictures come
        val row = Host.find(results) { it !== results && it.isClickable && "白马酒庄干红" in Host.texts(it) }!!
        // The row's centre is taken before the pictures load and compared after, so any shift in
        // the layout fails the test.
        val middle = Host.y(row) + row.height / 2
        assertTrue(Host.idleUntil { (0 until results.childCount).mapNotNull { results.getChildAt(it).findViewById<ImageView>(R.id.wineImageView) }.all { it.drawable is BitmapDrawable } })
        assertEquals(middle, Host.y(row) + row.height / 2)
        Host.tap(row)
        val wine = P2.next<WineDetailsActivity>()
        assertTrue(Host.idleUntil { wine.findViewById<TextView>(R.id.tv_wname).text.startsWith("白马酒庄干红") })

        // Switches the search kind to wineries for the next search.
        Host.tap(search.findViewById<View>(R.id.ll_winery))
        keyword.setText("酒庄")
        Host.tap(search.findViewById<View>(R.id.btn_search))
        assertTrue(Host.idleUntil { Host.texts(results).containsAll(listOf("拉菲酒庄", "玛歌酒庄")) })
        // Footer views are left out of the count, so only result rows are counted.
        assertEquals(6, results.adapter.count - results.footerViewsCount)

        // Back on wines, the history shows the wine keywords only.
        Host.tap(search.findViewById<View>(R.id.ll_pwine))
        assertTrue(Host.idleUntil { "酒庄干红" in Host.texts(search.findViewById(R.id.last_search_layout)) })
        assertFalse("wine keywords and winery keywords are kept apart", "酒庄" in Host.texts(search.findViewById(R.id.last_search_layout)))
    }

    @Test
    fun `search history lists a user's keywords newest first, once each, apart by search kind, and clears one kind`() {
        // (users no other test signs in as: the history database outlives one test)
        val history = LastSearchSql(RuntimeEnvironment.getApplication())
        // Arguments are uid, keyword and kind; here user 21 has kind 0.
        history.insertLastKeyWords("21", "波尔多", 0)
        history.insertLastKeyWords("21", "拉菲", 0)
        // The repeat is not listed twice and does not move 波尔多 ahead of 拉菲, as the order expected
        // below shows.
        history.insertLastKeyWords("21", "波尔多", 0)
        history.insertLastKeyWords("21", "赤霞珠", 1)
        history.insertLastKeyWords("22", "勃艮第", 0)
        assertEquals(listOf("拉菲", "波尔多"), history.orderLastKeyWords("21", 0))
        assertEquals(listOf("赤霞珠"), history.orderLastKeyWords("21", 1))

        // This method takes the kind first and the uid second, the reverse of insert and order.
        history.deleteLastKeyWords(0, "21")
        assertEquals(emptyList<String>(), history.orderLastKeyWords("21", 0))
        assertEquals(listOf("赤霞珠"), history.orderLastKeyWords("21", 1))
        // Clearing user 21 leaves user 22's keywords of the same kind in place.
        assertEquals(listOf("勃艮第"), history.orderLastKeyWords("22", 0))
    }
}
