package jobs.p2.more

import android.widget.EditText
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.settings.persioninfo.EditPersonInfoActivity
import com.android.redwine.activitys.settings.persioninfo.ShowPersonInfoActivity
import host.Host
import jobs.p2.content.Mine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job63PersonalInfoTest {
    @After
    fun seed() = LegacyServer.reset()

    @Test
    fun `the profile shows the user, an empty nickname is refused, and a new one is saved on the server`() {
        val info = More.open(More.mine(), R.id.iv_headicon)
        assertEquals(ShowPersonInfoActivity::class.java, info.javaClass)
        More.shows(info, "品酒师小王", "爱喝波尔多")
        val edit = More.open(info, R.id.nichengrl)
        assertEquals(EditPersonInfoActivity::class.java, edit.javaClass)
        val name = edit.findViewById<EditText>(R.id.edit_nicheng_eidttext)
        name.setText("")
        Host.click(edit.window.decorView, "保存")
        assertEquals(edit.getString(R.string.nicheng_cannot_null), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        name.setText("Wang2024")
        Host.click(edit.window.decorView, "保存")
        assertTrue(Host.idleUntil { edit.isFinishing })
        assertEquals("Wang2024", shadowOf(edit).resultIntent.getStringExtra("newnichengName"))
        val user = Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data")
        assertEquals("Wang2024", user.getString("nickname"))
    }
}
