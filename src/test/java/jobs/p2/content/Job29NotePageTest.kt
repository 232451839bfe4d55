package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.squre.WeiboDetailsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer
import org.robolectric.shadows.ShadowToast

/** Job 29: a tasting note's page, started as the feeds start it, shows the note and takes a comment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job29NotePageTest {
    @Test
    fun `a note's page shows it and takes a comment`() {
        LegacyServer.reset()
        P2.toMain()
        P2.signIn()
        // the feeds' rows reach this page only through view ids the decompiled lists name by number (not in this build's R)
        val page = Host.start<WeiboDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), WeiboDetailsActivity::class.java)
            .putExtra("weiboId", "5").putExtra("isNote", true))
        val comments = page.findViewById<ListView>(R.id.listview)
        assertTrue(Host.idleUntil { Host.texts(page.window.decorView).any { it.contains("柠檬与黄油香气") } })

        page.findViewById<EditText>(R.id.et_sendmessage).setText("See you next time")
        Host.tap(page.findViewById<View>(R.id.btn_send))
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "发布成功" })
        val onServer = Mine.server("Weibo", "getCommentList", "weibo_id" to "5").obj.getJSONArray("data")
        assertEquals(1, onServer.length())
        assertTrue(Host.idleUntil { Mine.rows(comments).any { it.contains("See you next time") } })
        assertTrue(Mine.rows(comments).toString(), Mine.rows(comments).none { "文本" in it }) // the comment row shows no placeholder
    }
}
