/*
 * Opens the search screen straight away with the entry code "12", searches two keywords in turn
 * and checks that the result list shows the matching store goods each time. Tabs.rows waits for
 * the SearchSecondsFragment's SecondsAdapter to hold rows. The same adapter instance is then
 * polled after the second search, because the list's contents are replaced rather than a new list
 * being found.
 */
package jobs.p1.tabs

import android.Manifest
import android.widget.EditText
import app.adapter.SecondsAdapter
import app.ui.fragment.SearchSecondsFragment
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.HomeSecondsBean
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server

/** Job 20: the fast-delivery search (as the sift screen opens it) lists the stores' goods matching each keyword searched. */
@RunWith(RobolectricTestRunner::class)
class Job20SearchFastDeliveryTest {
    @Test
    fun storeGoodsFound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both searches query this server, so it has to be running before the activity starts.
        V3Server.ensureStarted()
        SearchActivity.start(Shop.caller(), "12")
        val search = Host.follow<SearchActivity>()
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("长相思")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        val found = Tabs.rows({ Tabs.fragment(search, SearchSecondsFragment::class.java)?.view }, SecondsAdapter::class.java)
        // filterIsInstance drops rows that are not HomeSecondsBean, since the adapter can mix row
        // types. mapNotNull drops beans without goods, so exactly one goods, 10005, must remain.
        assertEquals(listOf("10005"), found.data.filterIsInstance<HomeSecondsBean>().mapNotNull { it.goods?.id })

        // Waiting until load-more has stopped keeps the width check below from measuring a list
        // that is still being refilled.
        assertTrue(Host.idleUntil { !found.loadMoreModule.isLoading }) // the list has settled, as a person sees it
        // Host.find returns the first shown title view, and !! fails the test if there is none. A
        // width above 0 means layout gave the name horizontal room.
        assertTrue("the goods name has room in its card", Host.find(search.window.decorView) { it.id == R.id.wy_adapter_sfg_title && it.isShown }!!.width > 0)
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("梅洛") // a second keyword lists its own goods
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        // Polled because the second search refills the same adapter. A list still holding 10005,
        // or holding both ids, fails the equality.
        assertTrue(Host.idleUntil { found.data.filterIsInstance<HomeSecondsBean>().mapNotNull { it.goods?.id } == listOf("10006") })
        assertTrue(Shop.texts(search).any { it.contains("智利梅洛") })
    }
}
