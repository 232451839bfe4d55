package jobs.p1.tabs

import app.adapter.PersonItemAdapter
import app.ui.fragment.PersonFragment
import host.Host
import jobs.p1.start.MainScreen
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
        assertTrue(Host.idleUntil { page()?.let { Host.texts(it).contains("酒友小王") } == true })
        val items = Tabs.rows(page, PersonItemAdapter::class.java)
        assertTrue(items.data.all { !it?.label_name.isNullOrEmpty() })
    }
}
