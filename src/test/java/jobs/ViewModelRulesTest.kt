package jobs

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.viewmodel.FastDeliverViewModel
import app.viewmodel.OrderViewModel
import app.viewmodel.UserSocialViewModel
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondsM
import host.Host
import jobs.p1.community.post
import jobs.p1.community.signIn
import jobs.p1.misc.Misc
import jobs.p1.start.MainScreen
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
        post("user/v3/attention/operate", "{\"operate_uid\":\"1002\",\"status\":1}")
        Misc.switchTo("13800000002")
        MainScreen.open()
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

