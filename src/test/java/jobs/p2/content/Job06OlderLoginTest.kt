package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoginActivity
import com.android.redwine.activitys.ThirdLoginActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job06OlderLoginTest {
    private fun login() = Host.start<LoginActivity>(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))

    @Test
    fun `the older sign-in page signs in by phone and password, and QQ without the QQ app goes to the phone binding page`() {
        LegacyServer.reset()
        // as the party page's sign-in gate opens it
        val other = login()
        // the toolbar heads the page, and each button reads what it does
        assertTrue(P2.onTop(other, R.id.toolbar))
        assertFalse(Host.texts(other.window.decorView).toString(), "文本" in Host.texts(other.window.decorView))
        Host.tap(other.window.decorView, other.getString(R.string.qqlogin))
        assertEquals(ThirdLoginActivity::class.java.name, P2.nextIntent()!!.component!!.className)
        assertTrue(other.isFinishing)
        assertFalse(UserInfoSaver.isLogin())
        val page = login()
        Host.tap(page.findViewById<View>(R.id.btn_login))
        assertEquals(page.getString(R.string.phone_pwd_will_not_empty), ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        page.findViewById<EditText>(R.id.et_pwd).setText("123456")
        Host.tap(page.findViewById<View>(R.id.btn_login))
        assertTrue(Host.idleUntil { page.isFinishing })
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(UserInfoSaver.isLogin())
        assertEquals("1", UserInfoSaver.getUid())
    }
}
