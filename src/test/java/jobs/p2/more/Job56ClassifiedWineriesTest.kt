/*
 * Walks the toolkit's two classified-winery tools. The 1855 tool must list each class with its
 * count and its wineries, and leave out a Saint-Émilion winery. A class opens a page of just its
 * wineries; a winery opens its details, whose 纠错 correction form comes prefilled. The
 * Saint-Émilion tool must list its own classes and none of the 1855 ones.
 */
package jobs.p2.more

import android.widget.EditText
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.WineryDetailsActivity
import com.android.redwine.activitys.grapetoolkit.Winery1855EntertoActivity
import host.Host
import jobs.p2.P2
import jobs.p2.content.Pages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job56ClassifiedWineriesTest {
    @Test
    fun `the 1855 tool lists its classes with their counts and picks, and a class lists its wineries`() {
        val kit = More.toolkit()
        val list = More.tool(kit, "1855列级庄")
        More.shows(list, "一级酒庄(2)", "二级酒庄(1)", "拉菲酒庄", "玛歌酒庄")
        assertFalse("a Saint-Émilion winery is not a 1855 pick", "白马酒庄" in More.texts(list))
        // The assertion message is the screen's text list, so a failure shows what was on screen.
        assertTrue(More.texts(list).toString(), P2.onTop(list, R.id.toolbar) && listOf("文本", "名称", "内容").none { it in More.texts(list) })
        Host.tap(list.window.decorView, "一级酒庄(2)")
        val wineries = More.next()
        assertEquals(Winery1855EntertoActivity::class.java, wineries.javaClass)
        More.shows(wineries, "拉菲酒庄", "玛歌酒庄")
        assertTrue(P2.onTop(wineries, R.id.toolbar))
        // The class page lists only the wineries of the tapped class, so a winery from a different
        // class must be absent.
        assertFalse("宝嘉龙酒庄" in More.texts(wineries))
        // a winery of the class opens with its details (in before the page's first frame), and its 纠错 opens the correction form
        More.tap(wineries, "拉菲酒庄")
        // The captured intent is started through answeredFirst, which stops frames until the
        // description shows. The details thus arrive before the page's first frame.
        val winery = Pages.answeredFirst<WineryDetailsActivity>(P2.nextIntent()!!, "拉菲酒庄简介。")
        Host.tap(winery.findViewById(R.id.tool_bar), "纠错")
        // The correction form's winery field must already hold the name of the winery it was
        // opened from.
        assertEquals("拉菲酒庄", More.next().findViewById<EditText>(R.id.et_winery).text.toString())

        Host.returnTo(kit)
        val se = More.tool(kit, "圣埃美隆列级庄")
        More.shows(se, "圣埃美隆一级A等(1)", "白马酒庄")
        assertEquals(false, "一级酒庄(2)" in More.texts(se))
    }
}
