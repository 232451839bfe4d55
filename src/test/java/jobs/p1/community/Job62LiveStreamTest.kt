package jobs.p1.community

import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LiveActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 62: a reopened live room shows its title and the comments made before over the player; its goods button lists the room's goods. */
@RunWith(RobolectricTestRunner::class)
class Job62LiveStreamTest {
    @Test
    fun liveRoom() {
        signIn()
        post("live/v3/comment/add", "{\"live_id\":\"881\",\"message\":\"上次来过\"}")
        LiveActivity.intentTo(caller(), "881")
        val live = Host.follow<LiveActivity>()
        assertTrue(Host.idleUntil { Host.texts(live.window.decorView).contains("周五品鉴直播") })
        val comments = live.findViewById<android.view.View>(R.id.wy_activity_live_6)
        assertTrue(Host.idleUntil { Host.texts(comments).any { it.endsWith("：上次来过") } })
        assertTrue(comments.height > 0) // drawn over the player, as the goods button below
        Host.tap(live.findViewById(R.id.wy_activity_live_13))
        val goods = Host.latestDialog()!!.window!!.decorView
        assertTrue(Host.idleUntil { Host.texts(goods).any { it.contains("巴罗洛红葡萄酒") } })
    }
}
