package jobs.p1.account

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.BindPhoneActivity
import host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 6: bind a phone after a WeChat sign-in, and change the account's phone from 账号绑定. */
@RunWith(RobolectricTestRunner::class)
class Job06BindPhoneTest {
    /** The stand-in goes back to its seed: later tests that take it as it is don't meet this test's changes. */
    @After
    fun seed() = V3Server.reset()

    @Before
    fun server() {
        V3Server.ensureStarted()
        V3Server.reset()
    }

    /** Fills the bind page: phone, captcha, SMS code, 确认绑定; returns the code sent. */
    private fun bind(page: BindPhoneActivity, phone: String, code: String? = null): String {
        page.findViewById<EditText>(R.id.wy_activity_bind_phone_2).setText(phone)
        Host.tap(page.findViewById(R.id.wy_activity_bind_phone_6))
        Account.passCaptcha()
        Host.idleUntil(5_000) { V3Server.smsCode(phone) != null }
        Account.settle()
        val sent = V3Server.smsCode(phone)!!
        page.findViewById<EditText>(R.id.wy_activity_bind_phone_4).setText(code ?: sent)
        Host.tap(page.findViewById(R.id.wy_activity_bind_phone_7))
        Host.idleUntil(3_000) { page.isFinishing }
        return sent
    }

    @Test
    fun aWechatSignInBindsAPhoneAndSignsIn() {
        val login = Account.openLogin()
        Account.wechatAnswers("wx-code-7")
        var intent: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.also { intent = it } != null })
        assertEquals(BindPhoneActivity::class.java.name, intent!!.component!!.className)
        assertEquals("1", intent!!.getStringExtra("bindType"))
        val page: BindPhoneActivity = Host.start(intent!!)
        // a wrong code is refused: the page stays
        bind(page, "13900000077", "000001")
        assertFalse(page.isFinishing)
        page.findViewById<EditText>(R.id.wy_activity_bind_phone_4).setText(V3Server.smsCode("13900000077"))
        Host.tap(page.findViewById(R.id.wy_activity_bind_phone_7))
        assertTrue(Host.idleUntil { page.isFinishing })
        Account.returnResult(login, page)
        assertTrue(Host.idleUntil { login.isFinishing })
        assertTrue(UserPrefs.isLogin())
        assertEquals("13900000077", UserPrefs.telephone)
    }

    @Test
    fun changesThePhoneFromAccountBinding() {
        Account.signIn()
        val ids = Account.bindings()
        assertEquals("138****0001", ids.findViewById<TextView>(R.id.wy_aib_13).text.toString())
        Host.tap(ids.findViewById(R.id.wy_aib_2))
        val page: BindPhoneActivity = Host.follow()
        assertEquals("the code field asks for the code", "请输入验证码", page.findViewById<EditText>(R.id.wy_activity_bind_phone_4).hint.toString())
        // 获取验证码 turns from its grey off state to the red one that its white word reads on once a phone is entered
        val send = page.findViewById<TextView>(R.id.wy_activity_bind_phone_6)
        val ground = { Host.pixel(send, send.width / 2, 2) }
        page.findViewById<EditText>(R.id.wy_activity_bind_phone_2).setText("139")
        val off = ground()
        page.findViewById<EditText>(R.id.wy_activity_bind_phone_2).setText("13900000088")
        assertTrue(off != ground() && ColorUtils.calculateContrast(send.currentTextColor, ground()) >= 4.5)
        // a phone already bound to another account is refused
        bind(page, "13800000002")
        assertFalse(page.isFinishing)
        Host.idle(61_000)
        bind(page, "13900000088")
        assertTrue(page.isFinishing)
        Account.returnResult(ids, page)
        assertEquals("139****0088", ids.findViewById<TextView>(R.id.wy_aib_13).text.toString())
    }
}
