package jobs.p1.community

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.KnowWineCountryActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 64: a country's knowledge page shows its name, summary and figures. */
@RunWith(RobolectricTestRunner::class)
class Job64WineCountryTest {
    @Test
    fun countryPage() {
        signIn()
        KnowWineCountryActivity.start(caller(), "1", "法国", "France")
        val country = Host.follow<KnowWineCountryActivity>()
        val root = country.window.decorView
        assertTrue(Host.idleUntil { Host.texts(root).any { it.contains("世界葡萄酒的标杆") } })
        val texts = Host.texts(root)
        assertTrue(texts.toString(), texts.any { it.contains("75万公顷") })
    }
}
