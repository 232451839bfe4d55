package jobs.p2.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.New0808MyNotesActivity
import com.android.redwine.activitys.squre.WeiboDetailsActivity
import com.android.redwine.activitys.new0808.EveryDayTPListActivity
import com.android.redwine.activitys.new0808.PostDetailsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 21: the mine tab's "我的酒评" lists my posts and tasting notes; a post opens its thread, a note's text its note page,
 * and a poll of my own that I voted on shows as voted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job21MyReviewsTest {
    private val body = 2131297469

    @Test
    fun `my posts and notes are listed and a post opens its thread`() {
        val main = Mine.open()
        val screen = Mine.tap<New0808MyNotesActivity>(main, R.id.ll_notes)
        val list = Host.find(screen.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        val rows = (0 until list.adapter!!.itemCount).map { Host.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" ") }
        val post = rows.indexOfFirst { it.contains("新手求推荐百元红酒") }
        val note = rows.indexOfFirst { it.contains("柠檬与黄油香气") }
        assertTrue(rows.toString(), post >= 0 && note >= 0)
        assertTrue(rows[post], rows[post].contains("品酒师小王"))

        Host.tap(list.findViewHolderForAdapterPosition(post)!!.itemView.findViewById<View>(body))
        val thread = P2.nextIntent()!!
        assertEquals(PostDetailsActivity::class.java.name, thread.component!!.className)
        assertEquals("3", thread.getStringExtra("weiboId"))

        // a note's text, tapped with a finger on the list as the screen lays it out, opens its note page
        list.requestLayout()
        val text = { Host.find(list) { it.id == R.id.tv0 && it.isShown && "柠檬与黄油香气" in Host.texts(it).joinToString() } }
        assertTrue(Host.idleUntil { text() != null })
        Host.tap(text()!!)
        val page = P2.nextIntent()
        assertEquals(WeiboDetailsActivity::class.java.name, page?.component?.className)
        assertEquals("5", page!!.getStringExtra("weiboId"))

        // a poll of my own that I voted on is listed as voted: the chosen answer marked, each answer's share; its title,
        // tapped with a finger, opens the day's votes
        P2.signIn("13800000004")
        assertTrue(Mine.server("Weibo", "dovote", "weiboid" to "4", "answer" to "1").isSuccess)
        val polls = Mine.tap<New0808MyNotesActivity>(main, R.id.ll_notes)
        val voted = Host.find(polls.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView
        assertTrue(Host.texts(voted).toString(), Host.idleUntil { "黑皮诺(已选)" in Host.texts(voted) })
        assertTrue(Host.texts(voted).toString(), Host.texts(voted).containsAll(listOf("雷司令", "0%", "100%", "1人参与")))
        Host.tap(Host.find(voted) { it.id == R.id.tv1 && it.isShown }!!)
        assertEquals(EveryDayTPListActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
