package jobs.p1.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MainActivity
import host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.V3Server
import java.io.File

/** Job 3: the main screen offers a newer version; 立即更新 downloads wy_update.apk and hands it to the installer. */
@RunWith(RobolectricTestRunner::class)
class Job03UpdateAppTest {
    /** The stand-in goes back to its seed: later tests that take it as it is don't meet this test's changes. */
    @After
    fun seed() = V3Server.reset()

    /** The shown update dialog, whatever popups came after it. */
    private fun updateDialog() = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.wy_dialog_update_version_6) != null }

    @Test
    fun downloadsAndInstallsTheNewVersion() {
        V3Server.ensureStarted()
        V3Server.reset()
        V3Server.publishVersion("932")
        val app = RuntimeEnvironment.getApplication()
        Host.start<MainActivity>(Intent(app, MainActivity::class.java))
        var dialog: android.app.Dialog? = null
        assertTrue(Host.idleUntil { updateDialog()?.also { dialog = it } != null })
        assertEquals("新版本", dialog!!.findViewById<TextView>(R.id.wy_dialog_update_version_1).text.toString())
        assertEquals("修复已知问题", dialog!!.findViewById<TextView>(R.id.wy_dialog_update_version_3).text.toString())
        assertFalse("no progress before the download", dialog!!.findViewById<View>(R.id.wy_dialog_update_version_7).isShown)
        // the dialog is wide enough for its buttons' words, each on one line
        for (id in listOf(R.id.wy_dialog_update_version_5, R.id.wy_dialog_update_version_6)) {
            assertEquals(dialog!!.findViewById<TextView>(id).text.toString(), 1, dialog!!.findViewById<TextView>(id).lineCount)
        }
        while (Host.nextIntent() != null) Unit
        Host.tap(dialog!!.findViewById(R.id.wy_dialog_update_version_6))
        var install: Intent? = null
        assertTrue(Host.idleUntil { Host.nextIntent()?.takeIf { it.action == Intent.ACTION_VIEW }?.also { install = it } != null })
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(22L, File(app.cacheDir, "wy_update.apk").length())
        assertEquals("立即安装", dialog!!.findViewById<TextView>(R.id.wy_dialog_update_version_6).text.toString())
    }

    @Test
    fun anOlderVersionOffersNothing() {
        V3Server.ensureStarted()
        V3Server.reset()
        Host.start<MainActivity>(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        Host.idleUntil(3_000) { false }
        assertNull(updateDialog())
    }
}
