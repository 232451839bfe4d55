/*
 * Checks the praise, follow and collect requests against LegacyServer, and the calendar's file
 * cache, without opening any screen. Each test resets the server first, and all but the calendar
 * test sign in as the seed user, whose uid is "1". The praise and collect helpers turn listener
 * callbacks into plain values by idling the host until the last callback arrives. The tests then
 * ask the server, through Mine.server, what it now lists, so a callback that claims success is
 * checked against the server's stored state.
 */
package jobs.p2.content

import android.content.Context
import com.android.redwine.RedWineApplication
import com.android.redwine.constans.CommonRequest
import com.android.redwine.services.WeiBoService
import com.android.redwine.utils.DownLoadCalendar
import com.android.redwine.utils.JSONResult
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer
import java.time.LocalDate

/** The rules jobs 20-35 rest on: the praise, follow and collect toggles (CommonRequest, WeiBoService) and the calendar's cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class ContentRulesTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Records each listener callback by name, in the order it arrives, and returns once "finish"
     * shows up. A successful praise gives start, praised, finish. The result of idleUntil is not
     * checked, so a missing finish surfaces as a list mismatch in the caller's assert.
     */
    private fun praise(weiboId: String, cancel: Boolean): List<String> {
        val calls = mutableListOf<String>()
        CommonRequest.doPraise(app, weiboId, cancel, object : CommonRequest.PraiseLinstener {
            override fun startPraise() { calls += "start" }
            override fun praiseFinish() { calls += "finish" }
            override fun praiseSuccess() { calls += "praised" }
            override fun cancelPraiseSuccess() { calls += "cancelled" }
        })
        Host.idleUntil { "finish" in calls }
        return calls
    }

    /**
     * Waits until collectionFinish hands over the server's JSONResult; the !! throws if the wait
     * ended without one.
     */
    private fun collect(wine: String, cancel: Boolean): JSONResult {
        var result: JSONResult? = null
        CommonRequest.doCollection(app, 0, wine, cancel, object : CommonRequest.CollectionLinstener {
            override fun startCollection() {}
            override fun collectionFinish(jr: JSONResult) { result = jr }
        })
        Host.idleUntil { result != null }
        return result!!
    }

    /**
     * The likers of post 6 as JSON text, so a test can look for a liker by the substring
     * "uid":"1".
     */
    private fun likers() = Mine.server("Weibo", "getDiggList", "weibo_id" to "6").obj.optJSONArray("data").toString()

    @Test
    fun `praise adds and cancel takes off the liker, and a deleted post says so`() {
        LegacyServer.reset()
        P2.signIn()
        assertEquals(listOf("start", "praised", "finish"), praise("6", false))
        assertTrue(likers().contains("\"uid\":\"1\""))
        assertEquals(listOf("start", "cancelled", "finish"), praise("6", true))
        assertFalse(likers().contains("\"uid\":\"1\""))
        // An id the server does not know fires neither success callback. The request still ends
        // with finish and shows the 内容已删除 toast.
        assertEquals(listOf("start", "finish"), praise("999", false))
        assertEquals("内容已删除", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `follow and unfollow change my follows, and I cannot follow myself`() {
        LegacyServer.reset()
        P2.signIn()
        // A lambda, so each call asks the server again after the preceding change.
        val follows = { Mine.server("User", "getAttentionList", "uid" to "1").obj.toString() }
        assertTrue(WeiBoService.attentionPerson("4").isSuccess)
        assertTrue(follows().contains("\"uid\":\"4\""))
        assertTrue(WeiBoService.deAttentionPerson("4").isSuccess)
        assertFalse(follows().contains("\"uid\":\"4\""))
        // Following uid 1, the signed-in user, is refused with the server's message.
        val self = WeiBoService.attentionPerson("1")
        assertFalse(self.isSuccess)
        assertEquals("不能关注该用户", self.msg)
    }

    @Test
    fun `collecting needs a signed-in user, and a collected wine can be taken out`() {
        LegacyServer.reset()
        val wine = "c3d2e5f4a7b86c9f0e1d2a3f4c5b6e7d"
        // Before P2.signIn in this test, the collection is refused.
        assertFalse(collect(wine, false).isSuccess)
        P2.signIn()
        // Re-asks getMyCollect on every call and searches the whole answer text for the wine's id.
        val collected = { Mine.server("Wine", "getMyCollect").obj.toString().contains(wine) }
        assertTrue(collect(wine, false).isSuccess)
        assertTrue(collected())
        assertTrue(collect(wine, true).isSuccess)
        assertFalse(collected())
    }

    @Test
    fun `the calendar file is kept while it reaches past today and fetched again once it runs out`() {
        LegacyServer.reset()
        val calendar = DownLoadCalendar.getInstance()
        assertFalse(calendar.fileExists())
        calendar.init()
        assertTrue(calendar.fileExists())
        val days = calendar.parseData()
        // The first fetch's days run from yesterday and include today.
        assertEquals(LocalDate.now().minusDays(1).toString(), days.first().create_time)
        assertTrue(days.any { it.create_time == LocalDate.now().toString() })

        // Twelve entries, all dated in January 2020 and so all before today, written under the
        // file name "calender".
        val old = """{"status":1,"data":[""" + (1..12).joinToString(",") { """{"id":$it,"create_time":"2020-01-${"%02d".format(it)}"}""" } + "]}"
        app.openFileOutput("calender", Context.MODE_PRIVATE).use { it.write(old.toByteArray()) }
        // A file is on disk, yet fileExists reports false because no day in it reaches today. init
        // therefore fetches again, and the new file parses to as many days as the first fetch did.
        assertFalse(calendar.fileExists())
        calendar.init()
        assertTrue(calendar.fileExists())
        assertEquals(days.size, calendar.parseData().size)
    }
}
