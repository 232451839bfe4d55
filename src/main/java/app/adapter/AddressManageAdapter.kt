/*
 * Binds one address row for a list with a normal mode and an edit mode. convert combines the
 * adapter-wide editMode flag with each bean's isChecked, is_default, label and isLongClick values
 * to decide which views show, then fills in the recipient, phone and address texts. Each branch
 * sets visibility both ways because rows are recycled and would otherwise keep the previous
 * address's state.
 */
package app.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import app.util.Utils

/**
 * 地址管理 Adapter
 */
class AddressManageAdapter : BaseQuickAdapter<AddressManageBean?, BaseViewHolder>(R.layout.wy_adapter_ama) {

    /**
     * Read on every bind, but assigning it does not redraw rows that are already bound, so a
     * notify call on the adapter must follow any change.
     */
    var editMode = false // 是否是编辑模式

    override fun convert(holder: BaseViewHolder, bean: AddressManageBean?) {
        // --------------------------------------------空值校验--------------------------------------------

        if (bean == null) {
            return
        }

        // --------------------------------------------变量初始化--------------------------------------------

        val position = holder.layoutPosition

        // --------------------------------------------可视化--------------------------------------------

        // 第1条数据时隐藏 wy_adapter_ama_2
        if (position == 0) {
            // layoutPosition is the row's place in the laid-out list, so only the topmost row
            // hides wy_adapter_ama_2 and every other row shows it.
            holder.setGone(R.id.wy_adapter_ama_2, true)
        } else {
            holder.setGone(R.id.wy_adapter_ama_2, false)
        }

        val g0Dp = Utils.dpToPx(32F)
        // A new params object on each bind stops margins from an earlier bind of a recycled row
        // carrying over into this one.
        val clayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        // 判断是否是编辑模式
        if (editMode) {
            // 处于编辑模式
            val checkButtonView = holder.getView<View>(R.id.wy_adapter_ama_0)
            // 显示选择按钮
            checkButtonView.visibility = View.VISIBLE
            // 判断是否选中
            if (bean.isChecked) {
                checkButtonView.setBackgroundResource(R.drawable.wy_checked)
            } else {
                checkButtonView.setBackgroundResource(R.drawable.wy_unchecked)
            }

            // 设置可选按钮的宽度出来的空间
            clayoutParams.marginStart = g0Dp
            // A start margin and a negative end margin of the same size shift wy_adapter_ama_1
            // right by the value returned for 32dp rather than narrowing it, which leaves room for
            // the check button; outside edit mode both margins are reset to 0.
            clayoutParams.marginEnd = -g0Dp
        } else {
            // 不处于编辑模式
            holder.getView<View>(R.id.wy_adapter_ama_0).visibility = View.GONE
            clayoutParams.marginStart = 0
            clayoutParams.marginEnd = 0
        }

        holder.getView<View>(R.id.wy_adapter_ama_1).layoutParams = clayoutParams

        // 展示默认标识
        if (bean.is_default == "1") {
            // is_default is compared with the string "1"; any other value hides both default
            // markers.
            holder.getView<View>(R.id.wy_adapter_ama_6).visibility = View.VISIBLE
            holder.getView<View>(R.id.wy_adapter_ama_3).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.wy_adapter_ama_3).visibility = View.GONE
            holder.getView<View>(R.id.wy_adapter_ama_6).visibility = View.GONE
        }

        val label = bean.label
        if (label.isNullOrEmpty()) {
            holder.getView<View>(R.id.wy_adapter_ama_9).visibility = View.GONE
            holder.getView<View>(R.id.wy_adapter_ama_4).visibility = View.GONE
        } else {
            holder.setText(R.id.wy_adapter_ama_4, bean.label)
            holder.getView<View>(R.id.wy_adapter_ama_9).visibility = View.VISIBLE
            holder.getView<View>(R.id.wy_adapter_ama_4).visibility = View.VISIBLE
        }

        // 收件人
        holder.setText(R.id.wy_adapter_ama_5, bean.consignee)

        // 联系方式 - 手机号码
        holder.setText(R.id.wy_adapter_ama_7, bean.consignee_phone)

        // 详细地址
        holder.setText(R.id.wy_adapter_ama_10, "${bean.province_name} ${bean.city_name} ${bean.town_name} ${bean.address}")

        // 展示编辑和删除
        if (bean.isLongClick) {
            // wy_adapter_ama_14 shows only when the row is long-clicked and edit mode is off; edit
            // mode hides it even on a long-clicked row.
            if (editMode) {
                holder.getView<View>(R.id.wy_adapter_ama_14).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.wy_adapter_ama_14).visibility = View.VISIBLE
            }
        } else {
            holder.getView<View>(R.id.wy_adapter_ama_14).visibility = View.GONE
        }
    }
}
