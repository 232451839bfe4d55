package jobs.p1.community

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LiveActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 62: a live room shows its title. */
@RunWith(RobolectricTestRunner::class)
class Job62LiveStreamTest {
    @Test
    fun liveRoom() {
        signIn()
        LiveActivity.intentTo(caller(), "881")
        val live = Host.follow<LiveActivity>()
        val title = live.findViewById<TextView>(R.id.wy_activity_live_5)
        assertTrue(Host.idleUntil { title.text.toString() == "周五品鉴直播" })
    }
}
