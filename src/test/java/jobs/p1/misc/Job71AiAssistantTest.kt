package jobs.p1.misc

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
        assertTrue(chat.toString(), Host.idleUntil { Shop.texts(ai).contains("订单编号:$no") }) // the order's card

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
    }
}
