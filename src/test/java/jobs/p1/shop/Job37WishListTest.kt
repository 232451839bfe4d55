package jobs.p1.shop

import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.WishListActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 37: the wish list shows the sold-out goods asked to be reminded of; edit, select all, delete clears them on the server. */
@RunWith(RobolectricTestRunner::class)
class Job37WishListTest {
    @Test
    fun listAndRemoveWish() {
        Shop.signIn()
        Shop.api("orders/v3/repurchasestatistics/saveperiodrepurchmsg", "id" to "10008")
        WishListActivity.start(Shop.caller())
        val page = Host.follow<WishListActivity>()
        assertTrue(Host.idleUntil { Shop.rows(page, R.id.wy_activity_wish_list_5) == 1 })

        Host.click(page.window.decorView, "编辑")
        page.findViewById<android.view.View>(R.id.wy_include_bad_0).performClick()
        Host.click(page.window.decorView, "删除清单")
        Shop.clickInDialog("确定")
        assertTrue(Host.idleUntil { Shop.rows(page, R.id.wy_activity_wish_list_5) == 0 })
        assertEquals(0, Shop.api("orders/v3/repurchasestatistics/wishlist")["data"].asJsonObject["list"].asJsonArray.size())
    }
}
