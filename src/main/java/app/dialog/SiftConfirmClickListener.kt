/*
 * Commits the dialog's choices when Confirm is tapped. It checks the typed price range and copies
 * both price strings into siftModel. It then makes that model the confirmed draft, closes the
 * dialog and reports code 0 to the callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper

/**
 * “确认”按钮的 Click 响应
 */
class SiftConfirmClickListener(
        private val dialog: Dialog,
        private val sift: SiftDialog,
        private val callback: ResultCallback,
        withRegions: Boolean,
        context: Context,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (sift.siftModel == null) {
            return
        }

        // 校验价格区间
        val min = ViewHelper.getTrimmedText(sift.minPriceInput)
        val max = ViewHelper.getTrimmedText(sift.maxPriceInput)
        // The range is only compared when both fields hold text, so a one-sided range passes. For
        // example, "300" against "200" shows a toast and keeps the dialog open.
        if (min.length > 0 && max.length > 0) {
            if (Utils.parseLong(min) > Utils.parseLong(max)) {
                ToastUtil.getLazyInstance().showOn("最低价不能高于最高价")
                return
            }
        }
        sift.siftModel?.minPrice = min
        sift.siftModel?.maxPrice = max

        // 记录确认的筛选条件
        sift.draftModel = sift.siftModel

        // 关闭弹窗
        dialog.dismiss()
        // 通知筛选一次
        callback.onResult(0)
    }

}
