package jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.viewmodel.FastDeliverViewModel
import app.viewmodel.OrderViewModel
import app.viewmodel.UserSocialViewModel
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondsM
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.V3Server
import java.net.HttpURLConnection
import java.net.URL

/**
 * The view-model rules the main screen's jobs rest on: how answers reach the LiveData (refused, signed out,
 * offline), a page with nothing to add, and the unread counts the main screen sums up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewModelRulesTest {

    @Before
    fun server() {
        V3Server.ensureStarted()
        V3Server.reset()
    }

    @Test
    fun signedOutRequestAsksForLogin() {
        val vm = OrderViewModel()
        val answer = first(vm.orderList) { vm.loadOrderList(1, "0", null) }
        // The stand-in refuses with 401; the answer still reaches the screen, and the login screen opens.
        assertEquals(401, answer.error_code)
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()?.component?.className)
    }

    @Test
    fun refusedRequestKeepsItsMessage() {
        signIn("13800000001")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = UserSocialViewModel()
        // Following oneself is refused by the server: the code and message come through unchanged.
        val answer = first(vm.followResultLiveData) { vm.followUser(activity, LoadingDialog(activity), UserPrefs.getUid()) }
        assertEquals(10001, answer.error_code)
        assertEquals("不能关注自己", answer.error_msg)
    }

    @Test
    fun offlineRequestGivesAnEmptyAnswer() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val vm = OrderViewModel()
        val answer = first(vm.orderList) { vm.loadOrderList(1, "0", null) }
        // Nothing is sent: the observers get an answer without a code or data.
        assertNull(answer.error_code)
        assertNull(answer.data)
    }

    @Test
    fun emptyFastDeliveryPageNeedsNoExtraData() {
        val vm = FastDeliverViewModel()
        val answer = first(vm.otherDataLiveData) { vm.requestOtherData(HomeSecondsM(emptyList()), null) }
        // A page without items asks for no distances or merchant data and still ends in success.
        assertEquals(0, answer.error_code)
        assertNull(answer.data)
    }

    @Test
    fun unreadCountsAddUp() {
        // 1001 follows 1002: 1002 gets a user notice.
        signIn("13800000001")
        call("user/v3/attention/operate", "{\"operate_uid\":\"1002\",\"status\":1}")
        signIn("13800000002")
        startMain()
        Host.idleUntil { UserPrefs.getTotalNumbers() != "0" }
        val nums = UserPrefs.informationNums()
        assertTrue(nums.user_num, (nums.user_num?.toIntOrNull() ?: 0) >= 1)
        assertEquals(
            listOf(nums.user_num, nums.system_num, nums.logistics_num, nums.auction_num, nums.wyOtherNum)
                .sumOf { it?.toIntOrNull() ?: 0 }.toString(),
            UserPrefs.getTotalNumbers()
        )
    }

    /** The first value [data] takes after [request]. */
    private fun <T> first(data: LiveData<BaseModel<T>>, request: () -> Unit): BaseModel<T> {
        var got: BaseModel<T>? = null
        data.observeForever { if (got == null) got = it }
        request()
        Host.idleUntil(15_000) { got != null }
        return got ?: throw AssertionError("no answer")
    }
}

/** Welcome, the consent dialog of a new install (agreed), then MainActivity; a login page it opens is left with back. */
private fun startMain(): MainActivity {
    V3Server.ensureStarted()
    Host.launch(WelcomeActivity::class.java)
    Host.latestDialog()?.takeIf { it.isShowing }?.let { Host.click(it.window!!.decorView, "同意") }
    var next: Intent? = null
    while (next?.component?.className != MainActivity::class.java.name) {
        Host.idleUntil { Host.nextIntent()?.also { next = it } != null }
        if (next?.component?.className != MainActivity::class.java.name) Host.start<Activity>(next!!)
    }
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
    Host.nextIntent()?.takeIf { it.component?.className == LoginActivity::class.java.name }?.let {
        val login: Activity = Host.start(it)
        login.onBackPressed()
        main.pause().stop().restart().start().resume()
    }
    Host.idle(500)
    return main.get()
}

private var session: String? = null

/** Signs [phone] in with the stand-in's SMS code and keeps the session as the login screen does. */
private fun signIn(phone: String) {
    V3Server.ensureStarted()
    call("user/v3/login/sendSmsCode", "{\"telephone\":\"$phone\"}")
    val answer = call("user/v3/login/loginByCode", "{\"telephone\":\"$phone\",\"code\":\"${V3Server.smsCode(phone)}\"}")
    session = Regex("\"token\":\"(\\w+)\"").find(answer)!!.groupValues[1]
    UserPrefs.setToken(session!!)
    UserPrefs.setUid(Regex("\"uid\":\"(\\w+)\"").find(answer)!!.groupValues[1])
    UserPrefs.setLogin(true)
}

/** One POST to the stand-in, as the signed-in person when there is one. */
private fun call(path: String, json: String): String {
    val c = URL("http://${V3Server.HOST}:${V3Server.PORT}/$path").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    session?.let { c.setRequestProperty(V3Server.TOKEN_HEADER, it) }
    c.outputStream.use { it.write(json.toByteArray()) }
    return c.inputStream.bufferedReader().use { it.readText() }.also { check(it.contains("\"error_code\":0")) { "$path: $it" } }
}
