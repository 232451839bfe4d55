/*
 * Renders one activity record per row in a load-more list, where the type given to the constructor
 * picks the status scheme for every row. Each bind first writes shared defaults: the backgrounds,
 * title, time, price with package suffix, and a hidden footer and action button. The type branch
 * then overrides these defaults. Type 1 shows review or pending-use status with a verification
 * button. Type 2 shows an open group buy with a share button, a remaining-people line and an end
 * time. Type 3 greys the row and takes its status text from item.status.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MyReceptionFragmentBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class MyReceptionActivityAdapter(val type: Int) : BaseQuickAdapter<MyReceptionFragmentBean,
        BaseViewHolder>(R.layout.wy_adapter_mra), LoadMoreModule {

    /**
     * A null item returns early, so the holder keeps whatever an earlier bind wrote.
     */
    override fun convert(holder: BaseViewHolder, item: MyReceptionFragmentBean?) {
        if (item == null) {
            return
        }

        // This default is written before the branches so that only type 2 has to replace it.
        holder.setBackgroundResource(R.id.wy_adapter_mra_13, R.drawable.wy_shape_bg_ffffff_sr_cr_c)
        // Only item.type "3" shows the group tag at mra_1. The title then gets a 34f first-line
        // margin so it starts after the tag; otherwise it is set as plain text.
        if (item.type == "3") {
            holder.setGone(R.id.wy_adapter_mra_1, false)
            holder.setText(R.id.wy_adapter_mra_1, "拼团")
            ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_mra_2), item.title, 34f)
        } else {
            holder.setGone(R.id.wy_adapter_mra_1, true)
            holder.setText(R.id.wy_adapter_mra_2, item.title)
        }

        holder.setText(R.id.wy_adapter_mra_4, item.activity_time)
        holder.setText(R.id.wy_adapter_mra_5, FormatUtil.formatMaxTwoDouble(item.money))
        // Price comes first, formatted by formatMaxTwoDouble, and is followed by a slash and the
        // package name; a null name is still interpolated into the text.
        holder.setText(R.id.wy_adapter_mra_6, "/${item.package_name}")
        holder.setGone(R.id.wy_adapter_mra_7, true)
        holder.setBackgroundResource(R.id.wy_adapter_mra_0, R.drawable.wy_ripple_bg_ffffff_sr_cr_c)
        holder.setGone(R.id.wy_adapter_mra_12, true)

        // Because type is fixed per adapter, every row in one list takes the same branch. A value
        // other than 1, 2 or 3 keeps only the defaults and sets no status text.
        when (type) {
            1 -> {
                // review_status "1" shows the awaiting-review status; any other value, null
                // included, shows pending use.
                if (item.review_status == "1") {
                    holder.setText(R.id.wy_adapter_mra_3, "待审核")
                } else {
                    holder.setText(R.id.wy_adapter_mra_3, "待使用")
                }
                holder.setTextColor(R.id.wy_adapter_mra_3, Utils.parseColor("#E80404"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_1,
                        R.drawable.wy_shape_gd_ff8f00_f8d03f_90_l)
                holder.setTextColor(R.id.wy_adapter_mra_2, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_mra_4, Utils.parseColor("#666666"))
                // The action button at mra_12 becomes visible only in branches 1 and 2, and each
                // branch gives it its own text, colour and background.
                holder.setGone(R.id.wy_adapter_mra_12, false)
                holder.setText(R.id.wy_adapter_mra_12, "酒会核销")
                holder.setTextColor(R.id.wy_adapter_mra_12, Utils.parseColor("#999999"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_12,
                        R.drawable.wy_shape_bg_ffffff_sr_cr_b_999999_l1)
            }
            2 -> {
                holder.setText(R.id.wy_adapter_mra_3, "待拼团")
                holder.setTextColor(R.id.wy_adapter_mra_3, Utils.parseColor("#E80404"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_1,
                        R.drawable.wy_shape_gd_ff8f00_f8d03f_90_l)
                holder.setTextColor(R.id.wy_adapter_mra_2, Utils.parseColor("#333333"))
                holder.setTextColor(R.id.wy_adapter_mra_4, Utils.parseColor("#666666"))
                holder.setGone(R.id.wy_adapter_mra_12, false)
                holder.setText(R.id.wy_adapter_mra_12, "去分享")
                holder.setTextColor(R.id.wy_adapter_mra_12, Utils.parseColor("#FFFFFF"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_12,
                        R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                // Group rows swap the drawables of mra_13 and mra_0 and reveal mra_7, which holds
                // the remaining-count line and over_time.
                holder.setBackgroundResource(R.id.wy_adapter_mra_13,
                        R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
                holder.setGone(R.id.wy_adapter_mra_7, false)
                holder.setBackgroundResource(R.id.wy_adapter_mra_0,
                        R.drawable.wy_ripple_bg_ffffff_sr_ctltr_c)
                // For example, group_last_num 2 gives "2人". That fragment is embedded in the
                // sentence, and setTextColorSpan colours it #FF0013.
                val count = "${item.group_last_num}人"
                ViewUtil.setTextColorSpan(holder.getView(R.id.wy_adapter_mra_10),
                        "还差$count拼成", arrayOf(count), arrayOf(2), "#FF0013")
                holder.setText(R.id.wy_adapter_mra_9, item.over_time)
            }
            3 -> {
                // The used status is the fallback. The when below replaces the text only for
                // status "3" to "7" and keeps the #333333 colour, while any other status stays as
                // used.
                holder.setText(R.id.wy_adapter_mra_3, "已使用")
                holder.setTextColor(R.id.wy_adapter_mra_3, Utils.parseColor("#333333"))
                when (item.status) {
                    "3" -> {
                        holder.setText(R.id.wy_adapter_mra_3, "已超时")
                    }
                    "4" -> {
                        holder.setText(R.id.wy_adapter_mra_3, "已过期")
                    }
                    "5" -> {
                        holder.setText(R.id.wy_adapter_mra_3, "已退费")
                    }
                    "6" -> {
                        holder.setText(R.id.wy_adapter_mra_3, "已驳回")
                    }
                    "7" -> {
                        holder.setText(R.id.wy_adapter_mra_3, "退费中")
                    }
                }
                // Finished rows switch the tag, title and time to muted styles.
                holder.setBackgroundResource(R.id.wy_adapter_mra_1,
                        R.drawable.wy_shape_gd_999999_c9c9c9_90_l)
                holder.setTextColor(R.id.wy_adapter_mra_2, Utils.parseColor("#666666"))
                holder.setTextColor(R.id.wy_adapter_mra_4, Utils.parseColor("#999999"))
            }
        }

    }

}
