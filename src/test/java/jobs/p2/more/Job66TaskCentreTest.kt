package jobs.p2.more

import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.mine.EveryTaskCenterActivity
import host.Host
import jobs.p2.P2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job66TaskCentreTest {
    @After
    fun seed() = LegacyServer.reset()

    @Test
    fun `the task centre lists the tasks, signs in once a day and counts the streak`() {
        val main = More.mine()
        val tasks = More.open(main, R.id.ll_renwu)
        assertEquals(EveryTaskCenterActivity::class.java, tasks.javaClass)
        More.shows(tasks, "每日签到", "发布一条酒评", "本周分享五次", "今日未签", "本周连续7天签到进度: 2/7天", "签到  +7兔头")
        // each task under its own period: daily, weekly, monthly
        assertTrue(More.texts(tasks).toString(), "每日签到" in Host.texts(tasks.findViewById(R.id.ll_todaytask))
            && "本周分享五次" in Host.texts(tasks.findViewById(R.id.ll_weektask)) && "本月签到二十天" in Host.texts(tasks.findViewById(R.id.ll_monthtask)))
        assertTrue(More.texts(tasks).toString(), P2.onTop(tasks, R.id.toolbar) && listOf("文本", "名称", "状态", "内容").none { it in More.texts(tasks) })
        Host.tap(tasks.findViewById(R.id.tv_qd))
        More.shows(tasks, "今日已签", "本周连续7天签到进度: 3/7天")
        Host.tap(tasks.findViewById(R.id.tv_qd))
        assertEquals("你今天已经签过到了", ShadowToast.getTextOfLatestToast())

        // the third day in a row reaches the 3-day reward; the sign-in task's reward is in the task log
        val signs = More.open(tasks, R.id.tv_qdjl)
        More.shows(signs, "连续签到3天", "+5 兔头   +10 经验")
        assertTrue(P2.onTop(signs, R.id.toolbar))
        Host.returnTo(tasks)
        val log = More.open(tasks, R.id.tv_rwls)
        More.shows(log, "每日签到", "+5 兔头   +5 经验")
        assertTrue(P2.onTop(log, R.id.toolbar))
        // the rabbit-head balance holds the sign-in's 7, the sign-in task's 5 and the 3-day reward's 5, which its log lists
        Host.returnTo(main)
        val rabbits = More.open(main, R.id.ll_tutou)
        More.shows(rabbits, "47")
        More.shows(More.open(rabbits, R.id.ll_dhjl), "连续签到3天", "5兔头")
    }
}
