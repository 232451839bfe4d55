package jobs.p1.tabs

import app.adapter.CommunityAdapter2
import app.ui.fragment.FindCommunityFragment
import app.ui.fragment.UserHomePostFragment
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BbsBean
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 54: the Find tab's "酒评" page lists the wine reviews from the server; a like counts; a review opens as a wine review. */
@RunWith(RobolectricTestRunner::class)
class Job54WineReviewsTest {
    @Test
    fun wineReviewsListed() {
        val main = MainScreen.open("13800000001")
        MainScreen.tab(main, 2)
        Tabs.await("the find tabs") { Tabs.fragment(main, FindCommunityFragment::class.java) }
        Tabs.tab(main.window.decorView, "酒评")
        val adapter = Tabs.rows({ Tabs.fragment(main, UserHomePostFragment::class.java)?.view }, CommunityAdapter2::class.java)
        assertTrue(adapter.data.map { (it as BbsBean).id }.toString(), adapter.data.any { (it as BbsBean).id == "903" })
        assertTrue(Tabs.liked(adapter, "903"))
        Host.tap(Tabs.row(adapter, "903").findViewById(R.id.wy_adapter_cf_9)) // its picture strip, whose middle is the blank beside its one picture
        val review = Host.follow<PostInfoActivity>()
        assertTrue(Host.idleUntil { Host.texts(review.window.decorView).contains("酒评详情") })
    }
}
