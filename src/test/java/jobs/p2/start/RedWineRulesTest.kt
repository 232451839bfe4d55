/*
 * Each test builds its input directly: a user saved through UserInfoSaver, a JSONResult from
 * literal text, or a bare Activity. It then checks the result. P2.nextIntent reads any screen a
 * call asked to start.
 */
package jobs.p2.start

import android.app.Activity
import android.widget.TextView
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.login.LoginV2Activity
import com.android.redwine.beans.UserInfoBean
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.NetAide
import com.android.redwine.utils.ThreeDes
import com.android.redwine.utils.UserInfoSaver
import jobs.p2.P2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URLDecoder

/** The rules every program-2 request and screen rests on: the request envelope, the answer envelope, the signed-in state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class RedWineRulesTest {
    @Test
    fun `a request names module and action in the clear and carries its values 3DES-encoded in inputparam`() {
        // The saved loginSecret is what shows up as sn in the query.
        UserInfoSaver.saveUserInfo(UserInfoBean().apply { uid = "7"; loginSecret = "s-7" })
        // The module name is given with spaces, and m comes back as "Wine", so the name is
        // trimmed.
        val args = NetAide.HttpArgs(" Wine ", "getWineInfoById")
        args.put("md5wid", "a1f0")
        // A TextView is passed as the value, and its text is what arrives under keyword.
        args.put("keyword", TextView(Robolectric.buildActivity(Activity::class.java).get()).apply { text = "拉菲 & 玛歌" })
        // Splitting on & holds only if no raw & from a value reaches the query. The keyword
        // containing & checks that this is so.
        val query = args.toString().split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        assertEquals("Wine", query["m"])
        assertEquals("getWineInfoById", query["a"])
        assertEquals("s-7", query["sn"])
        assertNull("values never travel in the clear", query["md5wid"])
        val values = JSONObject(ThreeDes.decode(query["inputparam"]))
        assertEquals("a1f0", values.getString("md5wid"))
        assertEquals("拉菲 & 玛歌", values.getString("keyword"))
        // from is never put, yet it is always added with the value 2.
        assertEquals("2", values.getString("from"))
    }

    @Test
    fun `an answer succeeds only with status 1, keeps the server's message, and anything unreadable is a failure`() {
        val ok = JSONResult("""{"status":1,"msg":"登录成功","data":{"uid":"1"}}""")
        assertTrue(ok.isSuccess)
        assertEquals("1", ok.obj.getJSONObject("data").getString("uid"))
        val refused = JSONResult("""{"status":2,"msg":"该手机号未注册"}""")
        assertFalse(refused.isSuccess)
        assertEquals(2, refused.status)
        assertEquals("该手机号未注册", refused.msg)
        val broken = JSONResult("<html>502</html>")
        assertFalse(broken.isSuccess)
        // An answer that is not JSON gives status 0 and the fixed message 操作失败 rather than
        // throwing.
        assertEquals(0, broken.status)
        assertEquals("操作失败", broken.msg)
    }

    @Test
    fun `a screen's sign-in gate opens the sign-in page while signed out, and lets a signed-in user through`() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // While signed out, isLogin(screen) returns false and also starts LoginV2Activity, which
        // P2.nextIntent picks up on the next line.
        assertFalse(UserInfoSaver.isLogin(screen))
        assertEquals(LoginV2Activity::class.java.name, P2.nextIntent()!!.component!!.className)
        UserInfoSaver.saveUserInfo(UserInfoBean().apply { uid = "1"; nickname = "酒友" })
        assertTrue(UserInfoSaver.isLogin(screen))
        assertTrue(UserInfoSaver.isMine("1"))
        // A signed-in user passes the gate without any screen being started.
        assertNull(P2.nextIntent())
        UserInfoSaver.clear()
        assertFalse("signing out forgets the user", UserInfoSaver.isLogin())
        // isNotV20 stays false after clear.
        assertFalse("but not that the guide was seen", UserInfoSaver.isNotV20())
    }
}
