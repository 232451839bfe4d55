/*
 * Handles taps on the expert fields of a score list row. It opens a wheel picker of the expert
 * options, and when the picker returns code 1 it writes the chosen text into the row bean and
 * refreshes that row. The shared selected flag then latches to true once any row in the data
 * adapter has both a score and an expert. The label's background is switched between two drawables
 * to reflect that flag.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import app.adapter.KnowWineScoreAdapter
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

class ExpertScoreItemListener(
    private val scoreAdapter: KnowWineScoreAdapter,
    private val selected: Ref.BooleanRef,
    private val dataAdapter: KnowWineScoreAdapter,
    private val labelView: TextView,
    private val options: MutableList<String>,
    private val callback: ResultCallback,
    private val context: Context,
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        // The unchecked cast assumes every row is a KnowWineEditPostScoresM, so a row of another
        // type would throw here.
        val bean = adapter.getItem(pos) as KnowWineEditPostScoresM
        if (view.id == R.id.wy_adapter_dialog_kwe_expert_1 || view.id == R.id.wy_adapter_dialog_kwe_expert_2) {
            val listener = object : ResultCallback {
                override fun onResult(code: Int, text: String?, data: Any?) {
                    if (code == 1) {
                        bean.danx = text
                        scoreAdapter.notifyItemChanged(pos)
                        // Once the flag is true it is never reset here, so later edits skip the
                        // scan and leave the label styled as selected.
                        if (!selected.element) {
                            val list = dataAdapter.data
                            if (!options.isNullOrEmpty()) {
                                for (item in list) {
                                    if (!item.score.isNullOrEmpty() && !item.danx.isNullOrEmpty()) {
                                        selected.element = true
                                        break
                                    }
                                }
                            }
                            if (selected.element) {
                                labelView.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                            } else {
                                labelView.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
                            }
                        }
                    }
                }
            }
            DialogFactory.showWheelPickerDialog(null, context, "专家", options, listener)
        }
    }
}
