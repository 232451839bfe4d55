package jobs.p1.misc

import android.widget.EditText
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
 * Job 71: the assistant as an order's detail opens it (its mode argument is a blank string in the first commit, so no order
 * card is asked for) answers a question with the server's reply, after the question.
 */
@RunWith(RobolectricTestRunner::class)
class Job71AiAssistantTest {
    @Test
    fun questionAnswered() {
        Shop.signIn()
        val no = Shop.order(10001 to 20001)
        AICustomerServiceActivity.start(Shop.caller(), "", orderNo = no)
        val ai = Host.follow<AICustomerServiceActivity>()
        val chat = (ai.findViewById<RecyclerView>(R.id.wy_activity_ai_cs_content)!!.adapter as AICustomerServiceAdapter).data

        ai.findViewById<EditText>(R.id.wy_activity_ai_cs_edit)!!.setText("什么时候发货？")
        ai.findViewById<android.view.View>(R.id.wy_activity_ai_cs_send)!!.performClick()
        assertTrue(chat.map { it.text?.content }.toString() + Shop.texts(ai), Host.idleUntil { chat.size == 2 })
        assertEquals(setOf("什么时候发货？", "订单支付后48小时内发货，秒发商品3小时送达。"), chat.map { it.text?.content }.toSet())
    }
}
