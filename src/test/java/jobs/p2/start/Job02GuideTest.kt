/*
 * Walks through the first-run guide after consent is given. It checks the pager has four pages
 * with four matching indicator dots, and that the first and last pages show their texts. It also
 * checks that only the last dot is marked selected once the last page is reached. The guide's
 * button must open the main screen, finish the guide and clear the flag that would show it again.
 */
package jobs.p2.start

import jobs.p2.P2

import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoadingActivity
import com.android.redwine.activitys.LoadingV20Activity
import com.android.redwine.utils.UserInfoSaver
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Job02GuideTest {
    @Test
    fun `the first-run guide pages through four pages and its button opens the main screen once`() {
        LegacyServer.ensureStarted()
        Host.launch(LoadingActivity::class.java)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "同意")
        // P2.next takes the next started intent and builds the guide activity from it.
        val guide = P2.next<LoadingV20Activity>()
        val pager = guide.findViewById<ViewPager>(R.id.vp)
        val dots = guide.findViewById<LinearLayout>(R.id.ll_point)
        // The dot count must match the page count.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(4, dots.childCount)
        assertTrue(Host.texts(pager).contains("示例旧名正式更名“示例网”"))
        // Setting currentItem directly jumps to the last page, and the idle lets the pager and
        // dots update.
        pager.currentItem = 3
        Host.idle(500)
        assertTrue(Host.texts(pager).contains("无需注册 一键登录"))
        // createdFromResId tells which resource each dot's drawable was loaded from, so the
        // selected dot can be compared by resource id.
        val marked = (0 until 4).map { shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.unselected, R.drawable.unselected, R.drawable.unselected, R.drawable.selected), marked)

        Host.tap(guide.findViewById(R.id.btn_explorer))
        assertEquals(MainActivity::class.java.name, P2.nextIntent()!!.component!!.className)
        // The guide's finishing is checked only after 600 ms of idling.
        Host.idle(600)
        assertTrue(guide.isFinishing)
        // isNotV20 being false means the guide counts as already seen.
        assertFalse("the guide is not shown again", UserInfoSaver.isNotV20())
    }
}
