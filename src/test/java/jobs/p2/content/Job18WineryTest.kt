package jobs.p2.content

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.Winery2LevelDeatilsActivity
import com.android.redwine.activitys.WineDetailsActivity
import com.android.redwine.activitys.WineryDetailsActivity
import com.android.redwine.activitys.twoldetails.WineWineryGrapeDetailsActivity
import com.android.redwine.activitys.twoldetails.WineryGrapeDetailsActivity
import host.Host
import jobs.p2.P2
import jobs.p2.content.Pages.open
import jobs.p2.content.Pages.shows
import jobs.p2.content.Pages.tapRow
import jobs.p2.more.More
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job18WineryTest {
    @Test
    fun `a 1855 winery shows its facts, wines, articles and class, and the class lists its wineries`() {
        val list = More.tool(More.toolkit(), "1855列级庄")
        More.tap(list, "拉菲酒庄")
        val winery = open<WineryDetailsActivity>(P2.nextIntent()!!)
        assertTrue(Host.texts(winery.window.decorView).toString(), shows(winery, "拉菲酒庄简介。"))
        for (text in listOf("拉菲古堡干红", "RP 98分", "我的品酒入门路", "一级酒庄 Premier Grand Cru Classé", "赤霞珠、梅洛")) {
            assertTrue("$text in ${Host.texts(winery.window.decorView)}", shows(winery, text))
        }

        assertFalse(Host.texts(winery.window.decorView).any { it in setOf("文本", "内容", "右", "名称") }) // each fact under its word
        // its wines by kind (a finger reaches each entry: the page scrolls)
        Host.tap(winery.findViewById(R.id.id_0x7f09060a))
        val wines = Host.start<WineryGrapeDetailsActivity>(Host.nextIntent()!!)
        assertFalse("拉菲古堡干红" in Host.texts(wines.window.decorView))
        // the toolbar stands first, each kind's tab reads its name and count, and a finger reaches the red one
        assertTrue(jobs.p2.P2.onTop(wines, R.id.tool_bar) && Host.texts(wines.window.decorView).any { it.startsWith("红葡萄") })
        Host.tap(wines.findViewById(R.id.ll_red))
        assertTrue(Host.texts(wines.window.decorView).toString(), shows(wines, "拉菲古堡干红"))

        // its wines by type, opened as WineWineryGrapeClickListener opens it (no page of this build makes that listener): the
        // toolbar heads it, a wine's row opens the wine, each type's tab reads its name and a finger reaches it
        val types = open<WineWineryGrapeDetailsActivity>(Intent(winery, WineWineryGrapeDetailsActivity::class.java).putExtra("chaid", "1"))
        assertTrue(shows(types, "95'") && P2.onTop(types, R.id.tool_bar)) // the toolbar stays first once the wines come
        assertTrue(Host.texts(types.window.decorView).toString(), Host.texts(types.window.decorView).none { it in setOf("文本", "评分", "名称", "年份") })
        Host.tap(Host.find(types.findViewById(R.id.ll_pt)) { it.hasOnClickListeners() }!!)
        assertEquals(WineDetailsActivity::class.java.name, P2.nextIntent()!!.component!!.className)
        val white = Host.find(types.findViewById(R.id.typeScroll)) { it is TextView && it.text == "白葡萄酒" } as TextView
        Host.tap(white)
        assertEquals(types.resources.getColor(R.color.red), white.currentTextColor) // chosen

        // back on the winery: its class, and another winery of the class
        Host.returnTo(winery)
        Host.tap(Host.find(winery.findViewById(R.id.ll_xgcq)) { it.hasOnClickListeners() }!!)
        val level = open<Winery2LevelDeatilsActivity>(Host.nextIntent()!!)
        tapRow(level, R.id.ll_winery, "一级酒庄")
        val cls = Host.find(level.findViewById(R.id.ll_winery)) { it is TextView && it.text == "一级酒庄" } as TextView
        // the class's white name is readable on its button
        assertTrue(ColorUtils.calculateContrast(cls.currentTextColor, (cls.background.current as GradientDrawable).color!!.defaultColor) > 3)
        tapRow(level, R.id.ll_winery, "玛歌酒庄  Chateau Margaux")
        val other = open<WineryDetailsActivity>(Host.nextIntent()!!)
        assertEquals("2", other.intent.getStringExtra("cid"))
        assertTrue(shows(other, "玛歌酒庄简介。"))
    }
}
