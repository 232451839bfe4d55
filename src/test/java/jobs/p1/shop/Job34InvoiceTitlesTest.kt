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

/** Job 34: invoice titles: a company's normal title added through the form is saved on the server as typed and listed; the picker edits a title. */
@RunWith(RobolectricTestRunner::class)
class Job34InvoiceTitlesTest {
    @Test
    fun addCompanyTitle() {
        Shop.signIn()
        InvoiceManageActivity.start(Shop.caller())
        val manage = Host.follow<InvoiceManageActivity>()
        // the list's first answer is in (its loading panel gone): the reload after 保存 is ignored while it is out
        assertTrue(Host.idleUntil { !manage.findViewById<View>(R.id.wy_aim_6).isShown } && Shop.waitFor(manage, "您还没有发票抬头哦！"))
        Host.tap(manage.findViewById<View>(R.id.wy_aim_5).findViewById(R.id.wy_include_bb))
        val intent = Host.nextIntent()!!
        val form = Host.start<AddInvoiceActivity>(intent)
        val fields = form.binding as AddInvoiceBinding2
        assertTrue(Host.textContrast(fields.saveButton, 2) >= 4.5) // 保存 reads on the empty form's pale fill
        Host.tap(fields.headTypeUnitText) // a company's normal invoice: title, tax number, email
        for ((field, text) in listOf(fields.taxEdit to "王氏酒业有限公司", fields.quantityEdit to "91110105MA01ABCD2X", fields.remarkEdit to "wang@example.cn")) {
            field.setText(text)
            Host.idle(100) // the form redraws from its fields' values
        }
        assertEquals(listOf("王氏酒业有限公司", "91110105MA01ABCD2X", "wang@example.cn", ""),
            listOf(fields.taxEdit, fields.quantityEdit, fields.remarkEdit, fields.amountEdit).map { it.text.toString() })
        // the form's rows read their labels (no placeholder) and its 保存 bar is on the screen for a finger
        assertTrue(Shop.texts(form).toString(), Shop.texts(form).none { it in listOf("文本", "标题", "名称", "内容") })
        Host.tap(fields.saveButton)
        assertTrue(Host.idleUntil { form.isFinishing })
        val saved = Shop.api("user/v3/receipt/list")["data"].asJsonObject["list"].asJsonArray
        assertEquals(1, saved.size())
        val title = saved[0].asJsonObject
        assertEquals(listOf("王氏酒业有限公司", "91110105MA01ABCD2X", "wang@example.cn", "1", "2"),
            listOf("invoice_name", "taxpayer", "email", "invoice_type", "type_id").map { title[it].asString })

        Shop.returnResult(manage, intent, form)
        assertTrue(Host.idleUntil { Shop.rows(manage, R.id.wy_aim_3) == 1 && Shop.texts(manage).containsAll(listOf("王氏酒业有限公司", "普通发票抬头-单位")) })
        // 编辑: a finger checks the title by its box, and 删除 then asks to delete it
        Host.tap(manage.window.decorView, "编辑")
        val finger = 40 * manage.resources.displayMetrics.density
        val box = manage.findViewById<View>(R.id.wy_adapter_ima_0)
        assertTrue("${box.width}x${box.height}", minOf(box.width, box.height) >= finger)
        Host.tap(box)
        Host.tap(manage.window.decorView, "删除")
        assertTrue(Host.idleUntil { Host.latestDialog()?.takeIf { it.isShowing }?.let { "是否删除所选发票" in Host.texts(it.window!!.decorView) } == true })
        Shop.clickInDialog("取消")

        InvoiceManageActivity.startForResult(Shop.caller(), 1) // the picker the receipts page opens: a row's 选择 and 修改 fit a finger, 修改 edits it
        val picker = Host.follow<InvoiceManageActivity>()
        assertTrue(Host.idleUntil { Shop.rows(picker, R.id.wy_aim_3) == 1 })
        for (id in listOf(R.id.wy_adapter_ima_select, R.id.wy_adapter_ima_6))
            picker.findViewById<View>(id).let { assertTrue("$it ${it.width}x${it.height}", minOf(it.width, it.height) >= finger) }
        Host.tap(picker.window.decorView, "修改")
        val edit = Host.start<AddInvoiceActivity>(Host.nextIntent()!!)
        assertEquals("王氏酒业有限公司", (edit.binding as AddInvoiceBinding2).taxEdit.text.toString())
    }
}
