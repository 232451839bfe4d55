/*
 * Confirms the wheel selection held in selectBean. It reports the selection as type 1 and
 * dismisses the dialog, or shows a toast and keeps the dialog open when there is no selection.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.model.KnowWineEditVisionM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil

import kotlin.jvm.internal.Ref

class KnowWineEditColorConfirmClickListener(
    private val thisApply: Dialog,
    private val selectBean: Ref.ObjectRef<KnowWineEditVisionBean?>,
    private val visionList: List<KnowWineEditVisionM>,
    private val checkData1: List<KnowWineEditVisionM>,
    private val context: Context,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // A null selection shows the "selectable option does not exist" toast and returns without
        // calling back.
        if (selectBean.element == null) {
            ToastUtil.getInstance().showToast("可选择的选项不存在")
            return
        }
        onMyListener.back(1, any = selectBean.element)
        thisApply.dismiss()
    }
}
