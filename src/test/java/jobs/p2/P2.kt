package jobs.p2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.WindowManagerGlobal
import android.webkit.WebView
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.activitys.ChooseImageMainActivity
import com.android.redwine.activitys.LoadingActivity
import com.android.redwine.activitys.LoadingV20Activity
import com.android.redwine.beans.ImageInfoBean
import com.android.redwine.beans.UserInfoBean
import com.android.redwine.services.CommonService
import com.android.redwine.utils.ChooseUtils
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.MJsonUtils
import com.android.redwine.utils.MuiltipicChooseG
import com.android.redwine.utils.NetAide
import com.android.redwine.utils.PushSettingSaver
import com.android.redwine.utils.UserInfoSaver
import host.Host
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.legacy.LegacyServer
import java.io.File
import org.junit.Assert.assertEquals

/** Program 2's own start, as a new install goes through it (consent, first-run guide, main screen), and its signed-in state. */
object P2 {
    /** What the stand-in holds in [table], one object a row. */
    fun stored(table: String): List<JSONObject> =
        JSONArray(LegacyServer.rows(table)).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }

    /** The photo sheet's 从相册选择 (the sheet showing): the album is asked for, and its answer, two photos named [name]1/2, [width] px wide, handed back as the picker does. */
    fun fromAlbum(context: Activity, name: String, width: Int = 80) {
        Host.tap(Host.dialog("从相册选择")!!.window!!.decorView, "从相册选择")
        assertEquals(ChooseImageMainActivity::class.java.name, nextIntent()!!.component!!.className)
        ChooseUtils.chooses = ArrayList((1..2).map { n -> ImageInfoBean().apply { path = File(context.cacheDir, "$name$n.png").also { f -> f.outputStream().use {
            Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(110, 20, 40 * n)) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path } })
        MuiltipicChooseG.sendImageBoardCast(context)
        Host.idle(100)
    }

    fun toMain(): MainActivity {
        LegacyServer.ensureStarted()
        Host.launch(LoadingActivity::class.java)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "同意")
        Host.tap(next<LoadingV20Activity>().findViewById(R.id.btn_explorer))
        return next()
    }

    /** The next screen of the program's own it asked for (the system's permission request names no component of it). */
    fun nextIntent(wait: Long = 3_000): Intent? {
        var next: Intent? = null
        Host.idleUntil(wait) { Host.nextIntent()?.takeIf { it.component != null }?.also { next = it } != null }
        return next
    }

    fun <T : Activity> next(): T = Host.start(nextIntent(10_000) ?: error("the program started no screen"))

    /** Whether [screen]'s toolbar [bar] stands first, at the top of the page's content (not mid-screen or at the bottom). */
    fun onTop(screen: Activity, bar: Int): Boolean {
        return Host.idleUntil(2_000) { Host.y(screen.findViewById(bar)) == Host.y(screen.findViewById(android.R.id.content)) }
    }

    /** Signs in with the seed user's password on the server, and keeps the user as the program's sign-in does. */
    fun signIn(phone: String = "13800000001", password: String = "123456") {
        LegacyServer.ensureStarted()
        val args = NetAide.HttpArgs("User", "login")
        args.put("loginname", phone)
        args.put("password", password)
        val result = JSONResult(NetAide.getJSONByPara(args))
        check(result.isSuccess) { result.msg }
        UserInfoSaver.saveUserInfo(MJsonUtils.getJsonBean(UserInfoBean::class.java, result.obj.getJSONObject("data")))
        CommonService.getPushSetting(RuntimeEnvironment.getApplication())
        check(Host.idleUntil { PushSettingSaver.getTZ() }) { "push settings not loaded" }
    }

    /** The person solves the captcha page that a finger on 获取验证码 showed in its pop-up: the page calls the app's bridge
     *  wineYunJs.getTickit, as the captcha page does. */
    fun passCaptcha() {
        val web = WindowManagerGlobal.getInstance().windowViews.last { it.isShown }.let { Host.find(it) { v -> v is WebView } } as WebView
        val bridge = shadowOf(web).getJavascriptInterface("wineYunJs")
        bridge.javaClass.getMethod("getTickit", String::class.java).invoke(bridge, """{"status":"1","msg":"","ticket":"t-1","randstr":"r-1"}""")
    }
}
