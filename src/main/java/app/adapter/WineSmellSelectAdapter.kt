/*
 * Binds wine smell rows that can switch into a selection mode. The adapter-wide selectMode flag
 * shows a checkbox and shifts the content, while each item's isSelect picks the checked or
 * unchecked drawable. Image, texts and counts are bound as in the plain list rows.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import app.util.ImageUtils
import app.util.FormatUtils
import app.util.Utils
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 酒香 - 选择
 */
class WineSmellSelectAdapter : BaseQuickAdapter<AllSearchWinesmellBean?, BaseViewHolder>(R.layout.wy_adapter_wcf),
    LoadMoreModule {

    /**
     * This flag is read on every bind, so rows must be rebound before the checkbox and margins
     * reflect a change.
     */
    var selectMode = false

    override fun convert(holder: BaseViewHolder, item: AllSearchWinesmellBean?) {
        item ?: return
        val m12: Int = Utils.dpToPx(12f)
        val m48: Int = Utils.dpToPx(48f)
        // New MATCH_PARENT params are built on each bind, so both modes start from the same base
        // before their margins are set.
        val layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 选择模式下显示勾选框，内容右移
        if (selectMode) {
            holder.getView<View>(R.id.wy_adapter_wcf_0).visibility = View.VISIBLE
            // Select mode uses a 48dp start margin and a -12dp end margin, against 12dp on each
            // side otherwise, so the start edge moves 36dp right to make room for the checkbox.
            layoutParams.marginStart = m48
            layoutParams.marginEnd = -m12
        } else {
            holder.getView<View>(R.id.wy_adapter_wcf_0).visibility = View.GONE
            layoutParams.marginStart = m12
            layoutParams.marginEnd = m12
        }
        holder.getView<View>(R.id.wy_adapter_wcf_1).layoutParams = layoutParams
        // The checkbox drawable is set even while the box is hidden, so it is already correct when
        // selectMode turns on.
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_wcf_0, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_wcf_0, R.drawable.wy_unchecked)
        }
        ImageUtils.loadImage(
            context,
            holder.getView(R.id.wy_adapter_wcf_2),
            item.img,
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_wcf_3, item.title)
        holder.setText(R.id.wy_adapter_wcf_4, item.abst)
        holder.setText(R.id.wy_adapter_wcf_6, FormatUtils.formatCount(item.viewnums, 1))
        holder.setText(R.id.wy_adapter_wcf_9, FormatUtils.formatNumber(item.commentnums))
    }
}
