/*
 * Exercises the withdrawal screen against the stub server. The first test waits for the balance,
 * enters a payee account and name, and checks that the data Goods.api returns for Weipai/tixian
 * carries both. The second signs in the second account and opens the deposit variant of the same
 * screen through sp_cancel. It withdraws the deposit and checks the reported sp_money drops to
 * zero. It then opens the withdrawal log from the first page and expects the amount listed as
 * "待处理".
 */
package jobs.p2.shop

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.new0808.RechargeDetailActivity
import com.android.redwine.activitys.new0808.WithdrawalActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job54AuctionDepositTest {
    @Test
    fun `the deposit page shows the auction deposit, and a withdrawal sends the payee account to the server`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val page = Host.launch(WithdrawalActivity::class.java)
        val balance = page.findViewById<TextView>(R.id.tv_can)
        // startsWith accepts any formatting of the amount that begins with "500", such as a
        // decimal suffix.
        assertTrue(Goods.shown(page), Host.idleUntil { balance.text.toString().startsWith("500") })
        page.findViewById<EditText>(R.id.et_id).setText("13800000001")
        page.findViewById<EditText>(R.id.et_name).setText("王小明")
        // The toolbar must sit on top, and none of "文本", "标题" or "取消" may appear among the page's
        // texts.
        assertTrue(Goods.shown(page), P2.onTop(page, R.id.toolbar) && listOf("文本", "标题", "取消").none { it in Host.texts(page.window.decorView) })
        Host.tap(page.findViewById(R.id.btn_commit))
        // The commit completes asynchronously, so the server's data is polled until payname
        // matches. paynum is checked only after that.
        assertTrue(Host.idleUntil { Goods.api("Weipai", "tixian").getJSONObject("data").optString("payname") == "王小明" })
        assertEquals("13800000001", Goods.api("Weipai", "tixian").getJSONObject("data").optString("paynum"))
    }

    @Test
    fun `the seller withdraws the auction deposit, which then shows in the withdrawal log as pending`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn("13800000002")
        val page = Host.launch(WithdrawalActivity::class.java)
        val sp = page.findViewById<View>(R.id.sp_cancel)
        // sp_cancel becomes visible only once the page has loaded for this account.
        assertTrue(Goods.shown(page), Host.idleUntil { sp.isShown })
        Host.tap(sp)
        // The -1 default makes a missing state extra fail, as does any value other than 0.
        val deposit = Host.start<WithdrawalActivity>(Goods.next().also { assertEquals(0, it.getIntExtra("state", -1)) })
        assertTrue(Goods.shown(deposit), Host.idleUntil { deposit.findViewById<TextView>(R.id.tv_can).text.toString() == "1280" })
        deposit.findViewById<EditText>(R.id.et_id).setText("13800000002")
        deposit.findViewById<EditText>(R.id.et_name).setText("李酒庄")
        Host.tap(deposit.findViewById(R.id.btn_commit))
        // A deposit of 1280 fully withdrawn leaves sp_money at exactly 0.0.
        assertTrue(Host.idleUntil { Goods.api("Weipai", "tixian").getJSONObject("data").getDouble("sp_money") == 0.0 })

        // tv_tx is tapped on the first page, not on the deposit screen opened from it.
        Host.tap(page.findViewById(R.id.tv_tx))
        val log = Host.start<RechargeDetailActivity>(Goods.next())
        // The log prints the amount as a double, so 1280 shows as "1280.0".
        assertTrue(Goods.shown(log), Goods.waitFor(log.window.decorView, "1280.0"))
        assertTrue(Goods.shown(log), "待处理" in Goods.shown(log) && P2.onTop(log, R.id.tool_bar))
    }
}
