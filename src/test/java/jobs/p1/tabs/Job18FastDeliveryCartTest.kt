package jobs.p1.tabs

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.adapter.MiaoFaGoodAdapter
import app.cache.UserPrefs
import com.pelsalix.rouge.activity.MiaoFaSiftActivity
import com.pelsalix.rouge.activity.R
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 18: a fast-delivery category lists its store goods, filtered by a grape picked with a finger; the types' panel opens and closes; a goods' package goes into the cart on the server twice and the cart bar totals the cart. */
@RunWith(RobolectricTestRunner::class)
class Job18FastDeliveryCartTest {
    @Test
    fun packageAddedToCart() {
        Shop.signIn()
        MiaoFaSiftActivity.start(Shop.caller(), "1", listOf(1)) // as the fast-delivery tab's category tap opens it
        val sift = Host.follow<MiaoFaSiftActivity>()
        val goods = Tabs.rows({ sift.window.decorView }, MiaoFaGoodAdapter::class.java)
        assertTrue(goods.data.map { it?.title }.toString(), goods.data.any { it?.title == "秒发 新西兰长相思 2022" })
        assertTrue(Host.texts(sift.window.decorView).toString(), "文本" !in Host.texts(sift.window.decorView)) // the rows' market price: ¥ and the price

        for (n in 1..2) { // two bottles, each by 加入购物车 and the package picker's confirm
            Host.tap(Shop.views(sift, R.id.wy_adapter_mfg_5)[0])
            val picker = Tabs.await("the package picker") { Host.latestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.wy_dialog_good_package_13) != null }?.window?.decorView }
            Host.tap(picker, "加入购物车") // the picker's confirm
            assertTrue(Host.idleUntil { Tabs.given("orders/v3/cart/count", "{}").contains("\"data\":\"$n\"") })
            assertTrue(Host.idleUntil { UserPrefs.getCartCount() == "$n" }) // the badge count
        }
        val total = sift.findViewById<TextView>(R.id.wy_activity_mfs_shop_ui_money) // the cart bar: 2 x 89
        assertTrue(total.text.toString(), Host.idleUntil { total.isShown && total.text.toString() == "178" })

        Host.tap(sift.findViewById(R.id.wy_activity_mfs_8), "葡萄品种") // the filter: a kind, then one of its values, each a row a finger picks
        Host.tap(sift.findViewById(R.id.wy_activity_mfs_9), "长相思")
        val grape = Host.find(sift.findViewById(R.id.wy_activity_mfs_9)) { it is TextView && it.text.toString() == "长相思" } as TextView
        assertEquals(Color.parseColor("#ED2317"), grape.currentTextColor) // the picked value in red
        assertTrue(Host.idleUntil { Host.latestDialog()?.isShowing != true })
        Host.tap(sift.window.decorView, "筛选") // the types' panel opens over the lists; 收起 closes it
        val panel = sift.findViewById<View>(R.id.wy_activity_mfs_11)
        assertTrue(panel.isShown)
        Host.tap(panel, "收起")
        assertTrue(!panel.isShown)
    }
}
