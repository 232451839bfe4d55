package jobs.p1.tabs

import app.adapter.CommunityAdapter2
import app.ui.fragment.FindCommunityFragment
import app.ui.fragment.FindCommunityFragment2
import com.pelsalix.rouge.model.BbsBean
import jobs.p1.start.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 53: the Find tab's "关注" page lists the posts of the people the person follows; a like on one counts. */
@RunWith(RobolectricTestRunner::class)
class Job53FollowFeedTest {
    @Test
    fun followedPeoplesPosts() {
        val main = MainScreen.open("13800000001")
        Tabs.given("user/v3/attention/operate", "{\"operate_uid\":\"1002\",\"status\":1}") // follows the seed's author
        MainScreen.tab(main, 2)
        Tabs.await("the find tabs") { Tabs.fragment(main, FindCommunityFragment::class.java) }
        Tabs.tab(main.window.decorView, "关注")
        val adapter = Tabs.rows({ Tabs.fragment(main, FindCommunityFragment2::class.java)?.view }, CommunityAdapter2::class.java)
        assertTrue(adapter.data.all { (it as BbsBean).uid == "1002" })
        assertTrue(Tabs.liked(adapter, "901"))
    }
}
