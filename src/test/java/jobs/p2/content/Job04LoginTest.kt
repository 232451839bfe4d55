package jobs.p2.content

import jobs.p2.P2

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.login.LoginV2Activity
import com.android.redwine.utils.UserInfoSaver
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job04LoginTest {
    private fun loginScreen(): LoginV2Activity {
        val main = P2.toMain()
        main.findViewById<View>(R.id.tv_post).performClick()
        return P2.next()
    }

    @Test
    fun `posting while signed out opens sign-in, and the password sign-in keeps the user`() {
        val login = loginScreen()
        Host.tap(login.findViewById(R.id.tv_login_pwd))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.ll_psw).visibility)
        // 登录 reads on its button before the password is complete and after, and the two states differ
        val button = login.findViewById<TextView>(R.id.tv_login)
        val ground = { Host.idle(50); Host.pixel(button, button.width / 4, button.height / 2) }
        val waiting = ground()
        assertTrue(ColorUtils.calculateContrast(button.currentTextColor, waiting) > 4.5)
        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<EditText>(R.id.et_psw).setText("123456")
        val ready = ground()
        assertTrue(ColorUtils.calculateContrast(button.currentTextColor, ready) > 4.5 && ready != waiting)
        // each control reads its word (忘记密码, the agreements), none a placeholder, and a finger reaches 登录
        assertTrue(Host.texts(login.window.decorView).containsAll(listOf("忘记密码", "《用户协议》")) && "文本" !in Host.texts(login.window.decorView))
        Host.tap(login.findViewById(R.id.tv_login))
        assertTrue(Host.idleUntil { login.isFinishing })
        assertTrue(UserInfoSaver.isLogin())
        assertEquals("1", UserInfoSaver.getUid())
    }

    @Test
    fun `a wrong password or a wrong SMS code keeps the user signed out`() {
        val login = loginScreen()
        login.findViewById<View>(R.id.tv_login_pwd).performClick()
        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<EditText>(R.id.et_psw).setText("654321")
        login.findViewById<View>(R.id.tv_login).performClick()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "密码错误" })
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.tv_login).isClickable)

        login.findViewById<View>(R.id.tv_login_phone).performClick()
        login.findViewById<EditText>(R.id.et_code).setText("111111")
        login.findViewById<View>(R.id.tv_login).performClick()
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast())
        assertFalse(UserInfoSaver.isLogin())
    }
}
