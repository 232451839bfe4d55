/*
 * Signs in, opens the settings page and picks 秒发 as the start page in its dialog. It checks the
 * row text, the local UserPrefs.homeSelect and the server's home_select, which must all agree on
 * "0". It then clears the cache. First it waits for the view model's own size measurement, then it
 * blanks the shown size so that only a new value written after the confirm dialog can pass the
 * final check.
 */
package jobs.p1.account

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.cache.UserPrefs
import app.viewmodel.SettingViewModel
import com.pelsalix.rouge.R
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 77: 系统设置: the start page choice is sent to the server and shown; the cache is cleared. */
@RunWith(RobolectricTestRunner::class)
class Job77SystemSettingsTest {
    @Test
    fun choosesTheStartPageAndClearsTheCache() {
        signIn()
        val settings = Account.settings()
        assertFalse("the title bar shows no placeholder", "标题" in Host.texts(settings.window.decorView))
        val home = settings.findViewById<View>(R.id.wy_as_27)
        val homeText = home.findViewById<TextView>(R.id.wy_include_as_1)
        assertEquals("首页", homeText.text.toString())
        Host.tap(home)
        // The dialog is found by a predicate on its confirm button's id, not by a word.
        val dialog = Host.dialog { it.id == R.id.wy_dhs_sure }!!
        Host.tap(dialog.findViewById(R.id.wy_dhs_select_seconds))
        Host.tap(dialog.findViewById(R.id.wy_dhs_sure))
        assertTrue(Host.idleUntil { homeText.text.toString() == "秒发" })
        assertEquals("0", UserPrefs.homeSelect)
        assertEquals("0", Account.profile("home_select"))
        // clearing the cache asks first, then shows the new size (once the page's own measure has come)
        val cache = settings.findViewById<View>(R.id.wy_as_4)
        val size = cache.findViewById<TextView>(R.id.wy_include_as_1)
        // This waits for the page's first measurement so that it cannot land after the blanking
        // below and satisfy the check too early.
        assertTrue(Host.idleUntil { ViewModelProvider(settings)[SettingViewModel::class.java].cacheSizeResult.value != null })
        size.text = ""
        Host.tap(cache)
        Host.tap(Host.dialog("是否要清除缓存")!!.window!!.decorView, "删除")
        // The pattern accepts sizes such as "0B", "12K" or "1.5MB". An empty text does not match.
        assertTrue(Host.idleUntil { size.text.toString().matches(Regex("[0-9.]+[KMG]?B?")) })
    }
}
