package jobs.p1.tabs

import android.view.View
import android.widget.EditText
import app.cache.AppPrefs
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** The search screen's rules (jobs 19-21): a blank search takes the server's default keyword; history is kept per entry and cleared on request. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    @Test
    fun blankSearchTakesDefaultKeywordAndHistoryClears() {
        V3Server.ensureStarted()
        SearchActivity.start(Shop.caller(), "2")
        val search = Host.follow<SearchActivity>()
        val field = search.findViewById<EditText>(R.id.wy_include_search_1)
        assertTrue(Host.idleUntil { field.hint == "波尔多" }) // the server's default keyword
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        assertEquals("波尔多", field.text.toString())
        assertEquals(listOf("波尔多"), AppPrefs.getSearchHistory("2"))
        assertEquals(listOf<String>(), AppPrefs.getSearchHistory("4")) // each entry keeps its own

        // the field's × and the history's clear mark, each a finger's size: the × empties the field, the history shows again with its mark
        for (id in listOf(R.id.wy_include_search_2, R.id.wy_activity_search_7)) {
            val mark = search.findViewById<View>(id)
            assertTrue("${mark.width}x${mark.height}", minOf(mark.width, mark.height) >= 40 * mark.resources.displayMetrics.density)
            Host.tap(mark)
        }
        assertEquals("", field.text.toString())
        Shop.clickInDialog("确定")
        assertEquals(listOf<String>(), AppPrefs.getSearchHistory("2"))
        assertEquals(View.GONE, search.findViewById<View>(R.id.wy_activity_search_13).visibility)
    }
}
