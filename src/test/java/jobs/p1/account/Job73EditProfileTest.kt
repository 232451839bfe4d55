/*
 * Signs in, opens 个人信息 from the person tab and edits the nickname and the sex. The nickname row
 * starts EditStringActivity for a result. A blank entry leaves the editor open, and a padded entry
 * comes back trimmed once its result is handed to the page by hand. Server replies arrive later,
 * so each check waits with idleUntil and then compares both the shown text and the server's stored
 * profile.
 */
package jobs.p1.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.EditStringActivity
import com.pelsalix.rouge.activity.PersonInfoActivity
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 73: 个人信息 from the person tab: a new nickname and sex are saved on the server and shown. */
@RunWith(RobolectricTestRunner::class)
class Job73EditProfileTest {
    @Test
    fun editsNicknameAndSex() {
        signIn()
        Host.tap(Account.mine().findViewById(R.id.wy_fp_1))
        val page: PersonInfoActivity = Host.follow()
        assertFalse(Host.texts(page.window.decorView).toString(), "文本" in Host.texts(page.window.decorView)) // 未认证, not a placeholder
        val nickname = page.findViewById<View>(R.id.wy_api_6)
        // The row is tapped by the word it shows, not by its id.
        Host.tap(page.window.decorView, "昵称") // each row shows its word
        val asked = shadowOf(page).nextStartedActivityForResult
        val edit: EditStringActivity = Host.start(asked.intent)
        // a blank name is not taken
        edit.findViewById<EditText>(R.id.wy_activity_aes_2).setText("   ")
        Host.tap(edit.findViewById(R.id.wy_activity_aes_5))
        // Three spaces count as blank, so saving must not finish the editor.
        assertTrue(!edit.isFinishing)
        edit.findViewById<EditText>(R.id.wy_activity_aes_2).setText(" 品酒小王 ")
        assertFalse("文本" in Host.texts(edit.window.decorView))
        Host.tap(edit.window.decorView, "保存")
        // Delivering the editor's result by hand is what makes the page send the new name.
        shadowOf(page).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val shown = nickname.findViewById<TextView>(R.id.wy_api_8)
        // idleUntil runs the looper until the text changes. Only the trimmed name is expected, not
        // " 品酒小王 ".
        assertTrue(Host.idleUntil { shown.text.toString() == "品酒小王" })
        assertEquals("品酒小王", Account.profile("nickname"))
        // sex: 男
        Host.tap(page.findViewById(R.id.wy_api_10))
        Host.tap(Host.dialog("男")!!.window!!.decorView, "男") // the chooser's rows say what they choose
        val sex = page.findViewById<TextView>(R.id.wy_api_12)
        assertTrue(Host.idleUntil { sex.text.toString() == "男" })
        // The page shows 男, while the server stores the value "2".
        assertEquals("2", Account.profile("sex"))
    }
}
