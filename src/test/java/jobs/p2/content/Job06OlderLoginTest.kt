/*
 * Tests the older LoginActivity, which is opened directly as the party page's sign-in gate opens
 * it. The first test runs the QQ path: ThirdLoginActivity, then phone binding on
 * ThirdBindPhoneActivity with an SMS code and captcha, then a password on PwdPwdActivity. It then
 * signs in by phone and password. QQ's answer is put in place by setting ThirdLoginActivity's
 * private fields through reflection and calling its private login. That login sends quickLogin,
 * and the unbound openid leads to the bind page. The second test checks that a code sent to one
 * number cannot bind another. It also checks that a failed bind leaves 确认 ready to tap again.
 */
package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoginActivity
import com.android.redwine.activitys.ThirdLoginActivity
import com.android.redwine.activitys.thirdbind.PwdPwdActivity
import com.android.redwine.activitys.thirdbind.ThirdBindPhoneActivity
import com.android.redwine.beans.UserInfoBean
import com.android.redwine.utils.UserInfoSaver
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job06OlderLoginTest {
    /**
     * Starts LoginActivity with an explicit Intent, not through another screen.
     */
    private fun login() = Host.start<LoginActivity>(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))

    @Test
    fun `the older sign-in page signs in by phone and password, and QQ without the QQ app binds a phone by finger and signs in`() {
        LegacyServer.reset()
        // as the party page's sign-in gate opens it
        val other = login()
        // the toolbar heads the page, and each button reads what it does
        assertTrue(P2.onTop(other, R.id.toolbar))
        // The assert's message is the page's text list, so a failure shows what the page read.
        assertFalse(Host.texts(other.window.decorView).toString(), "文本" in Host.texts(other.window.decorView))
        Host.tap(other.window.decorView, other.getString(R.string.qqlogin))
        val third = P2.next<ThirdLoginActivity>()
        // Tapping the QQ button closes the older page at once, with the user still signed out.
        assertTrue(other.isFinishing)
        assertFalse(UserInfoSaver.isLogin())
        // QQ's page and servers are outside: they answer with the account's openid and nickname (what getQQInfo keeps), and the
        // page sends quickLogin, which finds the openid bound to no one
        fun answered(): ThirdBindPhoneActivity = ThirdLoginActivity::class.java.run {
            mapOf("codename" to "qqauthcode", "codeValue" to "qq-openid-7", "user" to UserInfoBean().apply { nickname = "QQ品酒人" })
                .forEach { (name, value) -> getDeclaredField(name).apply { isAccessible = true }.set(third, value) }
            getDeclaredMethod("login").apply { isAccessible = true }.let { Thread { it.invoke(third) }.start() }
            P2.next()
        }
        // the bind page: under its toolbar each control reads its word, each a finger's size; its back closes it
        val back = answered()
        val texts = Host.texts(back.window.decorView)
        assertTrue(texts.toString(), P2.onTop(back, R.id.img_back) && texts.containsAll(listOf("手机号绑定", "获取验证码", "提交")) && "文本" !in texts)
        // Each of the three controls must be at least 48 dp tall, with dp converted to px by the
        // display density; at density 2 that means 96 px or more.
        assertTrue(listOf(R.id.img_back, R.id.btn_getcode, R.id.btn_submit).all { back.findViewById<View>(it).height >= 48 * back.resources.displayMetrics.density })
        Host.tap(back.findViewById(R.id.img_back))
        // Back only closes this bind page; answered() below runs the QQ answer again to reach a
        // new one.
        assertTrue(back.isFinishing)
        val bind = answered()
        bind.findViewById<EditText>(R.id.tv_phone).setText("13900000007")
        Host.tap(bind.findViewById(R.id.btn_getcode))
        // The captcha pop-up must be showing before P2.passCaptcha looks for its WebView.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing) // the captcha
        P2.passCaptcha()
        // The button's countdown label, ending in "s", shows that the code request went through.
        assertTrue(Host.idleUntil { bind.findViewById<TextView>(R.id.btn_getcode).text.endsWith("s") })
        val code = LegacyServer.smsCode("13900000007")!!
        // A wrong code: 111111 if the server sent 000000, otherwise 000000.
        bind.findViewById<EditText>(R.id.tv_code).setText(if (code == "000000") "111111" else "000000")
        val submit = bind.findViewById<TextView>(R.id.btn_submit) // six digits: 提交 stands on red, its words readable
        // Samples the pixel 2 px below the button's top, centred. The red channel must beat green
        // by more than 40, and the text contrast must be at least 3.
        assertTrue(Host.pixel(submit, submit.width / 2, 2).let { android.graphics.Color.red(it) > android.graphics.Color.green(it) + 40 } && Host.textContrast(submit, 2) >= 3)
        Host.tap(bind.findViewById(R.id.btn_submit))
        assertEquals("验证码不正确,请重新输入", ShadowToast.getTextOfLatestToast())
        bind.findViewById<EditText>(R.id.tv_code).setText(code)
        Host.tap(bind.findViewById(R.id.btn_submit))
        // the password page reads under its toolbar; its back returns to the bind page, whose 提交 opens it again
        val first = P2.next<PwdPwdActivity>()
        assertTrue(P2.onTop(first, R.id.imgBack) && Host.texts(first.window.decorView).let { it.containsAll(listOf("手机号验证", "确定")) && "文本" !in it })
        Host.tap(first.findViewById(R.id.imgBack))
        assertTrue(first.isFinishing)
        Host.returnTo(bind)
        Host.tap(bind.findViewById(R.id.btn_submit))
        val pwd = P2.next<PwdPwdActivity>()
        pwd.findViewById<EditText>(R.id.et_pwd).setText("654321")
        pwd.findViewById<EditText>(R.id.et_repwd).setText("654321")
        Host.tap(pwd.findViewById(R.id.btn_confirm))
        // Confirming the password closes both the password page and the bind page.
        assertTrue(Host.idleUntil { pwd.isFinishing && bind.isFinishing })
        val bound = P2.stored("users")
            .single { it.optString("loginname") == "13900000007" }
        // The new row for 13900000007 must hold, in this order, the signed-in uid, the QQ openid,
        // the password and the nickname.
        assertEquals(listOf(UserInfoSaver.getUid(), "qq-openid-7", "654321", "QQ品酒人"), listOf("uid", "qqauthcode", "password", "nickname").map { bound.getString(it) })
        val page = login()
        // With both fields empty, tapping sign-in only toasts phone_pwd_will_not_empty.
        Host.tap(page.findViewById<View>(R.id.btn_login))
        assertEquals(page.getString(R.string.phone_pwd_will_not_empty), ShadowToast.getTextOfLatestToast())
        // The seed user's phone and password, whose uid is "1".
        page.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        page.findViewById<EditText>(R.id.et_pwd).setText("123456")
        Host.tap(page.findViewById<View>(R.id.btn_login))
        assertTrue(Host.idleUntil { page.isFinishing })
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(UserInfoSaver.isLogin())
        assertEquals("1", UserInfoSaver.getUid())
    }

    @Test
    fun `a number changed after its code was sent is not bound with that code`() {
        LegacyServer.reset()
        val page = login()
        Host.tap(page.window.decorView, page.getString(R.string.qqlogin))
        val third = P2.next<ThirdLoginActivity>()
        // The same reflection setup as answered() in the test above, written inline.
        ThirdLoginActivity::class.java.run {
            mapOf("codename" to "qqauthcode", "codeValue" to "qq-openid-7", "user" to UserInfoBean().apply { nickname = "QQ品酒人" })
                .forEach { (name, value) -> getDeclaredField(name).apply { isAccessible = true }.set(third, value) }
            getDeclaredMethod("login").apply { isAccessible = true }.let { Thread { it.invoke(third) }.start() }
        }
        val bind = P2.next<ThirdBindPhoneActivity>()
        val phone = bind.findViewById<EditText>(R.id.tv_phone)
        phone.setText("13900000007")
        Host.tap(bind.findViewById(R.id.btn_getcode))
        P2.passCaptcha()
        assertTrue(Host.idleUntil { bind.findViewById<TextView>(R.id.btn_getcode).text.endsWith("s") })
        // the person corrects one digit of the number, then types the code the first number got
        phone.setText("13900000008")
        // The code comes from the server's record for the first number, 13900000007.
        bind.findViewById<EditText>(R.id.tv_code).setText(LegacyServer.smsCode("13900000007")!!)
        Host.tap(bind.findViewById(R.id.btn_submit))
        assertEquals("手机号与获取验证码的号码不一致", ShadowToast.getTextOfLatestToast())
        // No screen is started within one second of the refused tap.
        assertEquals(null, P2.nextIntent(1_000))
        // back to the first number, whose account has another password: the bind fails and 确认 can be tapped again
        LegacyServer.add("users", """[{"uid":"70","loginname":"13900000007","password":"111111"}]""")
        phone.setText("13900000007")
        // The number now matches the one the code was sent to, so the same code leads on to
        // PwdPwdActivity.
        Host.tap(bind.findViewById(R.id.btn_submit))
        val pwd = P2.next<PwdPwdActivity>()
        pwd.findViewById<EditText>(R.id.et_pwd).setText("654321")
        pwd.findViewById<EditText>(R.id.et_repwd).setText("654321")
        Host.tap(pwd.findViewById(R.id.btn_confirm))
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "密码错误" })
        val confirm = pwd.findViewById<TextView>(R.id.btn_confirm)
        // After the refusal the confirm button reads 确认 again and takes taps.
        assertTrue(Host.idleUntil { confirm.text == "确认" && confirm.isClickable })
    }
}
