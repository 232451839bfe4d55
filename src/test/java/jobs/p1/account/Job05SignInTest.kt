package jobs.p1.account

import android.widget.TextView
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 5: sign in by SMS code (one-key login refused by its stand-in leaves the SMS form), and its mistakes. */
@RunWith(RobolectricTestRunner::class)
class Job05SignInTest {
    @Before
    fun server() {
        V3Server.ensureStarted()
        V3Server.reset()
    }

    @Test
    fun signsInBySmsCodeAfterOneKeyLoginIsRefused() {
        val page = Account.openLogin()
        assertFalse("a refused one-key login leaves the SMS form", page.isFinishing)
        assertEquals("一键登录暂无法使用,请换种方式登录..", Account.toast())
        val code = Account.requestCode(page, Account.PHONE)
        assertEquals(6, code?.length)
        val sendButton = page.findViewById<TextView>(R.id.wy_activity_login_3)
        assertTrue("a countdown replaces 获取验证码", Host.idleUntil { sendButton.text.matches(Regex("\\d+s")) })
        Account.submitCode(page, code!!)
        assertTrue(Host.idleUntil { page.isFinishing })
        assertTrue(UserPrefs.isLogin())
        assertEquals("1001", UserPrefs.getUid())
        assertEquals("登录成功", Account.toast())
    }

    @Test
    fun aNewPhoneRegisters() {
        Account.signIn("13900000009")
        assertTrue(UserPrefs.isLogin())
        assertFalse(UserPrefs.getUid() == "1001" || UserPrefs.getUid() == "1002")
    }

    @Test
    fun mistakesKeepThePageOpenAndTheUserSignedOut() {
        val page = Account.openLogin()
        // no phone: no code is asked for
        assertNull(Account.requestCode(page, ""))
        // a wrong code: refused by the server
        val code = Account.requestCode(page, Account.PHONE)!!
        Account.submitCode(page, if (code == "000000") "111111" else "000000")
        Host.idleUntil(3_000) { page.isFinishing }
        assertFalse(page.isFinishing)
        assertFalse(UserPrefs.isLogin())
        // without the agreement ticked, nothing is sent
        page.findViewById<android.widget.CheckBox>(R.id.wy_activity_login_5).isChecked = false
        page.findViewById<android.view.View>(R.id.wy_activity_login_4).performClick()
        assertEquals("请勾选协议再登录", Account.toast())
    }
}
