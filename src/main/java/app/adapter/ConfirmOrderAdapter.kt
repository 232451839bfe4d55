/*
 * Binds one product row on the order confirmation screen from a ConfirmOrderBean. isDelivery picks
 * between two shapes. A deliverable row has normal text colors, an estimated shipping line, an
 * optional cold-chain switch and the chosen express name. A non-deliverable row has faded colors
 * and a red notice. Two switches write the user's choices back into the bean through the listener
 * classes at the end, so later readers of is_ts and wyIsSelectCold see them. Views hidden by one
 * branch are shown by another, so recycled rows do not keep another product's layout.
 */
package app.adapter

import android.widget.CompoundButton
import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import com.pelsalix.rouge.model.ConfirmOrderBean
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper

/**
 * 确认订单商品 Adapter
 */
class ConfirmOrderAdapter : BaseQuickAdapter<ConfirmOrderBean?, BaseViewHolder>(R.layout.wy_adapter_confirm_order_activity) {

    override fun convert(holder: BaseViewHolder, bean: ConfirmOrderBean?) {
        // --------------------------------------------空值检测--------------------------------------------

        // 如果bean为空
        if (bean == null) {
            return
        }

        // --------------------------------------------可视化--------------------------------------------

        // 设置标题
        var textSize = 36F
        // The title size defaults to 36. A deliveryType of "1" raises it to 56 and "2" to 50. That
        // size is applied to item 15 before its icon text is built and prefixed to the title.
        when (bean.deliveryType) {
            "1" -> textSize = 56F
            "2" -> textSize = 50F
        }
        ViewHelper.setTextViewLayout(holder.getView(R.id.wy_adapter_confirm_order_activity_15), textSize)
        holder.setText(R.id.wy_adapter_confirm_order_activity_0, ViewHelper.buildIconText(holder.getView(R.id.wy_adapter_confirm_order_activity_15), bean.periods_type.toString()) + "商品")

        // The delivery text on item 15 is set only when Utils.indexOfChar returns a value above 0
        // for this value.
        val deliveryType = bean.deliveryType // 配送方式

        // 判断是否需要设置配送方式
        if (Utils.indexOfChar(deliveryType) > 0) {
            ViewHelper.setDeliveryText(holder.getView(R.id.wy_adapter_confirm_order_activity_15), bean.deliveryType)
        }

        // 加载商品图片
        ImageUtils.instance.loadPlaceholderImage(context, holder.getView(R.id.wy_adapter_confirm_order_activity_1), Utils.prefixBaseUrl(bean.banner_img), R.drawable.wy_default_grey_050)

        holder.setText(R.id.wy_adapter_confirm_order_activity_2, bean.title)
        holder.setText(R.id.wy_adapter_confirm_order_activity_3, bean.package_name)

        // 金额设置
        holder.setText(R.id.wy_adapter_confirm_order_activity_4, "¥" + FormatUtils.instance.formatDecimal(bean.price))

        // 数量设置
        holder.setText(R.id.wy_adapter_confirm_order_activity_5, "x${bean.nums}")

        // 打贴
        if (bean.is_ts == null) {
            // A null is_ts becomes 0, so the switch check below compares a number. Whether the
            // switch row appears depends on goods_is_ts being 1, not on is_ts.
            bean.is_ts = 0
        }
        val isTs = bean.goods_is_ts
        if (isTs != null && isTs == 1) {
            holder.setGone(R.id.wy_adapter_confirm_order_activity_13, false)

            // 开关
            val tsSwitch: Switch = holder.getView(R.id.wy_adapter_confirm_order_activity_11)
            // 是否默认选中
            tsSwitch.setOnCheckedChangeListener(null)
            // The listener was cleared first so that setting isChecked here cannot fire a listener
            // a recycled switch still holds for another bean. The new listener, tied to this bean,
            // is attached only afterwards.
            tsSwitch.isChecked = bean.is_ts == 1
            tsSwitch.setOnCheckedChangeListener(TsSwitchListener(bean))
        } else {
            holder.setGone(R.id.wy_adapter_confirm_order_activity_13, true)
        }



        // --------------------------------- 是否配送 ---------------------------------
        if (bean.isDelivery == "1") {
            holder.setGone(R.id.wy_adapter_confirm_order_activity_15, false)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_12, false)
            // For deliveryType "1", the time line shows predictDeliveryTimeMsg only when
            // express_type is 2 and is hidden otherwise. For other types it prefers
            // expressInfo.predict_time and falls back to the bean's own predict_time when that is
            // null or empty.
            if (bean.deliveryType == "1") {
                if (bean.express_type != 2) {
                    holder.setGone(R.id.wy_adapter_confirm_order_activity_12, true)
                } else {
                    holder.setText(R.id.wy_adapter_confirm_order_activity_12, bean.predictDeliveryTimeMsg)
                }
            } else {
                val predictTime = bean.expressInfo?.predict_time // 获取预测出货时间
                // 如果预测出货时间存在就显示来自后端的预测发货时间
                if (!predictTime.isNullOrEmpty()) {
                    holder.setText(R.id.wy_adapter_confirm_order_activity_12, "预计发货时间：$predictTime")
                } else {
                    // 否则显示本地获取的预测发货时间
                    holder.setText(R.id.wy_adapter_confirm_order_activity_12, "预计发货时间：${bean.predict_time}")
                }
            }

            // Items 8 and 16 are shown here and hidden again below unless periods_type reads "9",
            // so they stay visible only for that value.
            holder.setGone(R.id.wy_adapter_confirm_order_activity_8, false)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_16, false)
            // 可配送
            if (bean.periods_type.toString() != "9") {
                // periods_type 不为 9 的情况
                holder.setGone(R.id.wy_adapter_confirm_order_activity_8, true)
                holder.setGone(R.id.wy_adapter_confirm_order_activity_16, true)
                // 支持的快递方式
                val expressInfoList = bean.expressInfoList
                if (expressInfoList != null) {
                    // The cold-chain switch appears only when the list has more than one option
                    // and one has express_type "3", using the first such match. Options of types 1
                    // and 3 show it; a single option, a null list or no match hides items 18 and
                    // 19.
                    var hasColdChainExpress = false
                    // 配送方式大于1的情况下, 展示是否包含冷链
                    if (expressInfoList.size > 1) {
                        val coldInfo = expressInfoList.firstOrNull { it?.express_type == "3" }
                        if (coldInfo != null) {
                            hasColdChainExpress = true
                            // 包含冷链配送方式
                            // 展示
                            holder.setGone(R.id.wy_adapter_confirm_order_activity_18, false)
                            holder.setGone(R.id.wy_adapter_confirm_order_activity_19, false)
                            // 开关
                            val coldChainSwitch: Switch = holder.getView(R.id.wy_adapter_confirm_order_activity_19)
                            // 是否默认选中
                            coldChainSwitch.setOnCheckedChangeListener(null)
                            // Each bind resets both the switch and wyIsSelectCold from the matched
                            // option's is_selected. The listener afterwards updates only
                            // wyIsSelectCold.
                            coldChainSwitch.isChecked = coldInfo.is_selected == "1"
                            // 保存 coldChainSwitch 的选中状态
                            bean.wyIsSelectCold = coldChainSwitch.isChecked
                            coldChainSwitch.setOnCheckedChangeListener(ColdSwitchListener(coldInfo, bean))
                        } else {
                            hasColdChainExpress = false
                        }
                    }
                    // 如果不包含冷链配送方式
                    if (!hasColdChainExpress) {
                        holder.setGone(R.id.wy_adapter_confirm_order_activity_18, true)
                        holder.setGone(R.id.wy_adapter_confirm_order_activity_19, true)
                    }
                } else {
                    holder.setGone(R.id.wy_adapter_confirm_order_activity_18, true)
                    holder.setGone(R.id.wy_adapter_confirm_order_activity_19, true)
                }
            } else {
                holder.setGone(R.id.wy_adapter_confirm_order_activity_18, true)
                holder.setGone(R.id.wy_adapter_confirm_order_activity_19, true)
            }
            // Item 17 is hidden on deliverable rows and shown on non-deliverable ones.
            holder.setGone(R.id.wy_adapter_confirm_order_activity_17, true)

