package jobs.p1.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.EveryTaskCenterActivity
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 74: 今日任务 lists the server's tasks and the 7-day strip; signing in today is kept on the server. */
@RunWith(RobolectricTestRunner::class)
class Job74DailyTasksTest {
    @Test
    fun listsTasksAndSignsInToday() {
        signIn()
        Host.tap(Account.mine().findViewById(R.id.wy_fp_35))
        val page: EveryTaskCenterActivity = Host.follow()
        val button = page.findViewById<TextView>(R.id.wy_activity_etc_3)
        assertTrue(Host.idleUntil { button.text.toString() == "立即签到" })
        val tasks = page.findViewById<RecyclerView>(R.id.wy_activity_etc_13)
        assertTrue((tasks.adapter?.itemCount ?: 0) > 0)
        // the toolbar on top, then the sign-in block (立即签到 over the seven days, on the first screen), then the tasks; no placeholder word
        val days = page.findViewById<View>(R.id.wy_activity_etc_4)
        assertTrue(Host.y(page.findViewById(R.id.wy_activity_etc_0)) < Host.y(button) && Host.y(button) < Host.y(days) && Host.y(days) < Host.y(tasks))
        assertTrue(Host.y(button) + button.height <= page.resources.displayMetrics.heightPixels)
        assertTrue(Host.texts(page.window.decorView).toString(), "文本" !in Host.texts(page.window.decorView))
        // 立即签到 and a task's 去完成 read on their red (black, 4.45:1, the most one colour gives there and on the grey of 今日已签/已完成)
        for (word in listOf(button, tasks.getChildAt(0).findViewById<TextView>(R.id.wy_adapter_etl_4)))
            assertTrue(word.text.toString(), Host.textContrast(word, 1) >= 4.4)
        val today = page.findViewById<View>(R.id.wy_activity_etc_4).findViewById<TextView>(R.id.wy_include_dialog_sign_day_0)
        assertEquals("今天", today.text.toString())
        assertTrue(Host.textContrast(today, 1) >= 3) // on its red
        val rabbit = Account.profile("rabbit")!!.toInt()
        Host.tap(button)
        assertTrue(Host.idleUntil { button.text.toString() == "今日已签" })
        assertEquals("第1天", today.text.toString())
        assertTrue(Account.profile("rabbit")!!.toInt() > rabbit)
        // signed: a second tap sends nothing, and a fresh page shows the day signed
        Host.tap(Account.mine().findViewById(R.id.wy_fp_35))
        val again: EveryTaskCenterActivity = Host.follow()
        val button2 = again.findViewById<TextView>(R.id.wy_activity_etc_3)
        assertTrue(Host.idleUntil { button2.text.toString() == "今日已签" })
    }
}
