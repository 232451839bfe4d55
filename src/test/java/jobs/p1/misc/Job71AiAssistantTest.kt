package jobs.p1.misc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AICustomerServiceAdapter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AICustomerServiceActivity
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 71: the assistant opened for an order (mode "2", as a page opens it; the order detail's own mode argument is a blank
 * string in the first commit) shows the order's card, then answers a question with the server's reply: the question under the card, the reply under the question.
 * The page is a chat: title bar on top, the conversation between, the input bar at the bottom; the question's white text on a dark bubble.
 */
@RunWith(RobolectricTestRunner::class)
class Job71AiAssistantTest {
    @Test
    fun questionAnswered() {
        Shop.signIn()
        val no = Shop.order(10001 to 20001)
        AICustomerServiceActivity.start(Shop.caller(), "2", orderNo = no)
        val ai = Host.follow<AICustomerServiceActivity>()
        val chat = (ai.findViewById<RecyclerView>(R.id.wy_activity_ai_cs_content)!!.adapter as AICustomerServiceAdapter).data
        assertTrue(chat.toString(), Host.idleUntil { Shop.texts(ai).containsAll(listOf("订单编号:$no", "待支付")) }) // the order's card
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { intArrayOf(it[0], it[1], it[1] + v.height) }
        val (title, list, input) = listOf(R.id.wy_activity_ai_cs_title, R.id.wy_activity_ai_cs_refresh, R.id.wy_activity_ai_cs_edit).map { box(ai.findViewById(it)) }
        val content = box(ai.findViewById(android.R.id.content))
        assertTrue(listOf(title, list, input, content).map { it.toList() }.toString(),
            title[1] == content[1] && title[2] <= list[1] && list[2] <= input[1] && input[2] > content[2] - 100)
        assertTrue(Host.find(ai.window.decorView) { it.id == R.id.wy_adapter_ai_cs2_img_1 || it.id == R.id.wy_adapter_ai_cs2_img_2 } == null)

        ai.findViewById<EditText>(R.id.wy_activity_ai_cs_edit)!!.setText("什么时候发货？")
        Host.tap(ai.findViewById(R.id.wy_activity_ai_cs_send))
        assertTrue(chat.map { it.text?.content }.toString() + Shop.texts(ai), Host.idleUntil { chat.size == 3 })
        assertEquals(setOf(null, "什么时候发货？", "订单支付后48小时内发货，秒发商品3小时送达。"), chat.map { it.text?.content }.toSet())
        // drawn as a chat: the card, the question under it, the answer under the question, all on the screen
        Host.idle(100)
        val ys = listOf("订单编号:$no", "什么时候发货？", "订单支付后48小时内发货").map { text ->
            val view = Host.find(ai.window.decorView) { it is TextView && it.isShown && it.text.contains(text) } ?: error("no $text")
            IntArray(2).also { view.getLocationOnScreen(it) }[1]
        }
        assertTrue(ys.toString(), ys == ys.sorted() && ys.last() < ai.resources.displayMetrics.heightPixels)
        // the question's text stands out from its bubble (drawn pixels: the bubble's colour beside the text)
        val question = Host.find(ai.window.decorView) { it is TextView && it.text.toString() == "什么时候发货？" } as TextView
        val shot = ai.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(Canvas(it)) } }
        val at = box(question.parent as View)
        fun luma(c: Int) = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)
        val bubble = shot.getPixel(at[0] + 3, (at[1] + at[2]) / 2)
        assertTrue(Integer.toHexString(bubble), Math.abs(luma(bubble) - luma(question.currentTextColor)) > 100)
    }
}
