package jobs.p1.account

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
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
        // every text the send button shows, however fast the countdown runs
        val shown = mutableListOf<String>()
        val sendButton = page.findViewById<TextView>(R.id.wy_activity_login_3)
        // a phone turns it from its off state to red, on which its word reads
        val ground = { Host.pixel(sendButton, sendButton.width / 2, 2) }
        page.findViewById<EditText>(R.id.wy_activity_login_1).setText("138")
        val off = ground()
        page.findViewById<EditText>(R.id.wy_activity_login_1).setText(Account.PHONE)
        assertTrue(off != ground() && ColorUtils.calculateContrast(sendButton.currentTextColor, ground()) >= 3)
        sendButton.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { shown.add(s.toString()) }
        })
        val code = Account.requestCode(page, Account.PHONE)
        assertEquals(6, code?.length)
        assertTrue("a countdown replaces 获取验证码", Host.idleUntil { "60s" in shown })
        assertTrue("then a new code may be asked for", Host.idleUntil(20_000) { shown.lastOrNull() == "重新获取" })
        assertTrue(shown.indexOf("1s") in 1 until shown.size - 1)
        Account.submitCode(page, code!!)
        assertTrue(Host.idleUntil { page.isFinishing })
        assertTrue(UserPrefs.isLogin())
        assertEquals("1001", UserPrefs.getUid())
        assertEquals("13800000001", UserPrefs.telephone)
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
        Host.tap(page.findViewById<CheckBox>(R.id.wy_activity_login_5)) // ticked by the code requests
        Host.tap(page.findViewById(R.id.wy_activity_login_4))
        assertEquals("请勾选协议再登录", Account.toast())
    }
}
