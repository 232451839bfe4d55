/*
 * Grants CAMERA through Robolectric's application shadow so that exactly one permission reads as
 * granted. It then starts the privacy page through its static start method and reads its texts in
 * view order. The three permission names must appear in that order, with camera shown as granted.
 * Tapping the camera row must start the details page with type 3, and that page shows its title
 * bar first.
 */
package jobs.p1.account

import android.Manifest
import android.view.ViewGroup
import com.pelsalix.rouge.activity.PrivacySettingsActivity
import com.pelsalix.rouge.activity.PrivacySettingsDetailsActivity
import com.pelsalix.rouge.activity.R
import host.Host
import jobs.p1.community.caller
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 79: 隐私设置 (opened by its own launcher: nothing in the program links to it) lists the permissions, their state and pages. */
@RunWith(RobolectricTestRunner::class)
class Job79PrivacySettingsTest {
    @Test
    fun listsPermissionsAndOpensTheirPages() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // caller() supplies the context the start method needs, and Host.follow launches the
        // intent it produced.
        PrivacySettingsActivity.start(caller())
        val page: PrivacySettingsActivity = Host.follow()
        val texts = Host.texts(page.window.decorView)
        // The filter keeps the three names in on-screen order, so the assertion checks their order
        // as well as their presence.
        assertEquals(listOf("相册", "广告标识符", "相机"), texts.filter { it in listOf("相册", "广告标识符", "相机") })
        // In the flat text list, a row's state word sits two entries after its name.
        assertEquals("已开启", texts[texts.indexOf("相机") + 2])
        assertTrue(texts.contains("去设置"))
        Account.clickRow(page.window.decorView, "相机")
        val next = Host.nextIntent()!!
        assertEquals(PrivacySettingsDetailsActivity::class.java.name, next.component!!.className)
        // The default of 0 makes a missing extra fail, rather than pass by chance.
        assertEquals(3, next.getIntExtra("type", 0))
        val details = Host.start<PrivacySettingsDetailsActivity>(next).window.decorView
        // The first child of layout_1's parent must be the title bar.
        assertEquals(R.id.wy_as_0, ((details.findViewById<ViewGroup>(R.id.layout_1).parent as ViewGroup).getChildAt(0)).id) // the title bar on top
        assertTrue(Host.texts(details).toString(), "去设置" in Host.texts(details))
    }
}
