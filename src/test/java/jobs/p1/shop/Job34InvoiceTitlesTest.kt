package jobs.p1.shop

import android.view.View
import app.binding.AddInvoiceBinding2
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AddInvoiceActivity
import com.pelsalix.rouge.activity.InvoiceManageActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 34: invoice titles: a personal title added through the form is saved on the server and listed. */
@RunWith(RobolectricTestRunner::class)
class Job34InvoiceTitlesTest {
    @Test
    fun addPersonalTitle() {
        Shop.signIn()
        InvoiceManageActivity.start(Shop.caller())
        val manage = Host.follow<InvoiceManageActivity>()
        assertTrue(Shop.waitFor(manage, "您还没有发票抬头哦！"))
        manage.findViewById<View>(R.id.wy_aim_5).findViewById<View>(R.id.wy_include_bb).performClick()
        val intent = Host.nextIntent()!!
        val form = Host.start<AddInvoiceActivity>(intent)
        val fields = form.binding as AddInvoiceBinding2
        fields.totalText.text = "王小明"
        fields.taxEdit.setText("wang@example.cn")
        fields.saveButton.performClick()
        assertTrue(Host.idleUntil { form.isFinishing })
        val saved = Shop.api("user/v3/receipt/list")["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, saved.size())
        assertEquals("王小明", saved[0].asJsonObject["invoice_name"].asString)
        assertEquals("wang@example.cn", saved[0].asJsonObject["email"].asString)

        Shop.returnResult(manage, intent, form)
        assertTrue(Host.idleUntil { Shop.rows(manage, R.id.wy_aim_3) == 1 && Shop.texts(manage).contains("王小明") })
    }
}
