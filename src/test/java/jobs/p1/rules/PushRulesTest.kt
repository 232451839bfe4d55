/*
 * Feeds payloads straight into WYGTIntentService.onReceiveMessageData and checks the UserPrefs
 * counters, the shadow NotificationManager and the toasts. Each payload is a flat JSON map:
 * notice_type picks the counter, not_send suppresses the notification, type 4 becomes a toast, and
 * text that is not JSON changes nothing.
 */
package jobs.p1.rules

import android.app.NotificationManager
import android.widget.TextView
import app.cache.UserPrefs
import app.util.PushUtils
import com.google.gson.Gson
import com.igexin.sdk.message.GTTransmitMessage
import com.pelsalix.rouge.service.WYGTIntentService
import host.Host
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** How a push is handled by kind: counted per kind for the badge, shown unless not_send, type 4 only as a toast, junk ignored. */
@RunWith(RobolectricTestRunner::class)
class PushRulesTest {
    @Test
    fun pushKinds() {
        val service = Robolectric.buildService(WYGTIntentService::class.java).create().get()
        // receive sends raw text so that malformed payloads can be tried; push builds a JSON
        // object from string pairs.
        fun receive(text: String) = service.onReceiveMessageData(service, GTTransmitMessage().apply { payload = text.toByteArray() })
        fun push(vararg pairs: Pair<String, String>) = receive(Gson().toJson(mapOf(*pairs)))
        val shown = shadowOf(Shop.ctx.getSystemService(NotificationManager::class.java))

        push("title" to "物流", "content" to "已发货", "notice_type" to "2", "notice_id" to "1")
        push("title" to "系统", "content" to "维护", "notice_type" to "0", "notice_id" to "2", "not_send" to "1")
        push("title" to "竞拍", "content" to "出价被超越", "notice_type" to "101", "notice_id" to "3")
        push("title" to "其他", "content" to "活动", "notice_type" to "9", "notice_id" to "4")
        val nums = UserPrefs.getInformationNums()
        // Types 2, 0 and 101 feed the logistics, system and auction counters, and 9 lands in the
        // other counter, one each.
        assertEquals(listOf("1", "1", "1", "1"), listOf(nums.logistics_num, nums.system_num, nums.auction_num, nums.wyOtherNum))
        // not_send "1" still counts the system notice but posts no notification.
        assertEquals(listOf("物流", "竞拍", "其他"), shown.allNotifications.map { it.extras.getCharSequence("android.title").toString() })
        // The last notification carries 4, the total of all four counted pushes, including the one
        // not shown.
        assertEquals(4, shown.allNotifications.last().number)

        push("title" to "提示", "content" to "直播开始了", "notice_type" to "4", "notice_id" to "5")
        receive("not json")
        // The total stays "4" and the notifications stay at three, so neither the type 4 push nor
        // the non-JSON text was counted or posted.
        assertEquals("4", UserPrefs.getTotalNumbers())
        assertEquals(3, shown.allNotifications.size)
        assertEquals("直播开始了", (Host.find(ShadowToast.getLatestToast().view!!) { it is TextView } as TextView).text.toString())
        // setBadgeNum2 clamps to 0..99: 150 gives 99 and -3 gives 0.
        assertEquals(99, PushUtils.setBadgeNum2(150))
        assertEquals(0, PushUtils.setBadgeNum2(-3))
        // Leaving out the other counter, the total is 3.
        assertTrue(UserPrefs.getTotalNumbersWithoutOther() == "3")
    }
}
