/*
 * Signs out through the settings page's dialog, first cancelling and then confirming, and checks
 * both the stored session and the server's.
 */
package jobs.p1.account

import app.cache.UserPrefs
import com.pelsalix.rouge.R
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9: sign out from 系统设置: 取消 keeps the session, 确认 ends it on the server and in the program. */
@RunWith(RobolectricTestRunner::class)
class Job09SignOutTest {
    @Test
    fun signsOutFromSettings() {
        signIn()
        // Kept before signing out: afterwards the stored token is empty, and the server check
        // needs the old one.
        val token = UserPrefs.getToken()
        val settings = Account.settings()
        Host.tap(settings.findViewById(R.id.wy_as_21))
        Host.tap(Host.dialog("是否退出登录?")!!.window!!.decorView, "取消")
        assertTrue(UserPrefs.isLogin())
        Host.tap(settings.findViewById(R.id.wy_as_21))
        Host.tap(Host.dialog("是否退出登录?")!!.window!!.decorView, "确认")
        // Confirming closes the settings page, so its finishing marks the sign-out as done.
        assertTrue(Host.idleUntil { settings.isFinishing })
        assertFalse(UserPrefs.isLogin())
        assertEquals("", UserPrefs.getToken())
        assertFalse("the server dropped the session too", Account.sessionAlive(token))
    }
}
