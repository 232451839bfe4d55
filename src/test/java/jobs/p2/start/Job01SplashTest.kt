/*
 * Follows the splash screen across three launches in native graphics mode. The first launch shows
 * a consent dialog and holds any navigation until the person agrees, then opens the guide.
 * Meanwhile it downloads the server's start image into the download path. Once the guide has been
 * passed, a later launch hides its loading overlay and swaps in the downloaded image. After a
 * countdown it opens the main screen with the start page bean. Tapping the image instead opens the
 * linked article above the main screen.
 */
package jobs.p2.start

import jobs.p2.P2

import android.view.View
import android.widget.ImageView
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoadingActivity
import com.android.redwine.activitys.LoadingV20Activity
import com.android.redwine.activitys.NewArticleDetailsActivity
import com.android.redwine.beans.StartPageBean
import com.android.redwine.constans.C
import com.android.redwine.utils.G
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.legacy.LegacyServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Job01SplashTest {
    @Test
    fun `a new install asks for consent, later starts show the server's start image and count down to the main screen`() {
        LegacyServer.ensureStarted()
        val first = Host.launch(LoadingActivity::class.java)
        val consent = Host.latestDialog()!!
        assertTrue(Host.texts(consent.window!!.decorView).contains("服务协议与隐私政策"))
        // Three seconds with the dialog open must queue no intent.
        Host.idle(3000)
        assertEquals("no countdown while the dialog asks", null, P2.nextIntent())
        Host.tap(consent.window!!.decorView, "同意")
        assertEquals(LoadingV20Activity::class.java.name, P2.nextIntent()!!.component!!.className)
        // Agreeing must both start the guide and finish the first splash.
        assertTrue(first.isFinishing)
        // the first start fetched the start image in the background; the guide is gone through once
        val image = File(C.getDownloadPath() + G.urlToFileName(LegacyServer.API_BASE + "img/start_page.png"))
        // The saved file's name is derived from the image URL by urlToFileName, and the test waits
        // until that file has content.
        assertTrue(Host.idleUntil { image.length() > 0 })
        // Tapping the guide's button marks it as seen, so later launches go to the start image
        // instead.
        Host.tap(Host.start<LoadingV20Activity>(android.content.Intent(first, LoadingV20Activity::class.java))
            .findViewById(R.id.btn_explorer))
        // Draining the queued intents leaves only those started by the next launch for nextIntent.
        while (Host.nextIntent() != null) Unit

        val again = Host.launch(LoadingActivity::class.java)
        // The initial drawable is kept so its replacement can be detected by identity.
        val placeholder = again.findViewById<ImageView>(R.id.iv1).drawable
        assertTrue(Host.idleUntil { again.findViewById<View>(R.id.re_loading_1).visibility == View.GONE })
        assertTrue(Host.idleUntil { again.findViewById<ImageView>(R.id.iv1).drawable.let { it != null && it !== placeholder } })
        // Three seconds of idling lets the countdown run out.
        Host.idle(3000)
        val main = P2.nextIntent()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("春季品鉴会", (main.getSerializableExtra("startPageBean") as StartPageBean).title)

        val tapped = Host.launch(LoadingActivity::class.java)
        // Its result is not asserted, since the tap below would fail anyway if the overlay were
        // still up.
        Host.idleUntil { tapped.findViewById<View>(R.id.re_loading_1).visibility == View.GONE }
        Host.tap(tapped.findViewById(R.id.iv1))
        val article = P2.nextIntent()!!
        assertEquals(NewArticleDetailsActivity::class.java.name, article.component!!.className)
        assertEquals("1", article.getStringExtra("id"))
        // The article intent comes first, then the main screen.
        assertEquals("the article opens above the main screen", MainActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
