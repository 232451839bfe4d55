/*
 * Opens article 1 for a signed-in reader, checks its title, its description and its comment list,
 * then posts a comment through the comment dialog. After the post it checks that the new comment
 * is at the top of the list and that the comment count went up by one. The page is then opened
 * again from the same intent, which shows that the server stored the comment and returns it first.
 */
package jobs.p2.content

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.NewArticleDetailsActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job11ArticleTest {
    @Test
    fun `an article from the home list shows its text and comments, and a signed-in reader's comment is added`() {
        LegacyServer.reset()
        P2.signIn()
        val article = Host.start<NewArticleDetailsActivity>(Intent(RuntimeEnvironment.getApplication(),
            NewArticleDetailsActivity::class.java).putExtra("id", "1").putExtra("title", "编辑部"))
        val title = article.findViewById<TextView>(R.id.tv_title)
        assertTrue(Host.idleUntil { title.text == "波尔多2023年份期酒评分出炉" })
        // The "title" extra passed in should begin the description line.
        assertTrue(article.findViewById<TextView>(R.id.tv_desc).text.startsWith("编辑部"))
        val comments = article.findViewById<LinearLayout>(R.id.ll_wine_comment)
        // the comment rows (a divider line stands between two rows)
        fun rows(list: LinearLayout) = (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<View>(R.id.tv_content) != null }
        // The result is ignored, so an article without comments goes on with before = 0.
        Host.idleUntil { rows(comments).isNotEmpty() }
        val before = rows(comments).size
        assertTrue(Host.texts(comments).toString(), "文本" !in Host.texts(comments)) // the rows show the comments' texts

        assertTrue(jobs.p2.P2.onTop(article, R.id.btn_rtn)) // the back bar first, the title under it
        Host.tap(article.findViewById(R.id.btn_comment))
        val dialog = Host.latestDialog()!!
        // the comment box holds its own field and buttons only
        assertEquals(listOf("取消", "确定", "点击获取位置", "140"), Host.texts(dialog.window!!.decorView))
        dialog.findViewById<TextView>(R.id.amv_mivcd_et_comment).text = "左岸今年确实好"
        Host.tap(dialog.findViewById(R.id.amv_mivcd_tv_ok))
        assertTrue(Host.idleUntil { rows(comments).size == before + 1 })
        // Index 0 means the new comment is put at the top.
        assertTrue(Host.texts(rows(comments)[0]).contains("左岸今年确实好"))
        assertEquals("${before + 1}", article.findViewById<TextView>(R.id.tv_commentnums).text.toString())

        // the server keeps it: the page opened again lists it first
        val again = Host.start<NewArticleDetailsActivity>(article.intent)
        val shown = again.findViewById<LinearLayout>(R.id.ll_wine_comment)
        assertTrue(Host.idleUntil { rows(shown).size == before + 1 })
        assertTrue(Host.texts(rows(shown)[0]).contains("左岸今年确实好"))
    }
}
