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

        Host.tap(page.window.decorView, "编辑")
        // the edit bar reads 全选 and 删除清单 (no placeholder, no row views of its own); a finger ticks all and deletes
        assertTrue(Shop.texts(page).toString(), "文本" !in Shop.texts(page))
        Host.tap(page.window.decorView, "全选")
        Host.tap(page.window.decorView, "删除清单")
        Shop.clickInDialog("确定")
        assertTrue(Host.idleUntil { Shop.rows(page, R.id.wy_activity_wish_list_5) == 0 })
        assertEquals(0, Shop.api("orders/v3/repurchasestatistics/wishlist")["data"].asJsonObject["list"].asJsonArray.size())
    }
}
