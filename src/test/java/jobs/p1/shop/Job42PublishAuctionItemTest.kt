package jobs.p1.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SendAuctionImgAdapter
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AuctionMarginPaymentOkActivity
import com.pelsalix.rouge.activity.SendAuctionActivity
import com.pelsalix.rouge.activity.SendAuctionMarginPaymentActivity
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.activity.SendWineAuctionActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server
import java.io.File

/**
 * Job 42: a verified seller (seed user 1002) fills an item form (wine-ware type; title, description,
 * photos uploaded to OSS), then prices and duration; 提交 publishes the item on the server and opens its deposit page
 * (job 28); relisting an item whose deposit is held publishes it with no deposit to pay.
 */
@RunWith(RobolectricTestRunner::class)
class Job42PublishAuctionItemTest {
    @Test
    fun publishesItemAndGoesToDeposit() {
        Shop.signIn("13800000002")
        assertTrue(Host.idleUntil { UserPrefs.isAuctionSeller() })
        SendOtherAuctionActivity.start(Shop.caller(), null)
        val form = fill()
        publish(form, SendAuctionMarginPaymentActivity::class.java)
        val item = Shop.api("auction-goods/v3/goods/otherParameterDetail", "id" to next!!.getStringExtra("auctionId")!!)["data"].asJsonObject
        assertEquals("老式开瓶器", item["title"].asString)
        assertEquals("5", item["product_type"].asString)
        assertTrue(item["product_img"].asString.isNotEmpty())
        val deposit = Host.start<SendAuctionMarginPaymentActivity>(next!!)
        val money = deposit.findViewById<TextView>(R.id.wy_activity_samp_money)
        assertTrue(Host.idleUntil { money.text.toString().toDoubleOrNull() != null }) // the server's amount, not the layout's ¥0.00
        assertEquals(100.0, money.text.toString().toDouble(), 0.001)
    }

    /** Relisting an abandoned item whose paid deposit is still held (entrusted_margin "1"): 提交 relists it with no deposit to pay. */
    @Test
    fun relistsWithHeldDeposit() {
        Shop.signIn("13800000002")
        assertTrue(Host.idleUntil { UserPrefs.isAuctionSeller() })
        Shop.api("auction-goods/v3/goods/abandon", "id" to "701001")
        V3Server.markPaid(Shop.api("auction-order/v3/earnest/create", "goods_id" to "701001")["data"].asJsonObject["main_order_no"].asString)
        SendOtherAuctionActivity.start(Shop.caller(), null, "701001")
        publish(fill(), AuctionMarginPaymentOkActivity::class.java)
        assertTrue(Shop.waitFor(Host.start<AuctionMarginPaymentOkActivity>(next!!), "发布成功"))
    }

    @Test
    fun relistsAskingForADeposit() {
        Shop.signIn("13800000002")
        assertTrue(Host.idleUntil { UserPrefs.isAuctionSeller() })
        Shop.api("auction-goods/v3/goods/abandon", "id" to "701001")
        SendOtherAuctionActivity.start(Shop.caller(), null, "701001")
        publish(fill(), SendAuctionMarginPaymentActivity::class.java, confirm = true) // no deposit held: the price page asks first
    }

    /**
     * The wine form of a bought French wine at phone size: two goods of the library match, so 选择商品 opens their list
     * and the chosen one fills the form and gives the cover; 拍摄 and 从相册选择 fill the other four slots; 下一步, prices,
     * 提交 publish the lot.
     */
    @Test
    fun publishesBoughtWine() {
        Shop.signIn("13800000002")
        assertTrue(Host.idleUntil { UserPrefs.isAuctionSeller() })
        SendWineAuctionActivity.start(Shop.caller(), null, "10001", "0", "M1", "20001", "100")
        val form = Host.follow<SendWineAuctionActivity>()
        assertTrue(Host.idleUntil { (images(form).adapter as SendAuctionImgAdapter).data.isNotEmpty() })
        Host.tap(form.findViewById(R.id.wy_activity_swa_good_ui))
        val list = Host.dialog("选择商品")!!
        Host.tap(list.window!!.decorView, "拉图嘉利红葡萄酒 Chateau La Tour Carnet")
        Host.tap(list.window!!.decorView, "确认")
        assertTrue(!list.isShowing)
        assertEquals("拉图嘉利红葡萄酒", form.findViewById<TextView>(R.id.wy_activity_swa_good_ui_title).text.toString())
        form.findViewById<EditText>(R.id.wy_activity_swa_title_edit).setText("拉图嘉利2018")
        form.findViewById<EditText>(R.id.wy_activity_swa_des_edit).setText("原箱存放，酒标完好")
        for (i in 1..4) pickPhoto(form, i, if (i == 1) R.id.wy_dialog_cp_1 else R.id.wy_dialog_cp_2)
        publish(form, SendAuctionMarginPaymentActivity::class.java)
        val lot = Shop.api("auction-goods/v3/goods/otherParameterDetail", "id" to next!!.getStringExtra("auctionId")!!)["data"].asJsonObject
        assertEquals("拉图嘉利2018" to "2", lot["title"].asString to lot["product_id"].asString)
        assertTrue(lot.toString(), listOf("product_img", "front_mark_img", "back_mark_img", "bottleneck_img", "wine_location_img").all { lot[it].asString.isNotEmpty() })
    }

