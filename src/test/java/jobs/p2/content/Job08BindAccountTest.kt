/*
 * Drives the account-binding screens in Robolectric against the legacy stub server, which is reset
 * before each test so every one starts from the same seed data. Each test signs a user in, opens a
 * screen through Host, moves from page to page with P2.next as each tap starts the next activity,
 * and feeds in the SMS code that LegacyServer issued for the number. The first test binds a new
 * phone from the bind page. The second signs in a WeChat-only user, who must bind a phone before
 * joining a party. The third checks that the code button works again after its countdown. Each
 * bind is confirmed by asking the server through boundPhone, not just by reading the screen.
 */
package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.BindAccountActivity
import com.android.redwine.activitys.BindPhoneActivity
import com.android.redwine.activitys.RegisterStep1Activity
import com.android.redwine.activitys.RegisterStep2Activity
import com.android.redwine.activitys.wineparty.JoinPartyActivity
import com.android.redwine.activitys.wineparty.PayActivity
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity
import com.android.redwine.beans.UserInfoBean
import com.android.redwine.beans.WinePartyInfoBean
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.MJsonUtils
import com.android.redwine.utils.NetAide
import com.android.redwine.utils.UserInfoSaver
import host.Host
import jobs.p2.P2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job08BindAccountTest {
    /**
     * Runs after every test, failing ones included, so the phone each test binds stays out of
     * later test classes.
     */
    @After
    fun seed() = LegacyServer.reset() // the seed user's phone, rebound here, signs in the tests after

    @Test
    fun `the bind page shows what the account is bound to and binds another phone with its SMS code`() {
        // Resetting here as well keeps each test independent of the order JUnit runs them in.
        LegacyServer.reset()
        P2.signIn()
        // as the settings page opens it
        val bind = Host.start<BindAccountActivity>(Intent(RuntimeEnvironment.getApplication(), BindAccountActivity::class.java))
        val phone = bind.findViewById<TextView>(R.id.tv_phones)
        // The status comes from the server after the page opens, so idleUntil polls for it. The
        // match is exact, so the four spaces between label and masked number must stay.
        assertTrue(Host.idleUntil { phone.text.toString() == "已绑定    138****0001" })
        assertEquals("未绑定", bind.findViewById<TextView>(R.id.tv_qqs).text.toString())
        // the bound phone's mark is red and the unbound QQ's grey, and their buttons differ
        val at = { id: Int -> bind.findViewById<View>(id).let(Host::pixel) }
        // The literals are above Int.MAX_VALUE, so Kotlin reads them as Long; toInt() wraps them
        // to the negative ARGB ints that Host.pixel returns.
        assertEquals(listOf(0xFFB4282D.toInt(), 0xFFCCCCCC.toInt()), listOf(at(R.id.iv_phone), at(R.id.iv_qq)))
        assertTrue(at(R.id.btn_phone) != at(R.id.btn_qq))

        // the page's toolbar stands first, each row reads its account's name, and a finger reaches the phone row's button
        assertTrue(P2.onTop(bind, R.id.toolbar) && Host.texts(bind.window.decorView).containsAll(listOf("手机", "QQ", "新浪微博", "微信")))
        Host.tap(bind.findViewById(R.id.btn_phone))
        val step1 = P2.next<RegisterStep1Activity>()
        step1.findViewById<EditText>(R.id.tv_phone).setText("13900000009")
        Host.tap(step1.findViewById<View>(R.id.btn_getcode))
        // Passing a status "1" result straight to getTickit does what a solved captcha does, and
        // the flow moves on to step 2.
        step1.getTickit("""{"status":"1","msg":"","ticket":"t-1","randstr":"r-1"}""") // the captcha page, solved
        val step2 = P2.next<RegisterStep2Activity>()
        // The !! fails the test if the server sent no code to that number.
        val code = LegacyServer.smsCode("13900000009")!!
        // The wrong code always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        step2.findViewById<EditText>(R.id.et_phone).setText(if (code == "000000") "111111" else "000000")
        Host.tap(step2.findViewById<View>(R.id.next))
        assertEquals(step2.getString(R.string.codeerror), ShadowToast.getTextOfLatestToast())
        step2.findViewById<EditText>(R.id.et_phone).setText(code)
        Host.tap(step2.findViewById<View>(R.id.next))
        // Step 2 finishes only once the bind has gone through.
        assertTrue(Host.idleUntil { step2.isFinishing })

        assertEquals("13900000009", boundPhone())
    }

    @Test
    fun `a member without a phone binds one by finger on a party's 报名 and signs up with the tickets chosen`() {
        LegacyServer.reset()
        // user 5 signed in by WeChat alone and has no phone
        val login = NetAide.HttpArgs("User", "quickLogin")
        login.put("weixincode", "wx-openid-5")
        UserInfoSaver.saveUserInfo(MJsonUtils.getJsonBean(UserInfoBean::class.java, JSONResult(NetAide.getJSONByPara(login)).obj.getJSONObject("data")))
        val party = Host.start<WinePartyDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WinePartyDetailsActivity::class.java)
            .putExtra("infoBean", WinePartyInfoBean().apply { id = 1; title = "上海春季葡萄酒品鉴会" }))
        val bm = party.findViewById<TextView>(R.id.btn_bm)
        val persons = party.findViewById<TextView>(R.id.tv_persons)
        // The button reads 报名 only when this user has not yet signed up. Waiting for the
        // participant count as well means the details have loaded.
        assertTrue(Host.idleUntil { persons.text.isNotEmpty() && bm.text.toString() == "报名" })
        Host.tap(bm)
        Host.tap(Host.dialog { it.id == R.id.ok_btn }!!.findViewById(R.id.ok_btn)) // the first ticket stands chosen
        // A user with no phone is sent to the bind page instead of the sign-up form.
        val bind = P2.next<BindPhoneActivity>()
        // the toolbar heads the page, each field beside its word, one 获取验证码 and one 提交 that a finger reaches
        val texts = Host.texts(bind.window.decorView)
        // The joined texts serve as the failure message, so a failing run shows every text on the
        // page.
        assertTrue(texts.toString(), P2.onTop(bind, R.id.id_0x7f0907d6) && "文本" !in texts && texts.count { it == "获取验证码" } == 1 && texts.count { it == "提交" } == 1)
        // 48 dp is converted to pixels with the screen density before comparing heights.
        assertTrue(listOf(R.id.btn_getcode, R.id.btn_submit).all { bind.findViewById<View>(it).height >= 48 * bind.resources.displayMetrics.density })
        bind.findViewById<EditText>(R.id.id_0x7f090973).setText("13900000009")
        val getCode = bind.findViewById<TextView>(R.id.btn_getcode)
        Host.tap(getCode)
        assertTrue(Host.idleUntil { getCode.text.endsWith("s") }) // its countdown runs on the tapped button
        bind.findViewById<EditText>(R.id.id_0x7f090852).setText(LegacyServer.smsCode("13900000009"))
        val submit = bind.findViewById<TextView>(R.id.btn_submit)
        Host.tap(submit)
        // Read right after the tap, before any idling, while the bind request is still in
        // progress.
        assertEquals("正在绑定...", submit.text.toString())
        val form = P2.next<JoinPartyActivity>()
        assertEquals("13900000009", boundPhone())
        // the sign-up page shows the ticket and price chosen; its questions answered, 提交 makes the party order
        val shown = Host.texts(form.window.decorView).toString()
        assertTrue(shown, "普通票;" in shown && "活动费用：￥198" in shown)
        val content = form.findViewById<View>(R.id.ll_content)
        // Each round fills the first empty field with its tag plus 答. The sequence ends when none
        // is left, and take(10) caps it at ten rounds.
        generateSequence { Host.find(content) { it is EditText && it.text.isEmpty() } as EditText? }.take(10).forEach { it.setText("${it.tag}答") }
        Host.tap(form.findViewById(R.id.btn_submit))
        // Only the intent is checked; the pay page is never started.
        assertEquals(PayActivity::class.java.name, P2.nextIntent()!!.component!!.className)
        val orders = LegacyServer.rows("party_orders")
        // The table comes back as JSON text, so the order is found by substring.
        assertTrue(orders, "\"uid\":\"5\",\"partyid\":\"1\"" in orders)
    }

    @Test
    fun `when the bind page's 30 s countdown ends, 获取验证码 sends another code`() {
        LegacyServer.reset()
        P2.signIn()
        val bind = Host.start<BindPhoneActivity>(Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java))
        bind.findViewById<EditText>(R.id.id_0x7f090973).setText("13900000009")
        val getCode = bind.findViewById<TextView>(R.id.btn_getcode)
        Host.tap(getCode)
        assertTrue(Host.idleUntil { getCode.text.endsWith("s") })
        // Advances 31 s, one second past the 30 s countdown, so it has certainly ended.
        Host.idle(31_000)
        assertEquals(bind.getString(R.string.registered_getcode), getCode.text.toString())
        Host.tap(getCode)
        assertTrue(Host.idleUntil { getCode.text.endsWith("s") }) // a second code is on its way
    }

    /** The phone the server holds for the signed-in user's account. */
    private fun boundPhone(): String {
        // Reads loginname from the data object of a getbindstatus reply for the current uid. The
        // test takes that as the bound phone.
        val status = NetAide.HttpArgs("User", "getbindstatus")
        status.put("uid", UserInfoSaver.getUid())
        return JSONResult(NetAide.getJSONByPara(status)).obj.getJSONObject("data").getString("loginname")
    }
}
