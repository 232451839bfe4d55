/*
 * Checks how the winery and person pages react when the server has no record for the id they ask
 * about. An unknown winery shows a tap-to-retry tip, which hides while the page asks again and
 * then returns. An unknown person shows a toast and closes about a second later. One's own uid
 * closes the person page straight away.
 */
package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.SnailOtherUserPageActivity
import com.android.redwine.activitys.WineryDetailsActivity
import host.Host
import jobs.p2.P2
import jobs.p2.content.Pages.open
import jobs.p2.content.Pages.shows
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

/** What the winery and person pages do when the server knows nothing of what they ask for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class PagesRulesTest {
    /**
     * Builds the person page's intent; the page reads the person's id from the "uid" extra.
     */
    private fun person(uid: String) = Intent(RuntimeEnvironment.getApplication(), SnailOtherUserPageActivity::class.java).putExtra("uid", uid)

    @Test
    fun `a winery the server does not know offers a retry instead of the page, and the retry asks again`() {
        LegacyServer.reset()
        // Pages.open holds the server's answers until the first frame has passed, as on a device.
        // The id 999 is not one the stub server knows.
        val page = open<WineryDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WineryDetailsActivity::class.java)
            .putExtra("cid", "999").putExtra("cname", "无名酒庄").putExtra("ename", "Nowhere"))
        assertTrue(Host.texts(page.window.decorView).toString(), shows(page, "加载失败，点击重试"))
        assertFalse(page.findViewById<View>(R.id.tv_wineryname).isShown)
        Host.tap(page.findViewById<View>(R.id.tip_underline))
        // The tip is checked straight after the tap, so this sees the page while its second
        // request is still pending.
        assertFalse("the tip gives way while the page asks again", page.findViewById<View>(R.id.tip_underline).isShown)
        assertTrue(shows(page, "加载失败，点击重试"))
    }

    @Test
    fun `a person the server does not know closes the page with a word, and one's own uid closes it at once`() {
        LegacyServer.reset()
        P2.signIn()
        val nobody = open<SnailOtherUserPageActivity>(person("999"))
        // The toast comes only after the server's answer, so the test polls for it.
        assertTrue(Host.idleUntil { ShadowToast.getLatestToast() != null })
        assertNotNull(Host.find(ShadowToast.getLatestToast().view!!) { it is TextView && it.text.toString() == "没有找到这个人的资料" })
        // Right after the toast the page is still open; it closes only after a further second of
        // idling.
        assertFalse(nobody.isFinishing)
        Host.idle(1_000)
        assertTrue(nobody.isFinishing)

        // Pages.open idles only 100 ms after starting the page, so this page must close within
        // that time.
        assertTrue(open<SnailOtherUserPageActivity>(person("1")).isFinishing)
    }
}
