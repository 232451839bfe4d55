/*
 * Renders the user's event bookings in one of three list modes fixed at construction, with paging
 * through LoadMoreModule. Each bind first sets default backgrounds and hides the optional views.
 * Then the mode branch sets the status label, the colours and the extra views. Resetting first is
 * needed because recycled rows would otherwise keep the mode-2 share button and group-buy footer
 * from an earlier item.
 */
package app.adapter

import android.widget.TextView
import app.util.FormatUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MyReceptionFragmentBean
import com.chad.library.adapter.base.module.LoadMoreModule

@Suppress("DEPRECATION")
class MyReceptionAdapter(mode: Int) : BaseQuickAdapter<MyReceptionFragmentBean?, BaseViewHolder>(R.layout.wy_adapter_mra), LoadMoreModule {

    /**
     * Chooses the branch in convert: 1 shows pending items, 2 shows open group buys, and 3 shows
     * finished or closed items. Any other value only gets the defaults.
     */
    @JvmField
    val mode: Int

    override fun convert(holder: BaseViewHolder, bean: MyReceptionFragmentBean?) {
        val m = bean ?: return
        // Restored on every bind because mode 2 swaps in a top-rounded background for the footer.
        holder.setBackgroundResource(R.id.wy_adapter_mra_13, R.drawable.wy_shape_bg_ffffff_sr_cr_c)
        // Type "3" marks a group-buy booking: it shows the "拼团" tag and passes the title to
        // ViewHelper.setTitleText with 34f, while other types hide the tag and set the title
        // plainly.
        if (m.type == "3") {
            holder.setGone(R.id.wy_adapter_mra_1, false)
            holder.setText(R.id.wy_adapter_mra_1, "拼团")
            ViewHelper.setTitleText(holder.getView<TextView>(R.id.wy_adapter_mra_2), m.title, 34f)
        } else {
            holder.setGone(R.id.wy_adapter_mra_1, true)
            holder.setText(R.id.wy_adapter_mra_2, m.title)
        }
        holder.setText(R.id.wy_adapter_mra_4, m.activity_time)
        holder.setText(R.id.wy_adapter_mra_5, FormatUtils.formatMoney(m.money))
        holder.setText(R.id.wy_adapter_mra_6, "/${m.package_name}")

        // These defaults hide the footer and the action button and reset the ripple background
        // before any mode branch runs.
        holder.setGone(R.id.wy_adapter_mra_7, true)
        holder.setBackgroundResource(R.id.wy_adapter_mra_0, R.drawable.wy_ripple_bg_ffffff_sr_cr_c)
        holder.setGone(R.id.wy_adapter_mra_12, true)
        when (mode) {
            1 -> {
                // review_status "1" shows "待审核" instead of "待使用"; both use red text.
                if (m.review_status == "1") {
                    holder.setText(R.id.wy_adapter_mra_3, "待审核")
                } else {
                    holder.setText(R.id.wy_adapter_mra_3, "待使用")
                }
                holder.setTextColor(R.id.wy_adapter_mra_3, Utils.parseColorOr("#E80404"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_1, R.drawable.wy_shape_gd_ff8f00_f8d03f_90_l)

                holder.setTextColor(R.id.wy_adapter_mra_2, Utils.parseColorOr("#333333"))
                holder.setTextColor(R.id.wy_adapter_mra_4, Utils.parseColorOr("#666666"))

                holder.setGone(R.id.wy_adapter_mra_12, false)
                holder.setText(R.id.wy_adapter_mra_12, "酒会核销")
                holder.setTextColor(R.id.wy_adapter_mra_12, Utils.parseColorOr("#999999"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_12, R.drawable.wy_shape_bg_ffffff_sr_cr_b_999999_l1)
            }
            2 -> {
                holder.setText(R.id.wy_adapter_mra_3, "待拼团")
                holder.setTextColor(R.id.wy_adapter_mra_3, Utils.parseColorOr("#E80404"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_1, R.drawable.wy_shape_gd_ff8f00_f8d03f_90_l)

                holder.setTextColor(R.id.wy_adapter_mra_2, Utils.parseColorOr("#333333"))
                holder.setTextColor(R.id.wy_adapter_mra_4, Utils.parseColorOr("#666666"))

                holder.setGone(R.id.wy_adapter_mra_12, false)
                holder.setText(R.id.wy_adapter_mra_12, "去分享")
                holder.setTextColor(R.id.wy_adapter_mra_12, Utils.parseColorOr("#FFFFFF"))
                holder.setBackgroundResource(R.id.wy_adapter_mra_12, R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                holder.setBackgroundResource(R.id.wy_adapter_mra_13, R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
                holder.setGone(R.id.wy_adapter_mra_7, false)
                holder.setBackgroundResource(R.id.wy_adapter_mra_0, R.drawable.wy_ripple_bg_ffffff_sr_ctltr_c)
                // With group_last_num "2", count becomes "2人" and sp1 becomes "还差2人拼成". count
                // starts at offset 2, after the two-character prefix, and it is coloured #FF0013.
                val count = m.group_last_num + "人"
                val sp1 = "还差" + count + "拼成"
                ViewHelper.setColorSpans(holder.getView<TextView>(R.id.wy_adapter_mra_10),
                    sp1,
                    arrayOf(count),
                    arrayOf(2),
                    "#FF0013")
                holder.setText(R.id.wy_adapter_mra_9, m.over_time)

            }
            3 -> {
                holder.setText(R.id.wy_adapter_mra_3, "已使用")
                holder.setTextColor(R.id.wy_adapter_mra_3, Utils.parseColorOr("#333333"))
                // The default "已使用" is replaced for statuses "3" to "7"; any other status keeps
                // "已使用".
                when (m.status) {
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
                // Closed items get a grey tag gradient and dimmer title and time colours than
                // modes 1 and 2.
                holder.setBackgroundResource(R.id.wy_adapter_mra_1, R.drawable.wy_shape_gd_999999_c9c9c9_90_l)

                holder.setTextColor(R.id.wy_adapter_mra_2, Utils.parseColorOr("#666666"))
                holder.setTextColor(R.id.wy_adapter_mra_4, Utils.parseColorOr("#999999"))
            }
        }
    }

    /**
     * Assigns the constructor argument to the val field; the field has no initializer, so it must
     * be set here.
     */
    init {
        this.mode = mode
    }
}
