/*
 * Checks the VIP centre and the badge page reached from the mine tab for the seed user: the level
 * and experience lines, a toolbar first on each screen, and no placeholder text. Screen order is
 * checked by comparing vertical positions. The badge part opens a badge's detail dialog and checks
 * its width, background and the order of its parts.
 */
package jobs.p2.more

import android.view.View
import android.widget.ImageView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.HuiZhangActivity
import com.android.redwine.activitys.mine.MyViPCenterActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job68VipCentreTest {
    @Test
    fun `the VIP centre shows the level and the experience to the next, and the badge page the badges earned`() {
        val main = More.mine()
        val vip = More.open(main, R.id.tv_qd)
        assertEquals(MyViPCenterActivity::class.java, vip.javaClass)
        // 120 experience with 180 still to go puts the next level at 300.
        More.shows(vip, "青铜会员", "我的经验值：120", "还差180经验升级为白银会员,再加把劲额~")
        assertTrue(More.texts(vip).toString(), P2.onTop(vip, R.id.toolbar) && listOf("文本", "等级", "订单").none { it in More.texts(vip) })
        // the experience log puts its toolbar first; the levels' page names each level's privileges
        Host.tap(vip.window.decorView, "经验记录")
        assertTrue(P2.onTop(More.next(), R.id.toolbar))
        Host.returnTo(vip)
        Host.tap(vip.window.decorView, "查看")
        val levels = More.next()
        More.shows(levels, "青铜会员特权（我目前的会员等级）", "白银会员特权", "钻石会员特权")
        assertTrue(More.texts(levels).toString(), P2.onTop(levels, R.id.toolbar) && "文本" !in More.texts(levels))

        Host.returnTo(main)
        val badges = More.open(main, R.id.ll_huizhang)
        assertEquals(HuiZhangActivity::class.java, badges.javaClass)
        More.shows(badges, "初出茅庐", "热心酒友", "坚持不懈", "已获得  1/3")
        // the back bar first, then the tabs and the count, then the badges; no placeholder
        val top = { id: Int -> Host.y(badges.findViewById(id)) }
        assertTrue(More.texts(badges).toString(), top(R.id.ll_return) < top(R.id.ll_all) && top(R.id.tv_yhd) < top(R.id.ll_allxjg) && "文本" !in More.texts(badges))
        for (icon in listOf(R.id.iv0, R.id.iv1, R.id.iv2)) {
            val shown = Host.find(badges.window.decorView) { it.id == icon }!!
            // The icon is drawn as the view's background rather than as its image drawable, so a
            // shown icon is a background with a laid-out width and a null drawable.
            assertTrue("each badge shows its icon", shown.background != null && shown.width > 0 && (shown as ImageView).drawable == null)
        }
        // a badge taps open its details
        Host.tap(badges.window.decorView, "初出茅庐")
        val details = Host.latestDialog()!!
        val card = details.window!!.decorView
        assertTrue(details.isShowing && "初出茅庐" in Host.texts(card))
        // a card of a readable width with its own background, the title first
        val title = card.findViewById<View>(R.id.huizhang_dialog_title)
        // 240 dp is converted to pixels by the screen density, so at density 2 the card must be at
        // least 480 px wide. The card's own background is checked through the title's parent.
        assertTrue("${card.width}", card.width >= 240 * card.resources.displayMetrics.density && title.parent.let { it is View && it.background != null })
        assertTrue(Host.y(title) < Host.y(card.findViewById(R.id.dialog_huizhang_ll_jianglilist)) && Host.y(title) < Host.y(card.findViewById(R.id.dialog_huizhang_ll_tiaojianlist)))
    }
}
