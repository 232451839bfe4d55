/*
 * Drives the mine tab's follows and fans pages, the messages page's new fans list and settings'
 * invite page under Robolectric, checking the rows shown and the intent each finger tap starts.
 * These tests call no LegacyServer.reset and begin from Mine.open. The follows test reads the
 * server's follow list through follows() before and after tapping a row's button, and judges the
 * button by the colours shows draws from it. The button must therefore be laid out with a nonzero
 * size, since a bitmap of zero width or height cannot be created.
 */
package jobs.p2.content

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ListView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.AddressBookActivity
import com.android.redwine.activitys.FansOrAttesListActivity
import com.android.redwine.activitys.InvoteFriendActivity
import com.android.redwine.activitys.message.ChatsActivity
import com.android.redwine.activitys.mine.MailActivity
import com.android.redwine.activitys.settings.WineSettingsActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 33: the mine tab's follows and fans lists; a row's button unfollows the user on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job33FollowsFansTest {
    /**
     * Fetches user 1's follow list as seen by user 1 and returns its data array as JSON text, so
     * callers test membership by substrings such as "uid":"2".
     */
    private fun follows() = Mine.server("User", "getAttentionList", "uid" to "1", "show_uid" to "1").obj.getJSONArray("data").toString()

    /** Whether [v] draws [ground] at its top middle and [ink] along its middle line: the word on the button. */
    private fun shows(v: View, ground: Int, ink: Int): Boolean {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        // Compares red, green and blue by shifting 16, 8 and 0 bits and ignores alpha; each
        // channel must differ by under 40. For example, pixel 0xFFD0D0D0 matches 0xCCCCCC with
        // differences of 4, 4 and 4.
        fun near(p: Int, c: Int) = listOf(16, 8, 0).all { Math.abs((p shr it and 255) - (c shr it and 255)) < 40 }
        // Samples the ground at the centre column a tenth of the way down, above the word. The ink
        // needs just one matching pixel anywhere along the middle row.
        return near(bitmap.getPixel(v.width / 2, v.height / 10), ground) && (0 until v.width).any { near(bitmap.getPixel(it, v.height / 2), ink) }
    }

    @Test
    fun `my follows and my fans are listed, and a follow is undone from its row`() {
        val main = Mine.open()
        val fansPage = Mine.tap<FansOrAttesListActivity>(main, R.id.ll_fans)
        assertTrue(P2.onTop(fansPage, R.id.toolbar)) // the toolbar above the list
        val fans = fansPage.findViewById<ListView>(R.id.lv)
        val fanRows = Mine.rows(fans, 2)
        assertEquals(2, fanRows.size)
        assertTrue(fanRows.toString(), fanRows.any { it.contains("葡萄园张三") } && fanRows.any { it.contains("小酌一杯") })

        val page = Mine.tap<FansOrAttesListActivity>(main, R.id.ll_gz)
        val list = page.findViewById<ListView>(R.id.lv)
        val rows = Mine.rows(list, 2)
        assertEquals(2, rows.size)
        // li indexes the returned rows and is then used as a child index of list, so the rows and
        // the children must line up from the first row.
        val li = rows.indexOfFirst { it.contains("酒庄老李") }
        assertTrue(rows.toString(), li >= 0 && rows.any { it.contains("葡萄园张三") })
        assertTrue(follows().contains("\"uid\":\"2\""))
        assertTrue(rows.toString(), rows.none { "文本" in it }) // the rows show no placeholder
        // This is a lambda, so each check reads whatever view child li holds at that moment,
        // including after the tap.
        val button = { list.getChildAt(li).findViewById<View>(R.id.tv_guanzhu) }
        assertTrue(shows(button(), 0xCCCCCC, 0x333333)) // 已关注: a dark word on grey
        Host.tap(button())
        // Waits until the server's list drops uid 2; only then are the button's colours checked,
        // and uid 3 must still be followed.
        assertTrue(Host.idleUntil { !follows().contains("\"uid\":\"2\"") })
        assertTrue(Host.idleUntil { shows(button(), 0xB4282D, 0xFFFFFF) }) // 关注: a white word on red
        Host.screenshot(page, java.io.File("target/job33-follows.png"))
        assertFalse(follows().contains("\"uid\":\"2\""))
        assertTrue(follows().contains("\"uid\":\"3\""))
    }

    @Test
    fun `the messages page's new fans list offers a chat with each fan, which a finger opens`() {
        val mail = Mine.tap<MailActivity>(Mine.open(), R.id.tv_zca)
        Host.tap(mail.findViewById<View>(R.id.ll_fans))
        val list = P2.next<FansOrAttesListActivity>().findViewById<ListView>(R.id.lv)
        // If no row names the fan, indexOfFirst gives -1; getChildAt then returns null, and the
        // next line fails.
        val li = Mine.rows(list, 2).indexOfFirst { it.contains("葡萄园张三") }
        val chat = list.getChildAt(li).findViewById<View>(R.id.tv_chat)
        assertTrue(chat.isShown)
        Host.tap(chat)
        val intent = P2.nextIntent()!!
        assertEquals(ChatsActivity::class.java.name, intent.component!!.className)
        assertEquals("葡萄园张三", intent.getStringExtra("nichname"))
    }

    @Test
    fun `settings' invite page shows each way to share under its toolbar, and the address book opens by finger`() {
        val main = Mine.open()
        val settings = Mine.tap<WineSettingsActivity>(main, R.id.iv_setting)
        Host.tap(settings.findViewById(R.id.btn_invote))
        val invite = P2.next<InvoteFriendActivity>()
        assertTrue(P2.onTop(invite, R.id.toolbar))
        val texts = Host.texts(invite.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("微信", "朋友圈", "QQ", "QQ空间", "微博", "通讯录")))
        val book = invite.findViewById<View>(R.id.iv_share_addressbook)
        // The tap target must be at least 48 density-independent pixels tall, so at density 2.0 it
        // needs 96 pixels.
        assertTrue(book.height >= 48 * invite.resources.displayMetrics.density)
        Host.tap(book)
        assertEquals(AddressBookActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
