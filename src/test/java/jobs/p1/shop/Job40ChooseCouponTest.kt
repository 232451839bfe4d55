package jobs.p1.shop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.UnusableCouponAdapter
import com.pelsalix.rouge.R
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 40: at checkout the coupon list offers the user's usable coupons; choosing the 10-yuan one instead of the best one reprices the order. */
@RunWith(RobolectricTestRunner::class)
class Job40ChooseCouponTest {
    @Test
    fun chooseOtherCoupon() {
        Shop.signIn()
        val confirm = Shop.toConfirmOrder()
        val total = confirm.findViewById<TextView>(R.id.wy_activity_confirm_order_4)
        assertEquals("568", total.text.toString())
        Host.tap(confirm.window.decorView, "优惠券")
        var list: RecyclerView? = null
        assertTrue(Host.idleUntil {
            val dialog = confirm.supportFragmentManager.findFragmentByTag("OrderCouponDialogV2") as DialogFragment?
            list = dialog?.view?.let { v -> Host.find(v) { it.id == R.id.wy_fragment_coupon_list_1 && it.isShown } } as RecyclerView?
            (list?.adapter?.itemCount ?: 0) >= 2
        })
        list!!.measure(0, 0); list!!.layout(0, 0, 1080, 20000)
        val rows = (0 until list!!.adapter!!.itemCount).map { list!!.findViewHolderForAdapterPosition(it)!!.itemView }
        // the chosen coupon's 使用中 reads on a fill of its own, apart from another's 去使用
        val marks = rows.map { it.findViewById<TextView>(R.id.to_use) }
        val fill = { v: TextView -> Host.pixel(v, v.width / 2, v.paddingTop / 2) }
        val using = marks.single { it.text == "使用中" }
        assertTrue(ColorUtils.calculateContrast(using.currentTextColor, fill(using)) >= 4.5 && fill(using) != fill(marks.first { it.text == "去使用" }))
        // 满300减50 reads as the threshold coupon it is
        assertTrue(Host.texts(rows.first { r -> Host.texts(r).any { it.endsWith("满300减50") } }).contains("满300元可用"))
        // its kind's tag (满减) draws apart from 无门槛10元's (立减)
        val tag = { r: View -> r.findViewById<TextView>(R.id.wy_adapter_fragment_cl_7).let { Host.pixel(it, it.totalPaddingLeft + 2, it.totalPaddingTop + it.layout.getLineBaseline(0) - 2) } }
        assertTrue(tag(rows.first { r -> Host.texts(r).any { it.endsWith("满300减50") } }) != tag(rows.first { r -> Host.texts(r).any { it.endsWith("无门槛10元") } }))
        // the 不可用 tab's coupon (酒会券20元) is a card: its amount beside its name
        Host.tap(list!!.rootView, "不可用优惠券")
        var notIn: View? = null
        assertTrue(Host.idleUntil { notIn = Host.find(list!!.rootView) { it is RecyclerView && it.adapter is UnusableCouponAdapter && it.isShown && it.childCount > 0 }; notIn != null })
        val (amount, name) = (notIn as RecyclerView).getChildAt(0).let { listOf(it.findViewById<View>(R.id.wy_adapter_fragment_cl_3), it.findViewById(R.id.wy_adapter_fragment_cl_7)) }
        assertTrue(Host.texts(notIn!!).contains("满100元可用") && Host.x(amount) + amount.width <= Host.x(name) && Host.y(name) < Host.y(amount) + amount.height)
        Host.tap(list!!.rootView, "可用优惠券")
        assertTrue(Host.idleUntil { Host.x(list!!) == 0 })
        // the chosen row's mark covers none of its words: they draw the same with the mark taken off, both laid out as at :36
        // (a row's picture that came since, Glide's answer, had the window lay the list out again at the screen's width)
        list!!.measure(0, 0); list!!.layout(0, 0, 1080, 20000)
        val chosen = rows[marks.indexOf(using)]
        val spots = mutableListOf<Pair<Int, Int>>()
        Host.find(chosen) { w -> if (w is TextView && w.isShown) for (x in 0 until w.width step 3) for (y in 0 until w.height step 3) spots.add(Host.x(w) - Host.x(chosen) + x to Host.y(w) - Host.y(chosen) + y); false }
        val seen = { Bitmap.createBitmap(chosen.width, chosen.height, Bitmap.Config.ARGB_8888).also { chosen.draw(Canvas(it)) }.let { b -> spots.map { (x, y) -> if (y < b.height) b.getPixel(x, y) else 0 } } }
        val marked = seen()
        chosen.findViewById<View>(R.id.coupon_selected_mask_fl).visibility = View.GONE
        list!!.measure(0, 0); list!!.layout(0, 0, 1080, 20000)
        assertTrue(marked == seen())
        val row = rows.first { v -> Host.texts(v).any { it.endsWith("无门槛10元") } }
        list!!.requestLayout()
        Host.tap(row)
        // 199 + 459, less twice the 30 of the full reduction and the 10 of the chosen coupon, 20 for the cold chain
        assertTrue(total.text.toString(), Host.idleUntil { total.text.toString() == "608" })
        // the chooser is a white sheet: its chosen tab reads on it, and a finger on its × closes it
        Host.tap(confirm.window.decorView, "优惠券")
        var sheet: DialogFragment? = null
        assertTrue(Host.idleUntil { sheet = confirm.supportFragmentManager.findFragmentByTag("OrderCouponDialogV2") as DialogFragment?; sheet?.view?.let { v -> Host.find(v) { it.id == R.id.wy_tab_item0_0 && it.isShown } } != null })
        val title = Host.find(sheet!!.view!!) { it.id == R.id.wy_tab_item0_0 } as TextView
        val behind = Host.pixel(sheet!!.dialog!!.window!!.decorView, Host.x(title) + 1, Host.y(title) + 1)
        assertTrue(Color.alpha(behind) == 255 && ColorUtils.calculateContrast(title.currentTextColor, behind) >= 4.5)
        Host.tap(sheet!!.view!!.findViewById(R.id.closeIv))
        assertTrue(Host.idleUntil { confirm.supportFragmentManager.findFragmentByTag("OrderCouponDialogV2") == null })
    }
}
