/*
 * Drives the V-certification flow from the mine tab. Step one must keep its next button disabled
 * until the agreement box is ticked. Step two must show its form once the server's
 * application-status answer arrives.
 */
package jobs.p2.more

import android.view.View
import android.widget.CheckBox
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.settings.certification.PersonCertificationStep1Activity
import com.android.redwine.activitys.settings.certification.PersonCertificationStep2Activity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job65CertificationTest {
    @Test
    fun `the V certification goes on only once its terms are agreed, and shows the form to a user who has not applied`() {
        val step1 = More.open(More.mine(), R.id.ll_getv)
        assertEquals(PersonCertificationStep1Activity::class.java, step1.javaClass)
        More.shows(step1, "持有 WSET 证书", "持有 CMS 证书")
        val next = step1.findViewById<View>(R.id.btn_next)
        // Checked before the tap, so the enabling is shown to come from ticking the box and not
        // from the screen's own start.
        assertFalse(next.isEnabled)
        Host.tap(step1.findViewById<CheckBox>(R.id.agree_certification))
        assertTrue(next.isEnabled)
        assertTrue(jobs.p2.P2.onTop(step1, R.id.toolbar))
        Host.tap(next)
        val step2 = More.next()
        assertEquals(PersonCertificationStep2Activity::class.java, step2.javaClass)
        val form = step2.findViewById<View>(R.id.scroll)
        // A condition that never holds makes idleUntil run the looper for the full 2,000 ms,
        // giving the status request time to be answered before the form's visibility is read.
        Host.idleUntil(2_000) { false } // the application status is answered meanwhile
        assertEquals(View.VISIBLE, form.visibility)
        assertEquals("下一步", (step2.findViewById<View>(R.id.btn_next) as android.widget.TextView).text.toString())
    }
}
