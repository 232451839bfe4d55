package jobs.p1.community

import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ReceptionListActivity
import host.Host
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 48: the wine party list shows the parties open for sign-up; tapping one opens its detail. */
@RunWith(RobolectricTestRunner::class)
class Job48FindWinePartiesTest {
    @Test
    fun listsPartiesAndOpensOne() {
        signIn()
        ReceptionListActivity.start(caller())
        val parties = Host.follow<ReceptionListActivity>()
        val list = parties.findViewById<RecyclerView>(R.id.wy_activity_reception_list_3)
        assertTrue(Host.idleUntil { Host.texts(list).contains("上海·意大利酒之夜") })
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("北京·波尔多品鉴会"))
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("立即报名")) // open for sign-up, not 已结束
        // a party row reads as a row: no placeholder, the title beside its cover; a finger on it opens the party
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val cover = row.findViewById<android.view.View>(R.id.wy_adapter_reception_list_0)
        assertTrue(Host.texts(list).toString(), "文本" !in Host.texts(list) && row.findViewById<android.view.View>(R.id.wy_adapter_reception_list_2).top < cover.bottom)
        Host.tap(row)
        Host.idle(100)
        assertNotNull(Host.nextIntent())
    }
}
