package jobs.p1.community

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.KnowWineEditActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 65: correcting a wine shows its current data; saving with nothing changed sends nothing; the name opens its editor. */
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
        edit.findViewById<android.view.View>(R.id.wy_activity_know_wine_edit_3).performClick()
        assertTrue(Host.latestDialog() === dialogBefore)

        edit.findViewById<android.view.View>(R.id.wy_activity_know_wine_edit_9).findViewById<android.view.View>(R.id.wy_include_kwe_4).performClick()
        assertEquals("com.pelsalix.rouge.activity.EditStringActivity", Host.nextIntent()?.component?.className)
    }
}
