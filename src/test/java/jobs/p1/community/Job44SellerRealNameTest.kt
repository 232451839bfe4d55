package jobs.p1.community

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SendAuctionRealNameActivityOne
import com.pelsalix.rouge.activity.SendAuctionRealNameActivityTwo
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 44: the terms step unlocks its button only after the countdown and then leads to the form; an incomplete
 * form sends nothing; a complete one goes to Alipay authorisation, which the stand-in refuses, so the form stays.
 */
@RunWith(RobolectricTestRunner::class)
class Job44SellerRealNameTest {
    @Test
    fun termsThenForm() {
        signIn()
        SendAuctionRealNameActivityOne.start(caller())
        val opening = Host.nextIntent()!!
        val agreed = "已阅读并同意以上条款"
        // the page's listener reads the button's text as a click reaches it, and the countdown's ticks come from a worker and
        // run whenever the looper does, several at a go on a loaded machine (in the page's start, in the tap), so each click's
        // text is taken there: a tap that met the countdown goes nowhere; one that met its end opens the form, and then the
        // page is opened anew until a tap meets the countdown
        val met = mutableListOf<String>()
        val clicks = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) met += (host as TextView).text.toString()
                super.sendAccessibilityEvent(host, eventType)
            }
        }
        lateinit var terms: SendAuctionRealNameActivityOne
        lateinit var agree: TextView
        do {
            check(met.size < 10) { "no tap met the countdown: $met" }
            terms = Host.start(opening)
            agree = terms.findViewById<View>(R.id.wy_activity_sa_rn_one_submit).findViewById(R.id.wy_include_bb)
            agree.accessibilityDelegate = clicks
            if (agree.text.toString() != agreed) assertTrue(Host.textContrast(agree, 2) >= 4.5) // on its grey
            Host.tap(agree)
            assertEquals(met.last() == agreed, Host.nextIntent() != null)
        } while (met.last() == agreed)
        assertTrue(Host.idleUntil(15_000) { agree.text.toString() == agreed })
        // the title bar is on top, the terms fill the page and the agree bar is tapped by a finger
        assertEquals(0, terms.findViewById<android.view.View>(R.id.wy_activity_sa_rn_one_title).top)
        Host.tap(agree)
        val form = Host.follow<SendAuctionRealNameActivityTwo>()

        fun field(id: Int) = form.findViewById<android.view.View>(id).findViewById<EditText>(R.id.wy_activity_sarn_two_item_et)
        val save = form.findViewById<android.view.View>(R.id.wy_activity_sa_rn_one_submit).findViewById<TextView>(R.id.wy_include_bb)
        field(R.id.wy_activity_sarn_two_name).setText("张三")
        Host.tap(save)
        Host.idle(200)
        assertNull(Host.nextIntent())
        field(R.id.wy_activity_sarn_two_card).setText("110101199001011234")
        field(R.id.wy_activity_sarn_two_id).setText("zhangsan@example.com")
        Host.tap(save)
        Host.idle(500)
        assertFalse(form.isFinishing)
        assertEquals("保存", save.text.toString())
    }
}
