/*
 * Checks the 发布酒会 dialog on the reception list after signing in. A tap on that text raises the
 * dialog, which must be showing and free of the 文本 placeholder. Its contact text is read before
 * the copy button is tapped, so the clipboard can be compared with it. The close button must then
 * leave the dialog not showing.
 */
package jobs.p1.community

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ReceptionListActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 51: "发布酒会" shows how to publish a party; its copy button puts the contact on the clipboard; close dismisses. */
@RunWith(RobolectricTestRunner::class)
class Job51PublishPartyTest {
    @Test
    fun publishPartyDialog() {
        signIn()
        ReceptionListActivity.start(caller())
        val parties = Host.follow<ReceptionListActivity>()
        Host.tap(parties.window.decorView, "发布酒会")
        // Host.latestDialog is read only after the tap, so it picks up the dialog that the tap
        // raised.
        val dialog = Host.latestDialog()!!
        assertTrue(dialog.isShowing)
        assertTrue(Host.texts(dialog.window!!.decorView).toString(), "文本" !in Host.texts(dialog.window!!.decorView)) // it tells how, in words
        // The contact is captured before the copy tap, so the assertion below checks the clipboard
        // against the text the dialog shows.
        val contact = dialog.findViewById<TextView>(R.id.wy_dialog_release_reception_1).text.toString()
        Host.tap(dialog.findViewById<android.view.View>(R.id.wy_dialog_release_reception_6))
        val clip = parties.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(contact, clip.primaryClip!!.getItemAt(0).text.toString())
        Host.tap(dialog.findViewById<android.view.View>(R.id.wy_dialog_release_reception_8))
        assertFalse(dialog.isShowing)
    }
}
