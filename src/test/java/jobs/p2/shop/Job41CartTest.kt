package jobs.p2.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.jiuyun.NewMiaoFaFragment
import com.android.redwine.activitys.jiuyun.NewShanGouFragment
import com.android.redwine.activitys.shop.ShopCarActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.beans.ShopOrderInfoBean
import com.android.redwine.utils.AppJsonUtils
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job41CartTest {
    private fun line(goodsId: String): Int {
        val rows = Goods.api("ShoppingCart", "cart_lists").getJSONArray("data")
        return (0 until rows.length()).map { rows.getJSONObject(it) }.firstOrNull { it.getString("goods_id") == goodsId }?.getInt("buynums") ?: 0
    }

    @Test
    fun `the cart lists flash-sale and fast-delivery goods apart, plus and minus change the count on the server`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        AppJsonUtils.addShopCar(false, "2", "1", "358", "0", "普通采购", "")
        AppJsonUtils.addShopCar(false, "5", "1", "89", "0", "普通采购", "")
        val n = line("2")
        val m = line("5")
        val cart = Host.start<ShopCarActivity>(Intent(RuntimeEnvironment.getApplication(), ShopCarActivity::class.java).putExtra("invalidStatus", false))
        val flash = cart.findViewById<RecyclerView>(R.id.rlv_shangou)
        val fast = cart.findViewById<RecyclerView>(R.id.rlv_miaofa)
        assertTrue(Goods.shown(cart), Goods.waitFor(flash, "贺兰晴雪加贝兰干红2018"))
        assertTrue(Goods.shown(fast), "秒发·智利赤霞珠" in Goods.shown(fast) && "贺兰晴雪" !in Goods.shown(fast))
        // the back icon and 编辑 are in the bar on top, the group boxes and links read their words, 结算 is at the bottom
        assertTrue(Goods.shown(cart), Host.y(cart.findViewById(R.id.img_back)) < Host.y(flash) && Host.y(cart.findViewById(R.id.btn_buy)) > Host.y(fast)
            && "文本" !in Host.texts(cart.window.decorView))

        // back on the cart from a row's goods page, with another flash-sale goods put in the cart meanwhile on its page (the
        // cart loads again, that goods on top, 贺兰 moved down), each row's check box, + and tap act on the goods it shows
        val name = { text: String -> Host.find(flash) { v -> v is android.widget.TextView && v.text.toString() == text }!! }
        Host.tap(name("贺兰晴雪加贝兰干红2018"))
        assertEquals(ShopOrderDetailsNewActivity::class.java.name, Goods.next().component!!.className)
        val page = Goods.goodsPage("3")
        assertTrue(Goods.waitFor(page.window.decorView, "勃艮第霞多丽白葡萄酒2020"))
        Host.tap(page.findViewById(R.id.btn_joint))
        assertEquals(ShopCarActivity::class.java.name, Goods.next().component!!.className)
        Host.returnTo(cart)
        assertTrue(Goods.shown(cart), Goods.waitFor(flash, "勃艮第霞多丽白葡萄酒2020"))
        Host.idle(100)
        val icon = flash.getChildAt(0).findViewById<View>(R.id.iv_icon) // the goods' picture: a thumbnail beside the name
        assertTrue("${icon.width}x${icon.height}", icon.width == icon.height && icon.height / icon.resources.displayMetrics.density in 48f..96f)
        Host.tap(flash.getChildAt(0).findViewById(R.id.check_box))
        assertTrue(Goods.shown(cart), Goods.waitFor(cart.window.decorView, "合计：¥198.0"))
        val row = name("勃艮第霞多丽白葡萄酒2020").parent as View
        // a tap sends its step ("add"/"reduce") and the field's new count ("update") on two worker threads: in whichever
        // order they arrive, the server's count moves the tap's way, on that row's goods only
        Host.tap(row.findViewById(R.id.add_btn))
        assertTrue(Host.idleUntil { line("3") > 1 })
        Host.tap(name("勃艮第霞多丽白葡萄酒2020"))
        assertEquals("3", (Goods.next().getSerializableExtra("infoBean") as ShopOrderInfoBean).id)
        assertEquals(n, line("2"))

        Host.tap(fast.getChildAt(0).findViewById(R.id.add_btn))
        assertTrue(Host.idleUntil { line("5") > m })
        val up = line("5")
        Host.tap(fast.getChildAt(0).findViewById(R.id.min_btn))
        assertTrue(Host.idleUntil { line("5") < up })
        // only the flash list's last goods chosen, a finger deletes it (its − at 1): the cart reloads, nothing chosen, 合计 says so
        Host.tap(flash.getChildAt(0).findViewById(R.id.check_box))
        Host.tap(flash.getChildAt(1).findViewById(R.id.check_box))
        Host.tap((name("贺兰晴雪加贝兰干红2018").parent as View).findViewById(R.id.min_btn))
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        assertTrue(Goods.shown(cart), Host.idleUntil { line("2") == 0 } && Goods.waitFor(cart.window.decorView, "合计：¥0.0"))
    }

    @Test
    fun `the cart on the flash-sale and fast-delivery bars opens the cart, empty and with goods`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        assertEquals(0, Goods.api("ShoppingCart", "count_buynums").getJSONObject("data").getInt("buynums"))
        val main = P2.toMain()
        val flash = Sale.tab(main, R.id.bll_2, NewShanGouFragment::class.java).view!!
        // with the cart empty its count is hidden, and the cart still shows to a finger
        assertTrue(Host.idleUntil { flash.findViewById<View>(R.id.tv_shopcar).visibility == View.GONE })
        Host.tap(flash.findViewById(R.id.rl_shopcar))
        val empty = P2.next<ShopCarActivity>()
        assertTrue(Goods.shown(empty), Goods.waitFor(empty.window.decorView, "购物车还是空的"))
        AppJsonUtils.addShopCar(false, "5", "1", "89", "0", "普通采购", "")
        Host.returnTo(main)
        val fast = Sale.tab(main, R.id.bll_3, NewMiaoFaFragment::class.java).view!!
        Host.tap(fast.findViewById(R.id.rl_shopcar))
        val cart = P2.next<ShopCarActivity>()
        assertTrue(Goods.shown(cart), Goods.waitFor(cart.findViewById(R.id.rlv_miaofa), "秒发·智利赤霞珠"))
    }

    @Test
    fun `the cart takes 50 off every full 500 of flash-sale goods, as the server charges for the same lines`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        AppJsonUtils.addShopCar(false, "1", "1", "4680", "0", "普通采购", "")
        AppJsonUtils.addShopCar(false, "3", "2", "198", "0", "普通采购", "")
        val cart = Host.start<ShopCarActivity>(Intent(RuntimeEnvironment.getApplication(), ShopCarActivity::class.java).putExtra("invalidStatus", false))
        assertTrue(Goods.shown(cart), Goods.waitFor(cart.window.decorView, "勃艮第霞多丽白葡萄酒2020"))
        Host.tap(cart.findViewById(R.id.ck_all))
        assertTrue(Goods.shown(cart), Goods.waitFor(cart.window.decorView, "合计：¥4576.0"))
        val cost = Goods.api("Sales", "order_deal_goods", "addrid" to "1", "order_source" to "1",
            "goodsids" to """[{"id":"1","buynums":"1","packid":"0"},{"id":"3","buynums":"2","packid":"0"}]""").getJSONObject("data").getDouble("cost")
        assertEquals(4576.0, cost, 0.001)
    }
}
