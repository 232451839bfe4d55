package jobs.p1.community

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.KnowWineEditActivity
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.view.TemperatureView
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server

/** Job 65: correcting a wine shows its current data; saving with nothing changed sends nothing; the name opens its editor; the country is picked from the country search; a saved correction keeps the fields left untouched. */
@RunWith(RobolectricTestRunner::class)
class Job65WineCorrectionTest {
    @Test
    fun correctionForm() {
        signIn()
        KnowWineEditActivity.start(caller(), null, "50001")
        val edit = Host.follow<KnowWineEditActivity>()
        val name = edit.findViewById<TextView>(R.id.wy_activity_know_wine_edit_38)
        assertTrue(Host.idleUntil { name.text.toString() == "拉图嘉利红葡萄酒" })

        val dialogBefore = Host.latestDialog()
        Host.tap(edit.findViewById(R.id.wy_activity_know_wine_edit_3))
        assertTrue(Host.latestDialog() === dialogBefore)

        Host.tap(edit.findViewById<View>(R.id.wy_activity_know_wine_edit_9).findViewById(R.id.wy_include_kwe_4))
        assertEquals("com.pelsalix.rouge.activity.EditStringActivity", Host.nextIntent()?.component?.className)

        // the country is picked from the country search's list by a finger
        val country = edit.findViewById<View>(R.id.wy_activity_know_wine_edit_10).findViewById<TextView>(R.id.wy_include_kwe_4)
        Host.tap(country)
        Host.nextIntent()
        val pick = shadowOf(edit).nextStartedActivityForResult
        val search = Host.start<SearchActivity>(pick.intent)
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("意大利")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        assertTrue(Host.idleUntil { "意大利,Italy" in Host.texts(search.window.decorView) })
        Host.tap(search.window.decorView, "意大利,Italy")
        assertTrue(search.isFinishing)
        shadowOf(edit).receiveResult(pick.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertEquals("意大利Italy", country.text.toString())

        // 香气配比 and 食物搭配: each list, opened by a finger, ticks one by a finger and 确定 puts it on the form
        for ((row, word) in listOf(R.id.wy_activity_know_wine_edit_17 to "黑醋栗", R.id.wy_activity_know_wine_edit_20 to "牛排")) {
            val field = edit.findViewById<View>(row).findViewById<TextView>(R.id.wy_include_kwe_4)
            Host.tap(field)
            assertTrue(Host.idleUntil { Host.dialog(word) != null })
            val choose = Host.dialog(word)!!
            assertTrue(Host.texts(choose.window!!.decorView).none { it == "内容" || it == "选择" })
            Host.tap(choose.window!!.decorView, word)
            Host.tap(choose.window!!.decorView, "确定")
            assertTrue(!choose.isShowing && field.text.toString().trim() == word)
        }

        // saved and confirmed: the correction reaches the server with the wine's own grape for the untouched variety
        Host.tap(edit.findViewById(R.id.wy_activity_know_wine_edit_3))
        Host.tap(Host.latestDialog()!!.window!!.decorView, "确定")
        assertTrue(Host.idleUntil { edit.isFinishing })
        assertEquals("1", JsonParser.parseString(V3Server.rows("wine_edits")).asJsonArray.single().asJsonObject.get("gid")?.asString)
    }

    @Test
    fun temperatureRange() {
        signIn()
        KnowWineEditActivity.start(caller(), null, "50001")
        val edit = Host.follow<KnowWineEditActivity>()
        Host.tap(edit.findViewById<View>(R.id.wy_activity_know_wine_edit_21).findViewById(R.id.wy_include_kwe_4))
        val range = Host.latestDialog()!!.findViewById<TemperatureView>(R.id.wy_dialog_kwett_8)
        val shown = Host.latestDialog()!!.findViewById<TextView>(R.id.wy_dialog_kwett_5)
        // a finger slides the upper thumb from the right end to the middle, the page is laid out again, and the thumb,
        // where it shows, slides on to a quarter: the range follows it down. The track runs 16dp in from each side:
        // its middle is the middle value 10, and a quarter of the view's width falls short of a quarter of the track
        // (about 4.5 of 20), so it reads 4
        val left = 16f * range.resources.displayMetrics.density
        val right = range.width - left
        for ((from, to, expected) in listOf(Triple(right, (left + right) / 2, "0℃ ~ 10℃"), Triple((left + right) / 2, range.width / 4f, "0℃ ~ 4℃"))) {
            for ((i, x) in listOf(from, (from + to) / 2, to, to).withIndex()) {
                val event = MotionEvent.obtain(0, 0, if (i == 0) 0 else if (i == 3) 1 else 2, x, range.height / 2f, 0)
                range.dispatchTouchEvent(event)
                event.recycle()
            }
            range.requestLayout()
            Host.idle(100)
            assertEquals(expected, shown.text.toString())
        }
    }
}
