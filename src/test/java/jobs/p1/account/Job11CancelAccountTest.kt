package jobs.p1.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AccountCancellationActivity
import com.pelsalix.rouge.activity.AccountCancellationCauseActivity
import com.pelsalix.rouge.activity.AccountCancellationFailActivity
import com.pelsalix.rouge.activity.AccountCancellationSureActivity
import host.Host
import jobs.p1.community.post
import jobs.p1.community.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 11: cancel the account: SMS check, a reason, the confirmation; an account with open orders gets the failure page. */
@RunWith(RobolectricTestRunner::class)
class Job11CancelAccountTest {
    /** The stand-in goes back to its seed: later tests that take it as it is don't meet this test's changes. */
    @After
    fun seed() = V3Server.reset()

    /** 账号与安全 -> 账号注销 -> code -> reason -> agree and confirm: the screen the answer leads to, or null. */
    private fun cancel(phone: String, reason: String = "这是多余的账号") {
        // The SMS code is looked up below under [phone], so the stored telephone is set to the
        // same number first.
        UserPrefs.setTelephone(phone)
        Host.tap(Account.security().findViewById(R.id.wy_activity_account_security_4))
        val page: AccountCancellationActivity = Host.follow()
        assertEquals(0, page.findViewById<View>(R.id.wy_activity_ac_title).top) // the title bar on top
        val nextView = page.findViewById<TextView>(R.id.wy_activity_ac_next_view) // 下一步 reads on its pale state, before a code
        assertTrue(Host.textContrast(nextView, 2) >= 3)
        Host.tap(page.findViewById(R.id.wy_activity_ac_code_view))
        Account.passCaptcha()
        assertTrue(Host.idleUntil { V3Server.smsCode(phone) != null })
        Account.settle()
        page.findViewById<EditText>(R.id.wy_activity_ac_phone_edit).setText(V3Server.smsCode(phone))
        Host.tap(page.findViewById(R.id.wy_activity_ac_next_view))
        var next: android.content.Intent? = null
        // The wait's lambda keeps the started intent, which is then launched with Host.start to
        // reach the reason page.
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        val cause: AccountCancellationCauseActivity = Host.start(next!!)
        Host.tap(cause.findViewById(R.id.wy_activity_acu_5))
        assertEquals("no reason, no next page", null, Host.nextIntent())
        // clickRow climbs from the matching text up to its list row, and that row takes the tap
        // that selects the reason.
        Account.clickRow(cause.window.decorView, reason)
        val reasons = Host.texts(cause.window.decorView)
        assertFalse(reasons.toString(), "文本" in reasons)
        Host.tap(cause.window.decorView, "下一步")
        val sure: AccountCancellationSureActivity = Host.follow()
        val sureView = sure.findViewById<TextView>(R.id.wy_activity_acs_2) // 确认注销 reads on its grey, before agreeing
        assertTrue(Host.textContrast(sureView, 2) >= 4.5)
        assertFalse(Host.texts(sure.window.decorView).toString(), "文本" in Host.texts(sure.window.decorView))
        Host.tap(sure.window.decorView, "确认注销")
        assertFalse("unagreed, no confirmation", Host.latestDialog()?.isShowing == true)
        Host.tap(sure.window.decorView, "我已阅读并同意")
        Host.tap(sure.window.decorView, "确认注销")
        // The confirming dialog is found by its 确定 text; the !! fails the test if no such dialog
        // is shown.
        Host.tap(Host.dialog("确定")!!.window!!.decorView, "确定")
        Host.idleUntil { Host.latestDialog()?.isShowing != true }
    }

    @Test
    fun cancelsTheAccount() {
        signIn()
        val token = UserPrefs.getToken()
        cancel("13800000001")
        // This is waited for rather than asserted at once, since the helper returns while the
        // program may still be handling the answer.
        assertTrue(Host.idleUntil { !UserPrefs.isLogin() })
        assertFalse(Account.sessionAlive(token))
    }

    @Test
    fun openOrdersKeepTheAccount() {
        signIn()
        // An order for one package is created on the server for the signed-in person, so the
        // cancellation meets an open order.
        post("orders/v3/order/create", "{\"items_info\":[{\"period\":10001,\"package_id\":20001,\"nums\":1}],\"consignee\":\"王先生\"," +
            "\"consignee_phone\":\"13800000001\",\"province_id\":1,\"city_id\":2,\"district_id\":4,\"address\":\"建国路88号\"}")
        cancel("13800000001")
        var next: android.content.Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { next = it } != null })
        assertEquals(AccountCancellationFailActivity::class.java.name, next!!.component!!.className)
        // The failure page leaves the person signed in, both in the program and on the server.
        assertTrue(UserPrefs.isLogin())
        assertTrue(Account.sessionAlive(UserPrefs.getToken()))
    }
}
