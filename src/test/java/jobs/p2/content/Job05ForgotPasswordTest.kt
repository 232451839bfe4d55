/*
 * Covers two password changes for the seed user. One is the forgotten-password path: the SMS code
 * on FindPswV2Activity, then the new password on ChangePswV2Activity. The other is 修改密码 under 设置,
 * reached through the More helpers. Both tests change the seed user's stored password. The second
 * test does not reset the server at its start and expects that password to still be 123456.
 * P2.signIn with the new password at the end of each test confirms the server took the change.
 */
package jobs.p2.content

import android.view.View
import android.widget.EditText
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.jiuyun.SheQuActivity
import com.android.redwine.activitys.login.ChangePswV2Activity
import com.android.redwine.activitys.login.FindPswV2Activity
import com.android.redwine.activitys.login.LoginV2Activity
import host.Host
import jobs.p2.P2
import jobs.p2.more.More
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job05ForgotPasswordTest {
    /**
     * JUnit runs this after each test, even one that failed.
     */
    @After
    fun seed() = LegacyServer.reset() // the seed user's password, changed here, signs in the tests after

    @Test
    fun `a forgotten password is set anew with the SMS code, and a wrong code or a repeat that differs is refused`() {
        LegacyServer.reset()
        val phone = "13800000001"
        Host.tap(Host.find(P2.toMain().window.decorView) { it.id == R.id.btn_shequ }!!) // the main screen's own bar with 发帖 is hidden on every tab
        Host.tap(P2.next<SheQuActivity>().findViewById<View>(R.id.tv_post))
        val login = P2.next<LoginV2Activity>()
        Host.tap(login.findViewById(R.id.tv_login_pwd))
        Host.tap(login.findViewById(R.id.tv_findpsw))
        val find = P2.next<FindPswV2Activity>()
        // the title reads above the phone field, and 联系客服 its word
        val y = { id: Int -> Host.y(find.findViewById(id)) }
        assertTrue(y(R.id.tv_title) < y(R.id.et_phone) && "联系客服" in Host.texts(find.window.decorView))
        find.findViewById<EditText>(R.id.et_phone).setText(phone)
        Host.tap(find.findViewById<View>(R.id.tv_get_code))
        // the captcha page in the pop-up answers through the page's bridge, as the person solves it
        P2.passCaptcha()
        assertTrue(Host.idleUntil { LegacyServer.smsCode(phone) != null })
        // Safe after the wait above, which waited for the code to exist.
        val code = LegacyServer.smsCode(phone)!!
        // the page keeps the code from the server's answer; a person types it only after the SMS came, by then it is in
        assertTrue(Host.idleUntil { ReflectionHelpers.getField<String?>(find, "code") != null })

        // A code sure to be wrong: 111111 if the server sent 000000, otherwise 000000.
        find.findViewById<EditText>(R.id.et_code).setText(if (code == "000000") "111111" else "000000")
        Host.tap(find.findViewById<View>(R.id.tv_next))
        // R.string.code_err is toasted and no next screen is read yet; only the right code below
        // opens ChangePswV2Activity.
        assertEquals(find.getString(R.string.code_err), ShadowToast.getTextOfLatestToast())
        find.findViewById<EditText>(R.id.et_code).setText(code)
        Host.tap(find.findViewById<View>(R.id.tv_next))
        val change = P2.next<ChangePswV2Activity>()

        change.findViewById<EditText>(R.id.et_new_pwd).setText("654321")
        // The repeat 654320 differs from 654321, so the page refuses with newpwd_error and stays
        // open.
        change.findViewById<EditText>(R.id.et_re_pwd).setText("654320")
        Host.tap(change.findViewById(R.id.tv_post))
        assertEquals(change.getString(R.string.newpwd_error), ShadowToast.getTextOfLatestToast())
        assertFalse(change.isFinishing)
        change.findViewById<EditText>(R.id.et_re_pwd).setText("654321")
        Host.tap(change.findViewById<View>(R.id.tv_post))
        assertTrue(Host.idleUntil { change.isFinishing })
        P2.signIn(phone, "654321") // the server takes the new password
    }

    @Test
    fun `修改密码 from 设置 refuses a wrong old password, and the right one on the same page then changes it`() {
        // Opens 设置 from 我的 through the More helpers.
        val settings = More.open(More.mine(), R.id.iv_setting)
        More.tap(settings, "修改密码")
        val change = More.next() as ChangePswV2Activity
        // Re-reads the users table on each call, so each check sees the stored password at that
        // moment.
        val password = { P2.stored("users").single { it.optString("loginname") == "13800000001" }.getString("password") }
        // 654321 is not the seed password 123456, so this first try must fail.
        change.findViewById<EditText>(R.id.et_old_pwd).setText("654321")
        change.findViewById<EditText>(R.id.et_new_pwd).setText("abcdef")
        change.findViewById<EditText>(R.id.et_re_pwd).setText("abcdef")
        Host.tap(change.findViewById(R.id.tv_post))
        // After the failure the stored password is unchanged.
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == change.getString(R.string.reset_pwd_fail) })
        assertEquals("123456", password())
        // Only the old-password field changes. The new and repeat fields still read abcdef, so the
        // same tap retries the whole change.
        change.findViewById<EditText>(R.id.et_old_pwd).setText("123456")
        Host.tap(change.findViewById(R.id.tv_post))
        assertTrue(Host.idleUntil { change.isFinishing })
        assertEquals("abcdef", password())
        P2.signIn("13800000001", "abcdef")
    }
}
