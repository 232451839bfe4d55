/*
 * Drives UserPrefs and GetCodeViewModel directly, with no page. Signing out clears the token and
 * uid and posts a single RxLoginSuccessModel event even when repeated. Signing in again does not
 * restore the old token. The content rules count as agreed only when the protocol list contains
 * "1". The code form masks the phone and trims the code. It rejects a three-character code and
 * accepts a four-character one. It refuses a new code while the button shows a countdown.
 */
package jobs.p1.account

import app.cache.UserPrefs
import app.login.GetCodeViewModel
import app.util.RxBus
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.UserInfoM
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.functions.Action1

/** The login rules the account jobs rest on: the stored session, the agreed content rules, the code form. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    @Test
    fun signingOutDropsTheStoredSessionAndTellsOnce() {
        UserPrefs.setToken("t-1")
        UserPrefs.setUid("1001")
        UserPrefs.setLogin(true)
        assertEquals("t-1", UserPrefs.getToken())
        val events = mutableListOf<Boolean>()
        // The subscription starts after signing in, so only the sign-out events are collected.
        val sub = RxBus.getInstance().subscribeTo(RxLoginSuccessModel::class.java, Action1 { events.add(it.isLogin) })
        UserPrefs.setLogin(false)
        // The repeated call must not post a second event.
        UserPrefs.setLogin(false)
        Host.idle(100)
        // Unsubscribing before the checks keeps later posts out of the list.
        RxBus.getInstance().unsubscribe(sub)
        assertEquals(listOf(false), events)
        assertEquals("", UserPrefs.getToken())
        assertEquals("", UserPrefs.getUid())
        // signing in again does not bring the old token back
        UserPrefs.setLogin(true)
        assertEquals("", UserPrefs.getToken())
    }

    @Test
    fun theContentRulesCountAsAgreedOnlyWithProtocolOne() {
        UserPrefs.saveUserInfo(UserInfoM(protocol = listOf("2")))
        assertFalse(UserPrefs.isCheckCommentProtocol)
        UserPrefs.saveUserInfo(UserInfoM(protocol = listOf("2", "1")))
        assertTrue(UserPrefs.isCheckCommentProtocol)
        // A null protocol list counts as not agreed.
        UserPrefs.saveUserInfo(UserInfoM(protocol = null))
        assertFalse(UserPrefs.isCheckCommentProtocol)
    }

    @Test
    fun cancellationCodeFormNeedsAPhoneAFreeButtonAndALongEnoughCode() {
        UserPrefs.setLogin(true)
        UserPrefs.setTelephone("13800000001")
        val form = GetCodeViewModel()
        // The middle four digits are masked: 13800000001 becomes 138****0001.
        assertEquals("138****0001", form.phone)
        assertTrue(form.hasValidPhone())
        form.code = "123"
        assertFalse(form.hasValidCode())
        form.code = " 1234 "
        // The padded " 1234 " is stored trimmed, and that is what passes the length check.
        assertEquals("1234", form.code)
        assertTrue(form.hasValidCode())
        form.buttonText = "59s"
        // A button text such as "59s" stands for a running countdown, and while it shows, the
        // phone counts as not ready.
        assertFalse("no new code while the countdown runs", form.hasValidPhone())
        form.buttonText = "重新获取"
        assertTrue(form.hasValidPhone())
        UserPrefs.setTelephone("1380000")
        // A fresh form is built so that it reads the seven-digit number, which fails.
        assertFalse(GetCodeViewModel().hasValidPhone())
    }
}
