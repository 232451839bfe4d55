/*
 * Signs in, opens the account-security hub and taps its title thirty times, checking that only the
 * thirtieth tap opens MySystemSettingActivity. On that page it checks that the log switch flips
 * AppPrefs.isOpenLog, and that choosing 测试服 from the environment list stores serviceType "2" and
 * rewrites the row. It then follows the custom-domain path: the OSS row starts EditStringActivity
 * for a result, and that result is handed back to the page by hand, so the new address is stored
 * under key "4" while key "2" stays as it was. Each step reads the page state left by the step
 * before.
 */
package jobs.p1.account

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.cache.AppPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.EditStringActivity
import com.pelsalix.rouge.activity.MySystemSettingActivity
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: thirty taps on the 账号与安全 title open the hidden switches: log printing and the server environment. */
@RunWith(RobolectricTestRunner::class)
class Job12DeveloperSwitchesTest {
    @Test
    fun hiddenPageSwitchesLogAndEnvironment() {
        signIn()
        val hub = Account.security()
        val title = hub.findViewById<View>(R.id.wy_include_title_1)
        // Twenty-nine taps is one short of the count. The next line asserts that nothing was
        // started, so an off-by-one in the tap counter fails here.
        repeat(29) { Host.tap(title) }
        assertNull(Host.nextIntent())
        Host.tap(title)
        // Host.follow takes the intent that the thirtieth tap started and launches it as the
        // settings page.
        val page: MySystemSettingActivity = Host.follow()
        // The message is the full list of on-screen texts, so a failure shows what was there. "文本"
        // would be a placeholder word left in the layout.
        assertFalse(Host.texts(page.window.decorView).toString(), "文本" in Host.texts(page.window.decorView))
        val log = page.findViewById<View>(R.id.wy_amss_2)
        assertEquals("日志打印开关", log.findViewById<TextView>(R.id.wy_include_activity_ns_0).text.toString())
        val switch = log.findViewById<Switch>(R.id.wy_include_activity_ns_1)
        val label = log.findViewById<TextView>(R.id.wy_include_activity_ns_0)
        // The switch's left edge must be at or past the label's right edge. For example, a label
        // at x=16 with width 200 needs the switch at x≥216.
        assertTrue("the switch beside its label", Host.x(switch) >= Host.x(label) + label.width)
        // The flag is read first, so the check holds whatever value defaults or earlier taps left.
        val before = AppPrefs.isOpenLog
        Host.tap(switch)
        assertEquals(!before, AppPrefs.isOpenLog)
        // the environment list: 测试服
        Host.tap(page.findViewById(R.id.wy_amss_4))
        Host.tap(Host.dialog("测试服")!!.window!!.decorView, "测试服")
        assertEquals("2", AppPrefs.serviceType)
        assertEquals("当前服务器环境:测试服", page.findViewById<TextView>(R.id.wy_amss_4).text.toString())
        // a custom domain: the OSS row opens its address in the editor, and the edit is saved under the OSS key
        val h5 = AppPrefs.getCustomServiceType("2")
        Host.tap(page.findViewById(R.id.wy_amss_4)) // the kept list shows again
        Host.tap(Host.dialog("自定义")!!.window!!.decorView, "自定义")
        // The row's label is built from the stored OSS value, so this text match only finds the
        // row while getCustomServiceType("4") and the row agree.
        Account.clickRow(Host.latestDialog()!!.window!!.decorView, "OSS域名:" + AppPrefs.getCustomServiceType("4"))
        // Robolectric records activities started for a result instead of running them, so the
        // editor is built from the recorded intent.
        val asked = shadowOf(page).nextStartedActivityForResult
        val editor = Host.start<EditStringActivity>(asked.intent)
        val field = editor.findViewById<EditText>(R.id.wy_activity_aes_2)
        assertEquals(AppPrefs.getCustomServiceType("4"), field.text.toString())
        field.setText("http://127.0.0.1:18080/oss/")
        Host.tap(editor.findViewById(R.id.wy_activity_aes_5))
        // Results are not passed between activities automatically. Feeding the editor's result
        // code and intent back to the page is what lets the page store the edit.
        shadowOf(page).receiveResult(asked.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals("http://127.0.0.1:18080/oss/", AppPrefs.getCustomServiceType("4"))
        assertEquals(h5, AppPrefs.getCustomServiceType("2"))
        Host.tap(page.window.decorView, "全屏") // a web-test editor, by its word
        // The 全屏 word must also start EditStringActivity for a result.
        assertEquals(EditStringActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component!!.className)
    }
}