            // 字体颜色
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_2, Utils.parseColorOr("#000000"))
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_3, Utils.parseColorOr("#999999"))
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_4, Utils.parseColorOr("#E80404"))
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_5, Utils.parseColorOr("#666666"))

            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_7, Utils.parseColorOr("#333333"))
            // With no expressInfo chosen, the row prompts for a delivery method instead of naming
            // an express service.
            val expressInfo = bean.expressInfo
            if (expressInfo == null) {
                holder.setText(R.id.wy_adapter_confirm_order_activity_7, "请选择配送方式")
            } else {
                holder.setText(R.id.wy_adapter_confirm_order_activity_7, expressInfo.express_name.toString())
            }
        } else {
            holder.setGone(R.id.wy_adapter_confirm_order_activity_15, true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_12, true)

            // 不配送
            holder.setGone(R.id.wy_adapter_confirm_order_activity_16, true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_8, true)

            holder.setGone(R.id.wy_adapter_confirm_order_activity_18, true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_19, true)
            holder.setGone(R.id.wy_adapter_confirm_order_activity_17, false)

            // 字体颜色变灰色
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_2, Utils.parseColorOr("#80000000"))
            // The 80 alpha byte in these #AARRGGBB colors makes the texts roughly half
            // transparent, marking a product that cannot be delivered to the address.
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_3, Utils.parseColorOr("#80999999"))
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_4, Utils.parseColorOr("#80999999"))
            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_5, Utils.parseColorOr("#80666666"))

            holder.setTextColor(R.id.wy_adapter_confirm_order_activity_7, Utils.parseColorOr("#E80404"))
            holder.setText(R.id.wy_adapter_confirm_order_activity_7, "该地址无法配送")
        }
    }

    //--------------------------------------- 内部类 ---------------------------------------

    /**
     * 打贴开关监听器
     */
    internal class TsSwitchListener(val bean: ConfirmOrderBean) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Holds the bean it was created with, so a toggle writes is_ts as 1 or 0 into that
            // bean only.
            bean.is_ts = if (isChecked) 1 else 0
        }
    }

    /**
     * 冷链开关监听器
     */
    internal class ColdSwitchListener(m: CalculateOrderMoneyExpressInfoM, val bean: ConfirmOrderBean) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Writes the switch state into the bound bean's wyIsSelectCold.
            bean.wyIsSelectCold = isChecked
        }
    }
}
