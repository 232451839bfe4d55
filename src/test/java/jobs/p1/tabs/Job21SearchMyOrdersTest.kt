/*
 * Covers two keyword searches over the signed-in person's own records. The orders test places two
 * orders, opens my orders and then its search screen, and waits for the result page's loading
 * cover to lift. It then checks that only the order whose goods match is listed, compared by order
 * number. The auction test signs in as a given seller, searches the published items and checks the
 * single matching title, the toolbar's position, and the row's price and creation date.
 */
package jobs.p1.tabs

import android.view.View
import android.widget.EditText
import app.adapter.MyOrderAdapter
import app.adapter.MySendAuctionAdapter
import app.ui.fragment.MyOrderFragment
import app.ui.fragment.MySendAuctionFragment
import com.pelsalix.rouge.activity.MyOrderActivity
import com.pelsalix.rouge.activity.MySendAuctionSearchActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 21: the searches of my orders and of my published auction items list only what matches the keyword. */
@RunWith(RobolectricTestRunner::class)
class Job21SearchMyOrdersTest {
    @Test
    fun ordersFoundByGoodsName() {
        Shop.signIn()
        // Placing two orders gives the search one to leave out; only the second order's number is
        // kept for the final comparison.
        Shop.order(10001 to 20001)
        val wanted = Shop.order(10002 to 20003)
        MyOrderActivity.start(Shop.caller(), 0)
        val orders = Host.follow<MyOrderActivity>()
        SearchActivity.start(orders, "1") // the title bar's search icon
        val search = Host.follow<SearchActivity>()
        val page = { Tabs.fragment(search, MyOrderFragment::class.java)?.view }
        // takeUnless yields null while the loading view wy_fragment_mo_2 is shown, so await keeps
        // polling until the page exists with its cover gone.
        Tabs.await("the order search page") { page()?.takeUnless { it.findViewById<View>(R.id.wy_fragment_mo_2).isShown } } // its loading cover lifted
        assertNull("the empty list holds no stray search field", Host.find(page()!!) { it is EditText })
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("巴罗洛")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        val found = Tabs.rows(page, MyOrderAdapter::class.java)
        // Tabs.rows returns as soon as the list is non-empty, so the count is polled until it is
        // one. single() below then fails on any other size.
        assertTrue(Host.idleUntil { found.data.size == 1 })
        assertEquals(wanted, found.data.single().order_no)
    }

    @Test
    fun publishedItemsFoundByTitle() {
        Shop.signIn("13800000002") // the seller of the seed's auctions
        MySendAuctionSearchActivity.start(Shop.caller())
        val search = Host.follow<MySendAuctionSearchActivity>()
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("木桐")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        val found = Tabs.rows({ Tabs.fragment(search, MySendAuctionFragment::class.java)?.view }, MySendAuctionAdapter::class.java)
        assertEquals(listOf("拍品：木桐 2010"), found.data.map { it?.title })
        // A top of 0 means the toolbar sits on its parent's top edge with nothing laid out above
        // it.
        assertEquals("the toolbar heads the page", 0, search.findViewById<View>(R.id.wy_activity_msa_title).top)
        assertTrue(Host.idleUntil { "拍品：木桐 2010" in Shop.texts(search) })
        val row = Shop.texts(search) // the price with its ¥, the date the item was created
        // A date beginning with 1970 is what a zero epoch timestamp renders as, so the row must
        // show a real creation date.
        assertTrue(row.toString(), row.containsAll(listOf("¥", "1650")) && row.none { it.startsWith("1970") })
    }
}
