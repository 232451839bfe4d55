package jobs.p2.content

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoginActivity
import com.android.redwine.activitys.RegisterStep1Activity
import com.android.redwine.activitys.RegisterStep2Activity
import com.android.redwine.activitys.RegisterStep3Activity
import com.android.redwine.constans.C
import com.android.redwine.utils.UserInfoSaver
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job07RegisterTest {
    @Test
    fun `a new phone registers in three steps with its SMS code, a nickname, a password and a picture, and is signed in`() {
        LegacyServer.reset()
        val phone = "13900000007"
        // the older sign-in page (as the party page's gate opens it) -> register
        Host.tap(Host.start<LoginActivity>(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
            .findViewById<View>(R.id.btn_register))
        val step1 = P2.next<RegisterStep1Activity>()
        assertTrue(P2.onTop(step1, R.id.mToolbar)) // the toolbar first, the phone and 验证码 under it
        // a phone that has an account already is refused
        step1.findViewById<EditText>(R.id.tv_phone).setText("13800000001")
        Host.tap(step1.findViewById(R.id.btn_getcode))
        step1.getTickit("""{"status":"1","msg":"","ticket":"t-0","randstr":"r-0"}""") // the captcha page, solved
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "该手机号已注册" })
        step1.findViewById<EditText>(R.id.tv_phone).setText(phone)
        Host.tap(step1.findViewById<View>(R.id.btn_getcode))
        step1.getTickit("""{"status":"1","msg":"","ticket":"t-1","randstr":"r-1"}""") // the captcha page, solved
        val step2 = P2.next<RegisterStep2Activity>()
        // the toolbar first; the code field asks for the code
        assertTrue(P2.onTop(step2, R.id.toolbar))
        assertEquals("请输入验证码", step2.findViewById<EditText>(R.id.et_phone).hint.toString())
        // the person asks the code again: 获取验证码 shows its captcha pop-up, and the captcha's answer sends a new one
        val first = LegacyServer.smsCode(phone)
        Host.tap(step2.findViewById(R.id.btn_getcode))
        P2.passCaptcha()
        // the server has sent the new code and the page has taken its answer (获取验证码 is tappable again)
        assertTrue(Host.idleUntil { LegacyServer.smsCode(phone) != first && step2.findViewById<View>(R.id.btn_getcode).isClickable })
        step2.findViewById<EditText>(R.id.et_phone).setText(LegacyServer.smsCode(phone))
        Host.tap(step2.findViewById(R.id.next))
        val step3 = P2.next<RegisterStep3Activity>()

        step3.findViewById<EditText>(R.id.et_nick).setText("长相思小馆")
        step3.findViewById<EditText>(R.id.et_pwd).setText("abc123")
        // the password is not shown in clear
        assertTrue(step3.findViewById<EditText>(R.id.et_pwd).transformationMethod is PasswordTransformationMethod)
        // the toolbar (注册) stands first, and a finger reaches 提交 under the fields
        assertTrue(P2.onTop(step3, R.id.toolbar) && "文本" !in Host.texts(step3.window.decorView))
        Host.tap(step3.findViewById(R.id.btn_finish))
        assertEquals("no picture yet", step3.getString(R.string.enter_whole), ShadowToast.getTextOfLatestToast())

        val photo = File(C.getDownloadPath(), "me.jpg").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 90, 160)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        Host.tap(step3.findViewById<View>(R.id.head_icon))
        Host.tap(Host.latestDialog()!!.findViewById<View>(R.id.btnTakePhoto))
        val album = shadowOf(step3).nextStartedActivityForResult
        shadowOf(step3).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // a password under six letters is refused with the rule
        step3.findViewById<EditText>(R.id.et_pwd).setText("abc12")
        Host.tap(step3.findViewById<View>(R.id.btn_finish))
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast())
        step3.findViewById<EditText>(R.id.et_pwd).setText("abc123")
        Host.tap(step3.findViewById<View>(R.id.btn_finish))
        assertTrue(Host.idleUntil { step3.isFinishing })
        assertTrue(UserInfoSaver.isLogin())
        assertEquals("长相思小馆", UserInfoSaver.getNickName())
        val shell = P2.nextIntent()!!
        assertEquals(MainActivity::class.java.name, shell.component!!.className)
        P2.signIn(phone, "abc123") // the server keeps the new account
        // 我的 shows the nickname as typed
        val main = Host.start<MainActivity>(shell)
        Host.tap(main.findViewById<View>(R.id.bll_4))
        assertTrue(Host.idleUntil { main.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "长相思小馆" })
    }

    @Test
    fun `a code asked again on the code page counts down anew, a second each second`() {
        LegacyServer.reset()
        val phone = "13900000008"
        val step2 = Host.start<RegisterStep2Activity>(Intent(RuntimeEnvironment.getApplication(), RegisterStep2Activity::class.java)
            .putExtra("phone", phone).putExtra("code", "000000"))
        val seconds = step2.findViewById<TextView>(R.id.second)
        Host.idle(5000)
        assertEquals("25s", seconds.text.toString())
        Host.tap(step2.findViewById(R.id.btn_getcode))
        P2.passCaptcha()
        // the new code's count starts again at 30s and loses one second each second
        assertTrue(Host.idleUntil { seconds.text.toString() == "30s" })
        Host.idle(3000)
        assertEquals("27s", seconds.text.toString())
    }
}
