package jobs.p1.community

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.BattleInfoActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 58: a battle shows its two sides; a vote asks to confirm the stake, then counts for that side; the voter may comment first. */
@RunWith(RobolectricTestRunner::class)
class Job58BattleVoteTest {
    @Test
    fun voteForOneSide() {
        signIn()
        BattleInfoActivity.start(caller(), "851")
        val battle = Host.follow<BattleInfoActivity>()
        val one = battle.findViewById<TextView>(R.id.wy_activity_battle_info_33)
        assertTrue(Host.idleUntil { one.text.toString() == "红酒" })
        assertEquals("白酒", battle.findViewById<TextView>(R.id.wy_activity_battle_info_35).text.toString())
        assertEquals("红酒配火锅还是白酒配火锅？", battle.findViewById<TextView>(R.id.wy_activity_battle_info_3).text.toString())

        one.performClick()
        val confirm = Host.latestDialog()!!.window!!.decorView
        assertTrue(Host.texts(confirm).toString(), Host.texts(confirm).contains("是否花费10兔头投给“红酒”方?"))
        Host.click(confirm, "确定")
        assertTrue(Host.idleUntil { battle.findViewById<android.view.View>(R.id.wy_activity_battle_info_11).visibility == android.view.View.VISIBLE })
        assertTrue(Host.idleUntil { battle.findViewById<TextView>(R.id.wy_activity_battle_info_8).text.toString() == "1人已参与" })
        assertTrue(Host.idleUntil { Host.texts(battle.window.decorView).contains("抢占蓝队第一个沙发") })
        battle.findViewById<android.view.View>(R.id.wy_empty_data_bc_2).performClick()
        val box = Host.latestDialog()!!.window!!.decorView
        box.findViewById<android.view.View>(R.id.wy_dialog_comment_2).performClick()
        assertTrue(box.findViewById<android.view.View>(R.id.wy_include_smile_0).isShown)
    }
}
