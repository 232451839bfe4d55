package jobs.p1.account

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.fragment.PersonFragment
import app.viewmodel.MainActivityViewModel
import com.pelsalix.rouge.activity.AccountSecurityActivity
import com.pelsalix.rouge.activity.IdBindActivity
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.SettingActivity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import app.util.WebController
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import host.Host
import jobs.p1.start.MainScreen
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.server.V3Server

/** Sign-in through the program's own page (LoginActivity, SMS code from the server stand-in). */
object Account {
    const val PHONE = "13800000001"

    fun openLogin(): LoginActivity {
        LoginActivity.start(RuntimeEnvironment.getApplication())
        return Host.follow()
    }

    /** Types [phone], ticks the agreement and taps 获取验证码; returns the code the server sent, or null. */
    fun requestCode(page: Activity, phone: String): String? {
        page.findViewById<EditText>(R.id.wy_activity_login_1).setText(phone)
        page.findViewById<CheckBox>(R.id.wy_activity_login_5).let { if (!it.isChecked) Host.tap(it) }
        Host.tap(page.findViewById(R.id.wy_activity_login_3))
        Host.idleUntil(5_000) { V3Server.smsCode(phone) != null }
        settle()
        return V3Server.smsCode(phone)
    }

    /** The person tab: the main screen shows the start page the version answer sets (a jump's path 4 gives way to it) and the
     *  home popup, which a person closes; then a finger on 我的, and the page loads. */
    fun mine(): View {
        val main: MainActivity = Host.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val model = ViewModelProvider(main)[MainActivityViewModel::class.java]
        check(Host.idleUntil { model.updateInfo().value != null }) { "no version answer" }
        MainScreen.popup()?.let { Host.tap(it.findViewById(R.id.wy_dialog_ad_1)) }
        MainScreen.tab(main, 4)
        val mine = main.supportFragmentManager.fragments.first { it is PersonFragment }.requireView()
        Host.idleUntil { mine.findViewById<View>(R.id.wy_fp_22).isShown } // the signed-in person's head: photo, name, 申请认证
        return mine
    }

    /** Mine -> 设置 (SettingActivity). */
    fun settings(): SettingActivity {
        Host.tap(mine().findViewById(R.id.wy_fp_7))
        return Host.follow()
    }

    /** Mine -> 设置 -> 账号与安全 (AccountSecurityActivity). */
    fun security(): AccountSecurityActivity {
        Host.tap(settings().findViewById(R.id.wy_as_12))
        return Host.follow()
    }

    /** Mine -> 设置 -> 账号与安全 -> 账号绑定 (IdBindActivity), once the loading panel over its rows (wy_aib_15) has closed. */
    fun bindings(): IdBindActivity {
        Host.tap(security().findViewById(R.id.wy_activity_account_security_2))
        val page: IdBindActivity = Host.follow()
        Host.idleUntil { !page.findViewById<View>(R.id.wy_aib_15).isShown }
        return page
    }

    /** Waits until the answer came back: the latest (loading) dialog is hidden again. */
    fun settle() {
        Host.idleUntil(5_000) { Host.latestDialog()?.isShowing != true }
    }

    /** The text of the latest toast (ToastUtil shows its own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { v ->
        (Host.find(v) { it is TextView && it.text.isNotEmpty() } as TextView?)?.text?.toString()
    }

    /** The person passes the captcha page of the latest dialog: the page calls the app's bridge as the H5 captcha does. */
    fun passCaptcha() {
        val web = Host.find(Host.latestDialog()!!.window!!.decorView) { it is WebView } as WebView
        (shadowOf(web).getJavascriptInterface("wineYunJs") as WebController)
            .getTickit("{\"status\":\"success\",\"ticket\":\"t-1\",\"randstr\":\"r-1\"}")
        Host.idle(100)
    }

    /** WeChat answers a sign-in request with [code], through the program's callback page. */
    fun wechatAnswers(code: String) {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(SendAuth.Resp().also { it.code = code; it.errCode = 0 })
        Host.idle(100)
    }

    /** Hands what [child] (started for a result by [parent]) set back to [parent], as Android does. */
    fun returnResult(parent: Activity, child: Activity) {
        val started = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    fun submitCode(page: Activity, code: String) {
        page.findViewById<EditText>(R.id.wy_activity_login_2).setText(code)
        Host.tap(page.findViewById(R.id.wy_activity_login_4))
    }

    /** What the server answers [path] for the signed-in person (the token the program stored), as JSON text. */
    fun server(path: String, query: String = "", token: String = app.cache.UserPrefs.getToken()): String {
        val c = java.net.URL("http://${V3Server.HOST}:${V3Server.PORT}/$path?$query").openConnection()
        c.setRequestProperty(V3Server.TOKEN_HEADER, token)
        return c.getInputStream().bufferedReader().use { it.readText() }
    }

    /** Whether the server still takes [token] as a signed-in person's. */
    fun sessionAlive(token: String): Boolean = !server("user/v3/profile/getUserData", token = token).contains("\"error_code\":401")

    /** One field of the signed-in person's profile on the server. */
    fun profile(field: String): String? =
        Regex("\"$field\":\"([^\"]*)\"").find(server("user/v3/profile/getUserData"))?.groupValues?.get(1)

    /** Taps the row of a list under [root] that shows [text] (lists take taps on the whole row). */
    fun clickRow(root: View, text: String) {
        var row = Host.find(root) { it is TextView && it.text.toString() == text } ?: error("no row \"$text\"")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        Host.tap(row)
        Host.idle(100)
    }

    /** Signs [phone] in on a fresh sign-in page and waits until the page closes. */
    fun signIn(phone: String = PHONE): LoginActivity {
        val page = openLogin()
        submitCode(page, requestCode(page, phone) ?: error("no SMS code for $phone"))
        check(Host.idleUntil { page.isFinishing }) { "the sign-in page stayed open" }
        return page
    }
}
