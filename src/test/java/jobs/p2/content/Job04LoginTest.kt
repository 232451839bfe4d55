/*
 * Drives the newer sign-in page as a signed-out person reaches it through 社区's 发帖. It checks that
 * one-key sign-in is refused, that the password sign-in succeeds, and that a wrong password or a
 * wrong SMS code is refused. It also checks that an offline attempt can be retried. Every test
 * starts from loginScreen, which resets the server and walks from the main screen through
 * SheQuActivity to LoginV2Activity. Outcomes are judged by toasts, by whether the page is
 * finishing and by what UserInfoSaver keeps.
 */
package jobs.p2.content

import jobs.p2.P2

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.jiuyun.SheQuActivity
import com.android.redwine.activitys.login.LoginV2Activity
import com.android.redwine.utils.UserInfoSaver
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job04LoginTest {
    /**
     * The order matters. P2.toMain starts the server and accepts the consent dialog, and only a
     * signed-out tap on tv_post leads to LoginV2Activity, which P2.next returns.
     */
    private fun loginScreen(): LoginV2Activity {
        LegacyServer.reset() // the seed's users and passwords, no code sent yet
        val main = P2.toMain()
        Host.tap(Host.find(main.window.decorView) { it.id == R.id.btn_shequ }!!) // the main screen's own bar with 发帖 is hidden on every tab
        Host.tap(P2.next<SheQuActivity>().findViewById<View>(R.id.tv_post))
        return P2.next()
    }

    @Test
    fun `posting while signed out opens sign-in, one-key is refused, and the password sign-in keeps the user`() {
        val login = loginScreen()
        Host.tap(login.window.decorView, "本机号码一键登录") // the one-key stand-in refuses: the person stays on the sign-in page
        assertFalse(login.isFinishing)
        // tv_login_pwd switches the page to the phone-and-password way, which makes ll_psw
        // visible.
        Host.tap(login.findViewById(R.id.tv_login_pwd))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.ll_psw).visibility)
        // 登录 reads on its button before the password is complete and after, and the two states differ
        val button = login.findViewById<TextView>(R.id.tv_login)
        // Idles 50 ms so the button can redraw, then samples the pixel a quarter of the width in,
        // at mid-height, as the button's ground colour.
        val ground = { Host.idle(50); Host.pixel(button, button.width / 4, button.height / 2) }
        val waiting = ground()
        // 4.5:1 is the WCAG AA contrast ratio for normal-size text.
        assertTrue(ColorUtils.calculateContrast(button.currentTextColor, waiting) > 4.5)
        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<EditText>(R.id.et_psw).setText("123456")
        val ready = ground()
        // Once both fields are filled, the ground colour must change while the text still keeps
        // 4.5:1 against it.
        assertTrue(ColorUtils.calculateContrast(button.currentTextColor, ready) > 4.5 && ready != waiting)
        // each control reads its word (忘记密码, the agreements), none a placeholder, and a finger reaches 登录
        assertTrue(Host.texts(login.window.decorView).containsAll(listOf("忘记密码", "《用户协议》")) && "文本" !in Host.texts(login.window.decorView))
        Host.tap(login.findViewById(R.id.tv_login))
        // The page finishing is the sign that sign-in succeeded. Uid "1" belongs to the seed phone
        // 13800000001.
        assertTrue(Host.idleUntil { login.isFinishing })
        assertTrue(UserInfoSaver.isLogin())
        assertEquals("1", UserInfoSaver.getUid())
    }

    @Test
    fun `a wrong password or a wrong SMS code keeps the user signed out`() {
        val login = loginScreen()
        Host.tap(login.findViewById<View>(R.id.tv_login_pwd))
        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<EditText>(R.id.et_psw).setText("654321")
        Host.tap(login.findViewById<View>(R.id.tv_login))
        // The wrong password 654321 leaves the page open and tv_login still clickable, so the
        // person can retry.
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "密码错误" })
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.tv_login).isClickable)

        Host.tap(login.findViewById<View>(R.id.tv_change_type)) // 使用手机验证码登录 (the ways' list is hidden once one is chosen)
        login.findViewById<EditText>(R.id.et_username).setText("13800000001") // typed in this way, 获取验证码 lights up
        Host.tap(login.findViewById(R.id.tv_getcode)) // its captcha pop-up shows
        P2.passCaptcha()
        assertTrue(Host.idleUntil { LegacyServer.smsCode("13800000001") != null })
        // Types a code that is sure to differ from the sent one: 111112 if the server sent 111111,
        // otherwise 111111.
        login.findViewById<EditText>(R.id.et_code).setText(if (LegacyServer.smsCode("13800000001") == "111111") "111112" else "111111")
        Host.tap(login.findViewById<View>(R.id.tv_login))
        // The toast is read right after the tap, with no idling in between.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast())
        assertFalse(UserInfoSaver.isLogin())
    }

    @Test
    fun `signing in while offline leaves 登录 ready to tap again`() {
        val login = loginScreen()
        Host.tap(login.findViewById<View>(R.id.tv_login_pwd))
        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<EditText>(R.id.et_psw).setText("123456")
        val network = shadowOf(login.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The shadow ConnectivityManager marks the default network inactive, so this tap is made
        // offline.
        network.setDefaultNetworkActive(false)
        Host.tap(login.findViewById<View>(R.id.tv_login))
        Host.idle(200)
        val button = login.findViewById<TextView>(R.id.tv_login)
        // After 200 ms the button shows R.string.tdq_login again, and no user is kept.
        assertEquals(login.getString(R.string.tdq_login), button.text.toString())
        assertFalse(UserInfoSaver.isLogin())
        network.setDefaultNetworkActive(true) // back online, the same tap signs in
        // The same button, tapped again once the network is back, signs in.
        Host.tap(button)
        assertTrue(Host.idleUntil { login.isFinishing })
        assertTrue(UserInfoSaver.isLogin())
    }
}
