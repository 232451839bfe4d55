package jobs.p1.community

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.KnowWineListActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 63: the matches of a wine photo list, under the photo's head row, the recognised wine first, then the others. */
@RunWith(RobolectricTestRunner::class)
class Job63WineRecognitionTest {
    @Test
    fun photoMatchesListed() {
        signIn()
        val camera = Robolectric.buildActivity(Activity::class.java).setup().get()
        KnowWineListActivity.launch(camera, "/oss/know_wine/50002.jpg", 7)
        val matches = Host.follow<KnowWineListActivity>()
        val list = matches.findViewById<RecyclerView>(R.id.wy_activity_know_wine_list_2)
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 4 })
        val rows = (list.adapter as app.adapter.KnowWineAdapter).data
        assertTrue(rows[1].wename!!.startsWith("巴罗洛红葡萄酒"))
    }
}
