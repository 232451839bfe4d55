package jobs.p1.misc

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.cache.AppPrefs
import app.cache.UserPrefs
import com.igexin.sdk.message.GTTransmitMessage
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.MyReceptionActivity
import com.pelsalix.rouge.activity.WelcomeActivity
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

/**
 * Job 81: a push arriving through the push service is counted on the badge and shown as a notification; its tap opens
 * the start page, which hands it to the running main screen, and that opens the page the push names and counts it read.
 */
@RunWith(RobolectricTestRunner::class)
class Job81PushMessageTest {
    @Test
    fun pushCountedShownAndOpened() {
        Shop.signIn()
        AppPrefs.markFirstInstall() // installed and agreed to before (the first start's consent)
        MainActivity.start(Shop.caller()) // the program runs (a push that starts it hands its data under a blank extra name, which the router drops)
        Host.follow<MainActivity>()
        while (Host.nextIntent() != null) Unit
        val route = """{"android_path":"com.pelsalix.rouge.activity.MyReceptionActivity","client_path_param":[{"android_key":"type","android_val":"1"}]}"""
        val push = mapOf("title" to "酒会提醒", "content" to "你的酒会明天开始", "notice_type" to "1", "client_path" to route,
            "is_route" to true, "notice_id" to "77")
        val service = Robolectric.buildService(WYGTIntentService::class.java).create().get()
        service.onReceiveMessageData(service, GTTransmitMessage().apply { payload = com.google.gson.Gson().toJson(push).toByteArray() })

        assertEquals("1", UserPrefs.getInformationNums().user_num)
        val shown = shadowOf(Shop.ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("酒会提醒", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        Host.start<WelcomeActivity>(shadowOf(shown.contentIntent).savedIntent)
        val opened = mutableListOf<Intent>()
        Host.idleUntil { Host.nextIntent()?.let { opened.add(it) }; opened.any { it.component?.className == MyReceptionActivity::class.java.name } }
        val page = opened.first { it.component?.className == MyReceptionActivity::class.java.name }
        assertEquals("1", page.getStringExtra("type"))
        assertEquals("0", UserPrefs.getInformationNums().user_num)
    }
}
