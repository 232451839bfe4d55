package jobs.p1.community

import androidx.core.graphics.ColorUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.BattleCommentInfoActivity
import com.pelsalix.rouge.activity.BattleInfoActivity
import host.Host
import jobs.p1.misc.Misc
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 58: a battle shows its two sides, its end and how the votes split; a vote asks to confirm the stake, then counts for
 * that side and lists each side's comments (after a pull to refresh too); the voter's own side has a row to comment from.
 */
@RunWith(RobolectricTestRunner::class)
class Job58BattleVoteTest {
    @Test
    fun voteForOneSide() {
        signIn("13800000002") // a voter for the other side commented first
        post("community/v3/battle/goVote", "{\"battle_id\":\"851\",\"type\":\"2\"}")
        post("community/v3/battleComment/goComment", "{\"battle_id\":\"851\",\"express\":\"2\",\"content\":\"白酒够劲\"}")
        Misc.switchTo("13800000001")
        BattleInfoActivity.start(caller(), "851")
        val battle = Host.follow<BattleInfoActivity>()
        val one = battle.findViewById<TextView>(R.id.wy_activity_battle_info_33)
        assertTrue(Host.idleUntil { one.text.toString() == "红酒" })
        assertEquals("白酒", battle.findViewById<TextView>(R.id.wy_activity_battle_info_35).text.toString())
        assertEquals("红酒配火锅还是白酒配火锅？", battle.findViewById<TextView>(R.id.wy_activity_battle_info_3).text.toString())
        assertTrue(battle.findViewById<TextView>(R.id.wy_activity_battle_info_10).text.matches(Regex("结束时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        val chip = battle.findViewById<View>(R.id.wy_activity_battle_info_9) // the end time reads on its chip
        assertTrue(ColorUtils.calculateContrast(battle.findViewById<TextView>(R.id.wy_activity_battle_info_10).currentTextColor, Host.pixel(chip, chip.width / 2, 1)) > 3)

        Host.tap(one)
        val confirm = Host.latestDialog()!!.window!!.decorView
        assertTrue(Host.texts(confirm).toString(), Host.texts(confirm).contains("是否花费10兔头投给“红酒”方?"))
        Host.tap(confirm, "确定")
        assertTrue(Host.idleUntil { battle.findViewById<View>(R.id.wy_activity_battle_info_11).isShown })
        assertTrue(Host.idleUntil { battle.findViewById<TextView>(R.id.wy_activity_battle_info_8).text.toString() == "2人已参与" })
        assertEquals(null, Host.dialog { it.id == R.id.wy_dialog_bw_0 || it.id == R.id.wy_dialog_bf_2 }) // no win or fail while it runs
        val split = listOf(R.id.wy_activity_battle_info_21, R.id.wy_activity_battle_info_22).map { battle.findViewById<TextView>(it) }
        assertEquals(listOf("50%", "50%"), split.map { it.text.toString() })
        assertTrue(Host.idleUntil { Host.texts(battle.window.decorView).contains("白酒够劲") })
        assertTrue(Host.idleUntil { Host.find(battle.window.decorView) { it is TextView && it.text.toString() == "我也说两句" && it.isShown } != null })
        Host.tap(battle.window.decorView, "我也说两句") // the own side's row opens the comment box
        val box = Host.latestDialog()!!.window!!.decorView
        val team = box.findViewById<TextView>(R.id.wy_dialog_comment_10) // the side's badge reads on its colour
        assertTrue(ColorUtils.calculateContrast(team.currentTextColor, Host.pixel(team, 2, team.height / 2)) > 3)
        Host.tap(box.findViewById<View>(R.id.wy_dialog_comment_2))
        assertTrue(box.findViewById<View>(R.id.wy_include_smile_0).isShown)
        assertEquals(1, (Host.find(box) { it is TextView && it.text.toString() == "Emoji" } as TextView).lineCount) // each tab's title on one line
        // the first two stickers tell apart
        val stickers = { listOf("喝酒去", "还不错").map { name -> (Host.find(box) { it is TextView && it.text.toString() == name }!!.parent as View).findViewById<ImageView>(R.id.wy_adapter_sttf_0) } }
        assertTrue(Host.idleUntil { stickers().all { it.drawable != null } })
        assertEquals(2, stickers().map(Host::pixel).distinct().size)
        Host.tap(box, "喝酒去") // a sticker chosen by a finger stands over the box
        assertTrue(box.findViewById<View>(R.id.wy_include_smile_3).isShown)
        Host.latestDialog()!!.dismiss()

        Shop.api("community/v3/battleComment/goComment", "battle_id" to "851", "express" to "1", "content" to "红酒解辣")
        Host.drag(battle.findViewById(R.id.wy_activity_battle_info_42), 40f, 440f)
        assertTrue(Host.idleUntil { Host.texts(battle.window.decorView).containsAll(listOf("红酒解辣", "白酒够劲")) })
        Host.tap(battle.window.decorView, "白酒够劲") // a comment's page: its writer's team badge reads on the team's colour
        val comment = Host.follow<BattleCommentInfoActivity>()
        val badge = comment.findViewById<TextView>(R.id.wy_activity_battle_comment_info_14)
        assertTrue(Host.idleUntil { badge.text.toString() in listOf("红队", "蓝队") })
        assertTrue(badge.text.toString(), ColorUtils.calculateContrast(badge.currentTextColor, Host.pixel(badge, 2, badge.height / 2)) > 3)
    }
}
