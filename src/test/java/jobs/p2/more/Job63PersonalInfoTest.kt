/*
 * Walks the profile reached from the mine page's head icon. It checks that the seeded user is
 * shown, then edits the nickname on its own screen, then changes sex and city. After each change
 * the user is read back from the stub server's getUserinfo. The edit screen must refuse an empty
 * nickname with a toast and stay open. When saving succeeds it must finish and hand the new name
 * back in its result. The pick helper checks that each list screen has its toolbar on top and
 * shows the row before tapping it.
 */
package jobs.p2.more

import android.app.Activity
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
    /**
     * Resetting after the test leaves the next test a freshly seeded server.
     */
    @After
    fun seed() = LegacyServer.reset()

    @Test
    fun `the profile shows the user, an empty nickname is refused, and a new name, sex and city are saved on the server`() {
        val main = More.mine()
        val info = More.open(main, R.id.iv_headicon)
        assertEquals(ShowPersonInfoActivity::class.java, info.javaClass)
        More.shows(info, "品酒师小王", "爱喝波尔多", "男", "上海", "1990-05-20")
        assertTrue(jobs.p2.P2.onTop(info, R.id.toolbar))
        Host.tap(info.window.decorView, "昵称")
        val edit = More.next()
        assertEquals(EditPersonInfoActivity::class.java, edit.javaClass)
        assertTrue(jobs.p2.P2.onTop(edit, R.id.toolbar))
        val name = edit.findViewById<EditText>(R.id.edit_nicheng_eidttext)
        name.setText("")
        Host.tap(edit.window.decorView, "保存")
        // The refusal is matched against the program's own string resource, and the screen must
        // not close.
        assertEquals(edit.getString(R.string.nicheng_cannot_null), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        name.setText("银川品酒客")
        Host.tap(edit.window.decorView, "保存")
        assertTrue(Host.idleUntil { edit.isFinishing })
        // Besides the server saving the name, the screen hands it back in its result under
        // newnichengName.
        assertEquals("银川品酒客", shadowOf(edit).resultIntent.getStringExtra("newnichengName"))
        val user = Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data")
        assertEquals("银川品酒客", user.getString("nickname"))

        Host.returnTo(info)
        Host.tap(info.findViewById(R.id.xingbierl))
        Mine.choose("女")
        // Choosing 女 must reach the server as sex "2". The test waits because the request finishes
        // after the tap.
        assertTrue(Host.idleUntil { Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data").getString("sex") == "2" })

        Host.tap(info.window.decorView, "城市")
        // The city is chosen over two list screens, province first and then city.
        pick(More.next(), "山东")
        pick(More.next(), "烟台")
        assertTrue(Host.idleUntil { Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data").getString("city") == "370600" })
        // After the city pick, the server holds the province code as well as the city code.
        assertEquals("370000", Mine.server("User", "getUserinfo", "uid" to "1").obj.getJSONObject("data").getString("province"))
        // the profile, opened again, shows the new name as the server keeps it
        Host.returnTo(main)
        // Reopening the profile checks that it shows the stored name, not the one it first loaded.
        More.shows(More.open(main, R.id.iv_headicon), "银川品酒客")
    }

    /** Taps the row of a list on [screen] that shows [text]. */
    private fun pick(screen: Activity, text: String) {
        // The toolbar check runs first, so a list screen drawn under its toolbar fails here before
        // any row is tapped.
        assertTrue(jobs.p2.P2.onTop(screen, R.id.toolbar))
        More.shows(screen, text)
        Host.tap(screen.window.decorView, text)
    }
}
