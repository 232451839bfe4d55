package jobs.p2.shop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.new0808.WithdrawalActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job54AuctionDepositTest {
    @Test
    fun `the deposit page shows the auction deposit, and a withdrawal sends the payee account to the server`() {
        P2.signIn()
        val page = Host.launch(WithdrawalActivity::class.java)
        val balance = page.findViewById<TextView>(R.id.tv_can)
        assertTrue(Goods.shown(page), Host.idleUntil { balance.text.toString().startsWith("500") })
        page.findViewById<EditText>(R.id.et_id).setText("13800000001")
        page.findViewById<EditText>(R.id.et_name).setText("王小明")
        page.findViewById<View>(R.id.btn_commit).performClick()
        assertTrue(Host.idleUntil { Goods.api("Weipai", "tixian").getJSONObject("data").optString("payname") == "王小明" })
        assertEquals("13800000001", Goods.api("Weipai", "tixian").getJSONObject("data").optString("paynum"))
    }
}
