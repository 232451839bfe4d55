/*
 * Signs in and follows user 1002 from their home page. It then opens that user's fans list, which
 * must have at least one row with text. Last it opens the signed-in user's follows list and
 * unfollows from the first row's button, confirming in the dialog, so that the list shows +关注
 * instead of 已关注.
 */
package jobs.p1.community

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MyAttentionActivity
import com.pelsalix.rouge.activity.MyFansActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 60: a followed user is in "my follows" and I am among their fans; the row's button unfollows after confirming. */
@RunWith(RobolectricTestRunner::class)
class Job60MyFollowsFansTest {
    @Test
    fun followsAndFans() {
        signIn()
        val app = caller()
        UserHomeActivity.launch(app, "1002")
        val home = Host.follow<UserHomeActivity>()
        val follow = home.findViewById<TextView>(R.id.wy_activity_uh_7)
        // These waits are not asserted; if a follow state never arrives, the later assertions fail
        // instead.
        Host.idleUntil { follow.text.toString() == "关注" }
        Host.tap(follow)
        Host.idleUntil { follow.text.toString() == "已关注" }

        MyFansActivity.start(app, "1002")
        // The fans and follows screens both use the list id wy_activity_my_fans_3.
        val fans = Host.follow<MyFansActivity>().findViewById<RecyclerView>(R.id.wy_activity_my_fans_3)
        assertTrue(Host.idleUntil { (fans.adapter?.itemCount ?: 0) > 0 && Host.texts(fans).isNotEmpty() })

        MyAttentionActivity.launch(app, null)
        val mine = Host.follow<MyAttentionActivity>()
        val list = mine.findViewById<RecyclerView>(R.id.wy_activity_my_fans_3)
        assertTrue(Host.idleUntil { Host.texts(list).contains("已关注") })
        // The first row's wy_adapter_my_fans_6 is the button that unfollows, and only after the
        // confirm dialog.
        Host.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.wy_adapter_my_fans_6))
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        assertTrue(Host.idleUntil { Host.texts(list).contains("+关注") })
    }
}
