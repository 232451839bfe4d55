package jobs.p1.community

import androidx.viewpager2.widget.ViewPager2
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.WineHomeActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 67: the wine lab opens with its three tabs, the school on the page its launcher names. */
@RunWith(RobolectricTestRunner::class)
class Job67WineLabTest {
    @Test
    fun labTabsAndSchoolPage() {
        signIn()
        WineHomeActivity.launch(caller(), 0, 2)
        val lab = Host.follow<WineHomeActivity>()
        val root = lab.window.decorView
        assertTrue(Host.idleUntil { Host.texts(root).containsAll(listOf("学堂", "工具", "课程", "学习", "知识库", "测试")) })
        Host.idle(1000)
        assertEquals(2, lab.findViewById<ViewPager2>(R.id.wy_fragment_gs_1).currentItem)
    }
}
