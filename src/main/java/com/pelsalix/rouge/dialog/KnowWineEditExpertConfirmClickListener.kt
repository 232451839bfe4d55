/*
 * On confirm, and only when isCan allows it, collects every adapter row that has both danx and
 * score into KnowWineEditPostScoresM entries. It reports them as type 1 wrapped in KnowWineEditM,
 * then closes the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.adapter.KnowWineEditExpertDialogAdapter
import com.pelsalix.rouge.model.KnowWineEditM
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import com.pelsalix.rouge.utils.OnMyListener

import kotlin.jvm.internal.Ref

class KnowWineEditExpertConfirmClickListener(
    private val thisApply: Dialog,
    private val isCan: Ref.BooleanRef,
    private val myAdapter: KnowWineEditExpertDialogAdapter,
    private val list: List<KnowWineEditPostScoresM>?,
    private val onMyListener: OnMyListener,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (isCan.element) {
            val data = myAdapter.data
            // Empty or null adapter data returns without calling back and leaves the dialog open.
            if (data.isNullOrEmpty()) return
            val arrayList = ArrayList<KnowWineEditPostScoresM>()
            for (datum in data) {
                // Rows missing either field are dropped, so three rows with one incomplete send
                // two scores.
                if (!datum.danx.isNullOrEmpty() && !datum.score.isNullOrEmpty()) {
                    arrayList.add(KnowWineEditPostScoresM(datum.danx, datum.score))
                }
            }
            onMyListener.back(
                1,
                any = KnowWineEditM(
                    scores = arrayList
                )
            )
            thisApply.dismiss()
        }
    }
}
