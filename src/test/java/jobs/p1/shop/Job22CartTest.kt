package jobs.p1.shop

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ConfirmOrderActivity
import com.pelsalix.rouge.activity.ShopCarActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 22: the cart with three goods (one without a promotion): nothing selected buys nothing, minus below one asks to delete instead, plus raises
 * the quantity on the server, select-all and 结算 go on to the order confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class Job22CartTest {
    @Test
    fun twoGoodsToCheckout() {
        Shop.signIn()
        Shop.addToCart(10001, 20001)
        Shop.addToCart(10002, 20003)
        Shop.addToCart(10004, 20005) // 尾货: a group without a promotion
        ShopCarActivity.start(Shop.caller())
        val cart = Host.follow<ShopCarActivity>()
        assertTrue(Host.idleUntil { Shop.views(cart, R.id.wy_adapter_shop_item_2).size == 3 })
        assertTrue(Shop.texts(cart).containsAll(listOf("拉图嘉利红葡萄酒 2018", "巴罗洛红葡萄酒 2016")))
        assertTrue(Shop.waitFor(cart, "结算（0）"))

        Host.tap(cart.findViewById(R.id.wy_activity_shop_14))
        Host.idle(500)
        assertNull("checkout with nothing selected", Host.nextIntent())

        Host.tap(Shop.views(cart, R.id.wy_adapter_shop_item_6)[0])
        Shop.clickInDialog("取消")
        Host.tap(Shop.views(cart, R.id.wy_adapter_shop_item_8)[0])
        assertTrue(Host.idleUntil { (Shop.views(cart, R.id.wy_adapter_shop_item_7)[0] as TextView).text.toString() == "2" })
        assertEquals("4", Shop.api("orders/v3/cart/count")["data"].asString)

        Host.tap(cart.findViewById(R.id.wy_activity_shop_22))
        assertTrue(Shop.texts(cart).toString(), Shop.waitFor(cart, "结算（4）"))
        // the group line: 398 + 459 of reducible goods hold 300 twice, as the server's order counts it
        assertTrue(Shop.texts(cart).toString(), Shop.waitFor(cart, "已减60元（还差43再减30）"))
        assertEquals(1, Shop.views(cart, R.id.wy_adapter_shop_car_7).size) // the 尾货 group shows no promotion line
        Host.tap(cart.findViewById(R.id.wy_activity_shop_14))
        assertTrue(Host.idleUntil { Host.nextIntent()?.component?.className == ConfirmOrderActivity::class.java.name })
    }
}
