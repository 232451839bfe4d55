package jobs.p1.community

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.UserHomeActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 59: a user's home page shows the profile; follow counts a fan, unfollow (after confirming) takes it back. */
@RunWith(RobolectricTestRunner::class)
class Job59UserHomeFollowTest {
    @Test
    fun followAndUnfollow() {
        signIn()
        UserHomeActivity.launch(caller(), "1002")
        val home = Host.follow<UserHomeActivity>()
        val follow = home.findViewById<TextView>(R.id.wy_activity_uh_7)
        val fans = home.findViewById<TextView>(R.id.wy_activity_uh_4)
        assertTrue(Host.texts(home.window.decorView).toString(), Host.idleUntil { follow.text.toString() == "关注" && fans.text.startsWith("粉丝 ") })
        val before = fans.text.toString().removePrefix("粉丝 ").toLong()
        // the posts tab's rows, then the wine reviews tab's, whose review shows its wine, grade and taste; no placeholder text
        val pager = home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.wy_activity_uh_9)
        fun rows() = mutableListOf<String>().also { out -> Host.find(pager) { if (it.id == R.id.wy_fragment_uhp_1) out += Host.texts(it); false } }
        assertTrue(Host.idleUntil { rows().any { it.contains("拉图嘉利") } })
        assertTrue(rows().toString(), "文本" !in rows())
        // the posts tab holds its list from its top (no row views of its own above it) and no placeholder (its pull-down header's either)
        val posts = Host.find(pager) { it.id == R.id.wy_fragment_uhp_0 && it.isShown }!!
        assertTrue(Host.texts(pager).toString(), posts.top == 0 && "文本" !in Host.texts(pager))
        pager.currentItem = 1
        assertTrue(rows().toString(), Host.idleUntil { rows().any { it.contains("巴罗洛红葡萄酒 2016") } })
        assertTrue(rows().toString(), rows().containsAll(listOf("4", "单宁较强、酸度中等")) && "文本" !in rows())

        // the profile and its tabs sit above the tabs' pages; the follow button is tapped by a finger
        val tabs = home.findViewById<android.view.View>(R.id.wy_activity_uh_8)
        assertTrue(Host.y(follow) + follow.height <= Host.y(tabs) && Host.y(tabs) + tabs.height <= Host.y(pager))
        Host.tap(follow)
        assertTrue(Host.idleUntil { follow.text.toString() == "已关注" })
        assertEquals("粉丝 ${before + 1}", fans.text.toString())

        Host.tap(follow)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        assertTrue(Host.idleUntil { follow.text.toString() == "关注" })
        assertEquals("粉丝 $before", fans.text.toString())
    }
}
