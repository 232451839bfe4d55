/*
 * Handles taps on a row's two expert fields in the expert-scoring dialog list. A tap opens a
 * common picker over the option strings. A type-1 pick writes the chosen string into that row's
 * danx and redraws the row. While the shared isCan flag is still false, the listener then rescans
 * all rows and switches the confirm view between its two ripple backgrounds.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.KnowWineEditExpertDialogAdapter
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class KnowWineEditExpertItemClickListener(
    private val expertAdapter: KnowWineEditExpertDialogAdapter,
     private val isCan:Ref.BooleanRef,
     private val myAdapter: KnowWineEditExpertDialogAdapter,
     private val sureView: TextView,
     private val list: MutableList<String>?,
     private val onMyListener: OnMyListener?,
    private val context: Context?
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The clicked row's model is captured here and changed later inside the picker callback,
        // so position must still refer to the same row when the pick arrives.
        val m = adapter.getItem(position) as KnowWineEditPostScoresM
        when (view.id) {
            R.id.wy_adapter_dialog_kwe_expert_1, R.id.wy_adapter_dialog_kwe_expert_2 -> {
                DialogUtil.showCommon5(null, context, "专家", list as List<String>?, object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        if (type == 1) {
                            m.danx = msg
                            expertAdapter.notifyItemChanged(position)
                            // The confirm button becomes active once any row has both a score and a selection
                            if (!isCan.element) {
                                // isCan only goes from false to true in this listener; once it is
                                // set, later picks skip this scan and leave the background
                                // unchanged.
                                val mList1: MutableList<KnowWineEditPostScoresM> = myAdapter.getData()
                                if (list!= null && list.size > 0) {
                                    for (mm in mList1) {
                                        // A row counts only when both score and danx are
                                        // non-empty; for example, a row with score "8" and no danx
                                        // is skipped.
                                        if (mm.score.isNullOrEmpty() || mm.danx.isNullOrEmpty()) {
                                            continue
                                        }
                                        isCan.element = true
                                        break
                                    }
                                }
                                if (isCan.element) {
                                    sureView.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                                } else {
                                    sureView.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
                                }
                            }
                        }
                    }
                })
            }
        }
    }
}
