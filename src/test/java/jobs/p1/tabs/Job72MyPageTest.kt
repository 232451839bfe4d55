/*
 * Opens the main screen signed in, switches to tab 4 and checks my page: the nickname, the menu
 * labels, the name's height on screen, the credit score's label, and that 每日任务 launches the task
 * center.
 */
package jobs.p1.tabs

import app.adapter.PersonItemAdapter
import android.view.View
import app.ui.fragment.PersonFragment
import com.pelsalix.rouge.activity.EveryTaskCenterActivity
import com.pelsalix.rouge.activity.R
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 72: my page shows the signed-in person's profile and the server's menu grid. */
@RunWith(RobolectricTestRunner::class)
class Job72MyPageTest {
    @Test
    fun profileAndMenu() {
        val main = MainScreen.open("13800000001")
        MainScreen.tab(main, 4)
        val page = { Tabs.fragment(main, PersonFragment::class.java)?.view }
        // page() is read again on each poll because the fragment's view may not exist yet; == true
        // turns a missing page into false.
        assertTrue(Host.idleUntil { page()?.let { Host.texts(it).contains("酒友小王") } == true })
        val items = Tabs.rows(page, PersonItemAdapter::class.java)
        assertTrue(items.data.all { !it?.label_name.isNullOrEmpty() })
        val name = IntArray(2).also { page()!!.findViewById<View>(R.id.wy_fp_2).getLocationOnScreen(it) } // on the header, near the top
        // The limit is 120 dp in pixels; at a density of 2 the name must sit above 240 px.
        assertTrue("name at ${name[1]} px", name[1] < 120 * page()!!.resources.displayMetrics.density)
        val shown = Host.texts(page()!!)
        // Host.texts gives texts in view order, so the label must come right before "100". If
        // "100" is missing, indexOf gives -1 and the lookup at -2 throws.
        assertEquals("the credit score shows its word", "信用分", shown[shown.indexOf("100") - 1])
        Host.tap(page()!!, "每日任务")
        assertEquals(EveryTaskCenterActivity::class.java.name, Host.nextIntent()?.component?.className)
    }
}
