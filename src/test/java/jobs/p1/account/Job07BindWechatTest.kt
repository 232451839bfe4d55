package jobs.p1.account

import android.widget.TextView
import com.pelsalix.rouge.R
import host.Host
import jobs.p1.community.post
import jobs.p1.community.signIn
import jobs.p1.misc.Misc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: 账号绑定 binds WeChat: WeChat's answer reaches the page, the account gets the WeChat ids on the server; a WeChat bound to another account is refused. */
@RunWith(RobolectricTestRunner::class)
class Job07BindWechatTest {
    @Test
    fun bindsWechatToTheAccount() {
        signIn()
        // profile matches only a quoted value, so an unbound account must report openid as an
        // empty string; a missing field would give null and fail.
        assertEquals("", Account.profile("openid"))
        val page = Account.bindings()
        assertFalse(Host.texts(page.window.decorView).toString(), "文本" in Host.texts(page.window.decorView))
        Host.tap(page.window.decorView, "微信")
        Account.wechatAnswers("wx-code-bind")
        val status = page.findViewById<TextView>(R.id.wy_aib_14)
        assertTrue(Host.idleUntil { status.text.toString() == "已绑定" })
        assertTrue(Account.profile("openid")!!.isNotEmpty())
        assertTrue(Account.server("user/v3/user/getUserOpenid").contains(Account.profile("openid")!!))
    }

    @Test
    fun aWechatOfAnotherAccountIsRefused() {
        signIn("13800000002")
        val wx = Account.server("sns/oauth2/access_token", "code=wx-code-bind")
        // Only word characters are captured, so an id like abc_12 matches whole, while one with a
        // hyphen would stop at it.
        fun id(name: String) = Regex("\"$name\":\"(\\w+)\"").find(wx)!!.groupValues[1]
        post("user/v3/profile/bindingWechat", "{\"openid\":\"${id("openid")}\",\"unionid\":\"${id("unionid")}\"}")
        // 13800000001 signs in on the same stand-in
        Misc.switchTo("13800000001")
        val page = Account.bindings()
        val status = page.findViewById<TextView>(R.id.wy_aib_14)
        val before = status.text.toString()
        Host.tap(page.findViewById(R.id.wy_aib_8))
        Account.wechatAnswers("wx-code-bind")
        Account.settle()
        Host.idle(500)
        assertEquals(before, status.text.toString())
        assertEquals("", Account.profile("openid"))
    }
}
