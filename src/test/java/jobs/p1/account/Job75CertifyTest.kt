/*
 * Signs in and passes the certification intro, whose button starts nothing until the agreement is
 * ticked. It then fills CertifyInfoActivity. The server's authentication info is read after each
 * refused submit: its status stays empty while the photos or the level are missing. pick() writes
 * a small PNG into the cache folder and returns it as the picker's result, so the photo flow runs
 * without a real picker. Once a level is chosen from its dialog, the submit's colours are checked
 * and the final submit waits for the button to read 返回. The server record must then hold status
 * "0", the name, the level and two certification image paths.
 */
package jobs.p1.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.CertifyActivity
import com.pelsalix.rouge.activity.CertifyInfoActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 75: 申请认证: agree, fill name, ID, level and two photos, submit; the server holds the application under review. */
@RunWith(RobolectricTestRunner::class)
class Job75CertifyTest {
    /** The picker hands back one photo (a small picture file), as the program's picture page does. */
    private fun pick(page: Activity, slot: String, name: String) {
        // Tapping the slot's word opens the chooser dialog. The short idle lets it show before
        // Host.dialog looks for it.
        Host.tap(page.window.decorView, slot)
        Host.idle(100)
        val file = File(page.cacheDir, "$name.png")
        // A 40×30 bitmap is written as PNG. PNG is lossless, so the quality value 100 has no
        // effect.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The path, width and height match the file just written, and isVideo is false, so the
        // page treats it as one photo.
        val photo = ChoosePictureBean(mutableListOf(ChoosePictureInfoBean(path = file.path, width = 40, height = 30, isVideo = false)))
        Host.tap(Host.dialog("从相册选择")!!.window!!.decorView, "从相册选择")
        val asked = shadowOf(page).nextStartedActivityForResult
        // Delivering RESULT_OK with the "chooseImg" extra makes the page take the file as if it
        // had been picked.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("chooseImg", photo))
    }

    @Test
    fun submitsAnApplication() {
        signIn()
        Host.tap(Account.mine().findViewById(R.id.wy_fp_62))
        val intro: CertifyActivity = Host.follow()
        Host.tap(intro.findViewById(R.id.wy_ac_19))
        assertNull("not agreed: no form", Host.nextIntent())
        Host.tap(intro.window.decorView, "我已阅读并同意")
        Host.tap(intro.findViewById(R.id.wy_ac_19))
        val page: CertifyInfoActivity = Host.follow()
        val submit = page.findViewById<TextView>(R.id.wy_activity_certify_info_26)
        // The page fills in its button text after loading, so the test waits until it reads 提交申请.
        assertTrue(Host.idleUntil { submit.text.toString() == "提交申请" })
        // an empty form's submit starts pale (submitEnabled = false), not a ready red
        assertEquals("fce4e3", Integer.toHexString(Host.pixel(submit, submit.width / 2, 2) and 0xFFFFFF))
        assertTrue(Host.texts(page.window.decorView).toString(), "文本" !in Host.texts(page.window.decorView))
        page.findViewById<EditText>(R.id.wy_activity_certify_info_12).setText("王小明")
        page.findViewById<EditText>(R.id.wy_activity_certify_info_15).setText("11010519900307123X")
        // without the photos nothing is sent
        Host.tap(submit)
        Host.idle(300)
        // An empty status string in the server's info means that no application has been stored
        // yet.
        assertTrue(Account.server("user/v3/authentication/info").contains("\"status\":\"\""))
        pick(page, "+ 上传身份证", "idcard")
        pick(page, "+ 上传证书", "quali")
        // nor with no level chosen: the field starts empty
        assertEquals("", page.findViewById<TextView>(R.id.wy_activity_certify_info_18).text.toString())
        Host.tap(submit)
        Host.idle(300)
        assertTrue(Account.server("user/v3/authentication/info").contains("\"status\":\"\""))
        Host.tap(page.findViewById(R.id.wy_activity_certify_info_20))
        // The level dialog fills itself asynchronously, so the test waits until one of its views
        // exists.
        assertTrue(Host.idleUntil { Host.latestDialog()?.findViewById<View>(R.id.wy_dialog_authentication_level_8) != null })
        val levels = Host.latestDialog()!!.window!!.decorView
        val groups = levels.findViewById<View>(R.id.wy_dialog_authentication_level_3)
        assertTrue("the levels beside the groups", Host.x(levels.findViewById(R.id.wy_dialog_authentication_level_4)) >= Host.x(groups) + groups.width)
        Host.tap(levels, "葡萄酒爱好者")
        // isShown keeps only visible texts, so a hidden copy of the same word is not matched.
        val chosen = Host.find(levels) { it is TextView && it.isShown && it.text.toString() == "葡萄酒爱好者" } as TextView
        val other = Host.find(levels) { it is TextView && it.isShown && it.text.toString() == "美食家" } as TextView
        assertTrue("the chosen level stands out", chosen.currentTextColor != other.currentTextColor)
        Host.tap(levels, "确定")
        assertEquals("葡萄酒爱好者", page.findViewById<TextView>(R.id.wy_activity_certify_info_18).text.toString())
        // the submit's word reads on its red (all filled in) and on the pale red of a field emptied again
        val name = page.findViewById<EditText>(R.id.wy_activity_certify_info_12)
        // The word's contrast is checked on both backgrounds: pale with the name emptied, red with
        // it filled. The message names which case failed.
        for (text in listOf("", "王小明")) {
            name.setText(text)
            assertTrue(text, Host.textContrast(submit, 2) >= 3)
        }
        Host.tap(submit)
        // The longer wait covers uploading both photos before the application is sent.
        assertTrue(Host.idleUntil(15_000) { submit.text.toString() == "返回" })
        val info = Account.server("user/v3/authentication/info")
        assertTrue(info, info.contains("\"status\":\"0\"") && info.contains("王小明") && info.contains("葡萄酒爱好者"))
        // the photos went to the file store first
        assertTrue(info, info.contains("\"idcard_img\":\"/vinehoo/client/certification/") && info.contains("\"quali_img\":\"/vinehoo/client/certification/"))
    }
}