    private var next: Intent? = null

    /** The item form: wine-ware type, title, description and one uploaded photo (a relisted item's form already holds its photo). */
    private fun fill(): Activity {
        val form = Host.follow<SendOtherAuctionActivity>()
        assertTrue(Host.idleUntil { (images(form).adapter as SendAuctionImgAdapter).data.isNotEmpty() }) // the form has loaded
        Host.tap(form.findViewById<RecyclerView>(R.id.wy_activity_swa_type_content).findViewHolderForAdapterPosition(3)!!.itemView)
        form.findViewById<EditText>(R.id.wy_activity_swa_title_edit).setText("老式开瓶器")
        form.findViewById<EditText>(R.id.wy_activity_swa_des_edit).setText("黄铜材质，使用正常")
        if ((images(form).adapter as SendAuctionImgAdapter).getItem(0).uploadImg.isNullOrEmpty()) pickPhoto(form, 0)
        return form
    }

    private fun images(form: Activity) = form.findViewById<RecyclerView>(R.id.wy_activity_swa_img_rv)

    /** Taps photo slot [i], takes a picture by [way] (拍摄 or 从相册选择) and waits for its upload. */
    private fun pickPhoto(form: Activity, i: Int, way: Int = R.id.wy_dialog_cp_2) {
        val images = images(form)
        Host.tap(images.findViewHolderForAdapterPosition(i)!!.itemView) // the slot, a cell of the image grid, by a finger
        val file = File(form.cacheDir, "photo$i.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Host.tap(Host.latestDialog()!!.findViewById(way))
        val asked = shadowOf(form).nextStartedActivityForResult
        val photo = ChoosePictureBean(mutableListOf(ChoosePictureInfoBean(path = file.path, width = 40, height = 30, isVideo = false)))
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("chooseImg", photo))
        assertTrue("photo $i", Host.idleUntil { !(images.adapter as SendAuctionImgAdapter).getItem(i).uploadImg.isNullOrEmpty() })
    }

    /** 下一步 on the item form, prices and a day's duration on the price page, 提交: it opens [page]. */
    private fun publish(form: Activity, page: Class<*>, confirm: Boolean = false) {
        while (Host.nextIntent() != null) Unit
        // the item form: title bar on top, no placeholder, 下一步 tapped by a finger
        assertTrue(Shop.texts(form).toString(), form.findViewById<View>(R.id.wy_activity_swa_title).top == 0 && Shop.texts(form).none { it == "标题" || it == "标签" })
        Host.tap(form.findViewById<View>(R.id.wy_activity_swa_btn).findViewById<TextView>(R.id.wy_include_bb))
        val prices = Host.follow<SendAuctionActivity>()
        assertTrue(Shop.waitFor(prices, "拍品需真实有效"))
        Shop.type(prices, R.id.wy_activity_sa_seller_money2, "1000")
        Shop.type(prices, R.id.wy_activity_sa_start_money2, "500")
        Shop.type(prices, R.id.wy_activity_sa_markup_money, "50")
        Host.tap(prices.findViewById(R.id.wy_activity_sa_auction_time11))
        Host.tap(Host.latestDialog()!!.findViewById<View>(R.id.wy_dialog_common5_1).findViewById(R.id.wy_include_bb))
        assertEquals("1天", prices.findViewById<TextView>(R.id.wy_activity_sa_auction_time12).text.toString())
        // the price page reads its words (no placeholder) and its 提交 bar is tapped by a finger
        assertTrue(Shop.texts(prices).toString(), Shop.texts(prices).none { it in listOf("文本", "时间", "标题") })
        Host.tap(prices.window.decorView, "提交")
        if (confirm) {
            assertTrue(Host.idleUntil { Host.latestDialog()?.takeIf { it.isShowing }?.let { "确定" in Host.texts(it.window!!.decorView) } == true })
            // the deposit question reads above its buttons (no placeholder); 确定 is tapped by a finger
            val ask = Host.latestDialog()!!.window!!.decorView
            assertTrue(Host.texts(ask).toString(), Host.texts(ask).first().startsWith("委托保证金") && "文本" !in Host.texts(ask))
            Host.tap(ask, "确定")
        }
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(page.name, next!!.component!!.className)
    }
}
