/*
 * Renders each order as a list row: order number, totals, a nested goods list, a status label, and
 * up to three action buttons plus an overflow "更多" entry. Because rows are recycled, convert first
 * puts every optional view back into a default hidden state and then fills in the common fields.
 * It then chooses a status branch that builds an ordered list of button labels and passes it to
 * generationButton. generationButton places the first three labels in fixed slots through
 * bindButton, which styles each one by its label, and hands any others to bindMoreButton. The
 * constructor's mode "1" suppresses every generated button, and bindSendAction then shows a single
 * "发送" button instead. convert also writes wyStatusName, wyMoreMenuList and each good's itemType
 * back onto the beans.
 */
package app.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.OrderInfoGoodBean
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * tag is appended to every "+兔头" hint text, and mode equal to "1" switches each row to a single
 * send button.
 */
class MyOrderAdapter(

    recyclerView: RecyclerView?,
    private val tag: String? = null,//拼接在"+兔头"后的文字
    private val mode: String? = null//为 "1" 时只显示发送按钮
) : BaseQuickAdapter<MyOrderFragmentBean, BaseViewHolder>(R.layout.wy_adapter_my_order_fragment), LoadMoreModule {
    /**
     * When a RecyclerView is passed in, the adapter attaches itself with a LinearLayoutManager,
     * which is vertical by default, so callers do not need to wire it up themselves.
     */
    init {
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = this
        }
    }

    /**
     * 生成按钮
     */
    private fun generationButton(
        buttonList: List<String>,
        holder: BaseViewHolder,
        myOrderFragmentBean: MyOrderFragmentBean?
    ) {
        //商家发货 无菜单和其他按钮
        if (mode == "1")return

        // Labels are placed by their position in the list, so each status branch in convert
        // decides which action takes the first, second and third slot.
        if (buttonList.isEmpty())return
        buttonList.forEachIndexed { index, s ->

            when (index){
                // Slot 0 uses button mo_13 with hint mo_21 and shows its container mo_25, which
                // convert hid beforehand.
                0->{
                    //第一个按钮
                    holder.setGone(R.id.wy_adapter_mo_25, false)

                    bindButton(holder,  R.id.wy_adapter_mo_13, s,R.id.wy_adapter_mo_21)

                }
                // Slot 1 uses button mo_12 with hint mo_22 and shows container mo_24.
                1->{
                    //第二个按钮
                    holder.setGone(R.id.wy_adapter_mo_24, false)

                    bindButton(holder, R.id.wy_adapter_mo_12, s,R.id.wy_adapter_mo_22)
                }
                // Slot 2 uses button mo_14 with hint mo_18 and has no separate container to
                // reveal.
                2->{
                    //第三个按钮
                    bindButton(holder,  R.id.wy_adapter_mo_14, s,R.id.wy_adapter_mo_18)

                }
                else -> {
                    //其余按钮放入更多菜单
                    val moreButton = arrayListOf<String>()
                    // This branch is reached at index 3 and gathers every label from index 3 to
                    // the end. For example, [再来一单, 写酒评, 一键转拍, 删除订单, 申请售后] puts [删除订单, 申请售后] into
                    // the more menu.
                    buttonList.subList(3, buttonList.size).forEach {
                        moreButton.add(it)
                    }
                    bindMoreButton(holder, myOrderFragmentBean, moreButton)
                    // forEachIndexed is inline, so this return leaves generationButton itself and
                    // not just the lambda. The remaining indices therefore never hit the else
                    // branch again, and the overflow is bound only once.
                    return
                }
            }

        }
    }

    /**
     * 绑定按钮
     * @param holder BaseViewHolder
     * @param resIdPositionButton Int
     * @param buttonStr String
     * @param resIdPositionTag Int
     */
    private fun bindButton(holder: BaseViewHolder, resIdPositionButton: Int, buttonStr: String, resIdPositionTag: Int){
        // Visibility and text are reapplied for every bind, since convert hid all three button
        // slots beforehand.
        holder.setGone(resIdPositionButton, false)
        holder.setText(resIdPositionButton, buttonStr)
        // Only "写酒评" reveals the "+兔头" hint view paired with its slot. For every other label the
        // hint stays hidden as convert left it.
        if (buttonStr == "写酒评")holder.setGone(resIdPositionTag,false)
        // Style is chosen by the exact label text. A label outside these groups keeps whatever
        // text color and background the recycled view already had.
        when(buttonStr){
            "分享链接","确认收货","立即发货","立即支付"->{
                holder.setTextColor(resIdPositionButton, Utils.parseColorOr("#ffffff"))
                holder.setBackgroundResource(resIdPositionButton,R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            "一键转拍","删除订单","售后详情","查看物流","查看评价","申请售后"->{
                holder.setTextColor(resIdPositionButton, Utils.parseColorOr("#666666"))
                holder.setBackgroundResource(resIdPositionButton,R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
            }
            "发送","评价","写酒评","再来一单","好友代付"->{
                holder.setTextColor(resIdPositionButton, Utils.parseColorOr("#E80404"))
                holder.setBackgroundResource(resIdPositionButton,R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
            }
            "取消订单"->{
                holder.setTextColor(resIdPositionButton, Utils.parseColorOr("#666666"))
                holder.setBackgroundResource(resIdPositionButton,R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
            }
            "提醒发货"->{
                holder.setTextColor(resIdPositionButton, Utils.parseColorOr("#FF9127"))
                holder.setBackgroundResource(resIdPositionButton,R.drawable.wy_shape_bg_ffffff_sr_cr_b_ff9127_l1)
            }

        }

    }
    /**
     *  绑定更多按钮
     * @param holder BaseViewHolder
     * @param myOrderFragmentBean MyOrderFragmentBean?
     * @param moreButton List<String>
     */
    private fun bindMoreButton(holder: BaseViewHolder, myOrderFragmentBean: MyOrderFragmentBean?, moreButton: List<String>) {
        // mo_11 is shown as the "更多" entry. In status "5" the same view carries the group-buy
        // text, but that branch adds only one button, so it never reaches this method.
        holder.setGone(R.id.wy_adapter_mo_11, false)
        holder.setTextColor(R.id.wy_adapter_mo_11, Utils.parseColorOr("#666666"))
        holder.setText(R.id.wy_adapter_mo_11, "更多")

        // The overflow labels are stored on the bean so that they stay with the item. convert
        // clears them to null before each bind, so a row with three or fewer buttons ends up with
        // no menu list.
        myOrderFragmentBean?.wyMoreMenuList = moreButton.toMutableList()
    }

    /**
     * 商家可以操作发货按钮
     * @param holder BaseViewHolder
     */
    private fun bindSendAction( holder: BaseViewHolder) {
        // This runs after the status branch in convert, so in mode "1" the slot-0 button is always
        // "发送", no matter which status was matched. generationButton has already returned early,
        // so no other buttons are shown.
        if (mode == "1"){

            holder.setGone(R.id.wy_adapter_mo_25,false)
            // position1按钮
            bindButton( holder, R.id.wy_adapter_mo_13,"发送", R.id.wy_adapter_mo_21)

        }
    }

    /**
     * The view holder is recycled, so every view that any status branch might change is reset here
     * before the status-specific work begins.
     */
    override fun convert(holder: BaseViewHolder, bean: MyOrderFragmentBean) {
        val myOrderFragmentBean = bean ?: return
        //  订单号
        holder.setText(R.id.wy_adapter_mo_1, "订单号："+myOrderFragmentBean.order_no)
        holder.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColorOr("#333333"))
        //  订单状态
        holder.setText(R.id.wy_adapter_mo_2,"")
        // The delivery-time row (mo_19) and the unshipped-reason view (mo_23) start hidden; only
        // status "1" may reveal one of them.
        holder.setGone(R.id.wy_adapter_mo_19, true)
        holder.setGone(R.id.wy_adapter_mo_23, true)
        // 共件
        if (myOrderFragmentBean.order_type =="11") holder.setText(R.id.wy_adapter_mo_7,"成交价：")
        else holder.setText(R.id.wy_adapter_mo_7,"共"+myOrderFragmentBean.total_qty+"件   实付款：")

        holder.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColorOr("#333333"))

        holder.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColorOr("#333333"))
        //  实付款
        holder.setText(R.id.wy_adapter_mo_9,
            FormatUtils.formatAmount(myOrderFragmentBean.payment_amount)
        )
        holder.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColorOr("#333333"))
        // For order_type "4", mo_8 is hidden and mo_17/mo_16 are shown; every other type shows the
        // reverse set.
        if (myOrderFragmentBean.order_type == "4"){
            holder.setGone(R.id.wy_adapter_mo_8, true)
            holder.setGone(R.id.wy_adapter_mo_17, false)
            holder.setGone(R.id.wy_adapter_mo_16, false)
        }else{
            holder.setGone(R.id.wy_adapter_mo_8, false)
            holder.setGone(R.id.wy_adapter_mo_17, true)
            holder.setGone(R.id.wy_adapter_mo_16, true)
        }

        //  更多
        holder.setGone(R.id.wy_adapter_mo_11, true)
        holder.setGone(R.id.wy_adapter_mo_10, false)

        //第三个按钮
        holder.setGone(R.id.wy_adapter_mo_14, true)
        // All three hint views get their "+兔头" text up front and are then hidden. bindButton only
        // makes one visible again when its slot holds "写酒评".
        holder.setText(R.id.wy_adapter_mo_18,
            "+兔头"+ tag.orEmpty()
        )
        holder.setGone(R.id.wy_adapter_mo_18, true)
        //第二个按钮
        holder.setGone(R.id.wy_adapter_mo_12, true)
        holder.setText(R.id.wy_adapter_mo_22,
            "+兔头"+ tag.orEmpty()
        )
        holder.setGone(R.id.wy_adapter_mo_22, true)

        //第一个按钮
        holder.setGone(R.id.wy_adapter_mo_24, true)
        holder.setGone(R.id.wy_adapter_mo_13, true)
        holder.setText(R.id.wy_adapter_mo_21,
            "+兔头"+ tag.orEmpty()
        )
        holder.setGone(R.id.wy_adapter_mo_21, true)
        holder.setGone(R.id.wy_adapter_mo_25, true)

        //更多按钮状态
        myOrderFragmentBean.wyMoreMenuList = null

        // A fresh goods adapter is created on every bind and attached to this row's inner
        // RecyclerView, replacing the one from the row's previous item.
        val mAdaper= MyOrderGoodAdapter(myOrderFragmentBean.auction_type)

        // selected starts false and is set to true only in the "4" and "8" status branches.
        mAdaper.selected = false

        // A tap on any goods row is passed to the outer adapter's item-click listener as a tap on
        // this order, at the holder's current layoutPosition.
        mAdaper.setOnItemClickListener { adapter, view, position ->
            getOnItemClickListener()?.onItemClick(this@MyOrderAdapter, holder.itemView, holder.layoutPosition)
        }

        holder.getView<RecyclerView>(R.id.wy_adapter_mo_3).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdaper
        }

        val goodsList = Utils.replaceNulls(myOrderFragmentBean.goodsInfo, OrderInfoGoodBean())

        /**
         * periods_type 为 "11" 的商品使用条目类型 1
         */
        if (!goodsList.isNullOrEmpty()) {
            // Goods with periods_type "11" get item type 1 and all others get 0, so the inner
            // adapter can choose a layout for each good.
            goodsList.forEach {
                if (it.periods_type == "11"){
                    it.itemType = 1
                } else {
                    it.itemType = 0
                }
            }
        }

        //商品超过3件时只显示前3件
        if (goodsList?.size?:0>3){
            holder.setGone(R.id.wy_adapter_mo_15, false)
            mAdaper.setList(goodsList?.subList(0,3))
        }else {
            holder.setGone(R.id.wy_adapter_mo_15, true)
            mAdaper.setList(goodsList)
        }

        //  订单状态
        when(myOrderFragmentBean.status){//0待支付；1待发货；2待收货；3已完成；4交易关闭；5拼团中；6暂存；7处理中；8退款成功
            "0"->{
                myOrderFragmentBean.wyStatusName = "待支付"
                holder.setText(R.id.wy_adapter_mo_2, "待支付")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#E80404"))
                val buttonList = arrayListOf<String>()
                when {
                    // The payment_method check comes first. An order with payment_method "10",
                    // order_type "2" and is_replace_pay "1" therefore gets only "取消订单", not
                    // "好友代付".
                    myOrderFragmentBean.payment_method == "10" || myOrderFragmentBean.payment_method == "11" -> {
                        //取消订单
                        buttonList.add("取消订单")
                    }
                    myOrderFragmentBean.order_type == "2"&&myOrderFragmentBean.is_replace_pay=="1"->{
                        buttonList.add("好友代付")
                    }
                    else->{
                        //立即支付
                        buttonList.add("立即支付")
                    }
                }

                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "1"->{
                // When delivery_method is "3" the label becomes "待取货" and neither the unshipped
                // reason nor the delivery time is shown.
                if (myOrderFragmentBean.delivery_method == "3"){
                    myOrderFragmentBean.wyStatusName = "待取货"
                }else {
                    myOrderFragmentBean.wyStatusName = "待发货"
                    // An unshipped reason takes precedence over predict_time, so at most one of
                    // the two rows appears.
                    if (!myOrderFragmentBean.unshipped_reason.isNullOrEmpty()){
                        holder.setGone(R.id.wy_adapter_mo_23, false)
                        holder.setText(
                            R.id.wy_adapter_mo_23,
                            myOrderFragmentBean.unshipped_reason
                        )

                    } else if (!myOrderFragmentBean.predict_time.isNullOrEmpty()){
                        //显示发货时间
                        holder.setGone(R.id.wy_adapter_mo_19, false)
                        // predict_time is parsed into milliseconds, turned into a string, and
                        // formatted as a date before " 前发货" is appended.
                        holder.setText(
                            R.id.wy_adapter_mo_20,
                            FormatUtils.formatDateChinese(
                                FormatUtils.parseDefaultDateMillis(myOrderFragmentBean.predict_time).toString()
                            )+" 前发货"
                        )
                    }
                }
                holder.setText(R.id.wy_adapter_mo_2, myOrderFragmentBean.wyStatusName)
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#E80404"))
                val buttonList = arrayListOf<String>()
                // For example, order_type "0" with no after-sale state gives [再来一单, 提醒发货, 申请售后],
                // which fills all three slots and leaves no overflow.
                if (canBuyAgain(myOrderFragmentBean)){
                    //再来一单
                    buttonList.add("再来一单")
                }
                //提醒发货
                buttonList.add("提醒发货")
                //申请售后
                val afterSaleLabel = getAfterSaleLabel(myOrderFragmentBean)

                // An empty label means the after-sale action is left out entirely and does not
                // leave a blank slot.
                if (afterSaleLabel.isNotEmpty()){
                    buttonList.add(afterSaleLabel)
                }

                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "2"->{
                myOrderFragmentBean.wyStatusName = "待收货"
                holder.setText(R.id.wy_adapter_mo_2, "待收货")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#333333"))

                //顺序   确认收货 再来一单 查看物流 售后
                val buttonList = arrayListOf<String>()
                //确认收货
                buttonList.add("确认收货")
                //再来一单
                if (canBuyAgain(myOrderFragmentBean)){
                    // "确认收货" is added first, so it always takes slot 0 in this status.
                    buttonList.add("再来一单")
                }
                //查看物流
                buttonList.add("查看物流")
                //申请售后
                val afterSaleLabel = getAfterSaleLabel(myOrderFragmentBean)

                if (afterSaleLabel.isNotEmpty()){
                    buttonList.add(afterSaleLabel)
                }

                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "3"->{
                myOrderFragmentBean.wyStatusName = "已完成"
                holder.setText(R.id.wy_adapter_mo_2, "已完成")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#333333"))

                //顺序   再来一单 评价 一键转拍 删除订单 售后
                val buttonList = arrayListOf<String>()

                //再来一单
                if (canBuyAgain(myOrderFragmentBean)){
                    // In this status the list can hold up to five labels, so "删除订单" and the
                    // after-sale label may end up in the more menu.
                    buttonList.add("再来一单")
                }
                //写酒评
                if (myOrderFragmentBean.order_type =="11"){
                    // order_type "11" always gets the 评价/查看评价 label from getCommentLabel. Other
                    // types get "写酒评" only when is_comment is "0".
                    buttonList.add(getCommentLabel(myOrderFragmentBean))
                }else if (canWriteComment(myOrderFragmentBean)){
                    buttonList.add("写酒评")
                }


                //一键转拍
                if (canConvertToAuction(myOrderFragmentBean)){
                    // canConvertToAuction also reads the current user's seller flag, so the same
                    // order can show different buttons for different users.
                    buttonList.add("一键转拍")
                }
                //删除订单
                buttonList.add("删除订单")

                //申请售后
                val afterSaleLabel = getAfterSaleLabel(myOrderFragmentBean)

                // For order_type "11" here, getAfterSaleLabel returns an empty string unless
                // after_sale_status is "2".
                if (afterSaleLabel.isNotEmpty()){
                    buttonList.add(afterSaleLabel)
                }

                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "4"->{
                //交易关闭：删除订单
                myOrderFragmentBean.wyStatusName = "交易关闭"
                holder.setText(R.id.wy_adapter_mo_2, "交易关闭")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#666666"))
                holder.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColorOr("#999999"))
                holder.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColorOr("#999999"))
                holder.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColorOr("#999999"))
                holder.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColorOr("#999999"))

                // Statuses "4" and "8" are the only ones that set the goods adapter's selected
                // flag to true.
                mAdaper.selected = true

                val buttonList = arrayListOf<String>()

                buttonList.add("删除订单")

                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "5"->{
                myOrderFragmentBean.wyStatusName = "拼团中"

                holder.setText(R.id.wy_adapter_mo_2, "拼团中")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#E80404"))

                //拼团剩余人数
                holder.setGone(R.id.wy_adapter_mo_11, false)
                holder.setTextColor(R.id.wy_adapter_mo_11, Utils.parseColorOr("#333333"))
                // mo_11 is reused to show the remaining group-buy count. For example, with
                // group_last_num 2 the text reads "还差2人拼成", and the count string and color are
                // passed along to ViewHelper.setSpanColor.
                ViewHelper.setSpanColor(holder.getView<TextView>(R.id.wy_adapter_mo_11), "还差"+myOrderFragmentBean.group_last_num+"人拼成",
                    arrayOf(myOrderFragmentBean.group_last_num.toString()),
                    arrayOf(2),
                    "#E80404"
                )

                val buttonList = arrayListOf<String>()
                //分享
                buttonList.add("分享链接")

                generationButton(buttonList,holder,myOrderFragmentBean)

            }
            "6"->{
                //暂存：立即发货 再来一单 售后
                myOrderFragmentBean.wyStatusName = "已暂存"

                holder.setText(R.id.wy_adapter_mo_2, "已暂存")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#FF9127"))

                val buttonList = arrayListOf<String>()

                //立即发货
                buttonList.add("立即发货")
                //再来一单
                if (canBuyAgain(myOrderFragmentBean)){
                    buttonList.add("再来一单")
                }

                //申请售后
                val afterSaleLabel = getAfterSaleLabel(myOrderFragmentBean)

                if (afterSaleLabel.isNotEmpty()){
                    buttonList.add(afterSaleLabel)
                }

                // At most three labels are built here, so this status never produces a more menu.
                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "7"->{
                myOrderFragmentBean.wyStatusName = "处理中"
                holder.setText(R.id.wy_adapter_mo_2, "处理中")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#E80404"))

                val buttonList = arrayListOf<String>()


                //售后详情
                val afterSaleLabel = getAfterSaleLabel(myOrderFragmentBean, 2)

                if (afterSaleLabel.isNotEmpty()){
                    buttonList.add(afterSaleLabel)
                }

                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            "8"->{
                //退款成功：删除订单 售后详情
                myOrderFragmentBean.wyStatusName = "退款成功"
                holder.setText(R.id.wy_adapter_mo_2, "退款成功")
                holder.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColorOr("#666666"))
                holder.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColorOr("#999999"))
                holder.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColorOr("#999999"))
                holder.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColorOr("#999999"))
                holder.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColorOr("#999999"))

                mAdaper.selected = true

                val buttonList = arrayListOf<String>()

                //删除订单
                buttonList.add("删除订单")

                //售后详情
                val afterSaleLabel = getAfterSaleLabel(myOrderFragmentBean, 2)

                if (afterSaleLabel.isNotEmpty()){
                    buttonList.add(afterSaleLabel)
                }

                // "删除订单" comes first, so any "售后详情" label takes slot 1.
                generationButton(buttonList,holder,myOrderFragmentBean)
            }
            else ->{}
        }

        //商家发货 无菜单和其他按钮
        bindSendAction(holder)

    }

    /**
     * 获取售后按钮文字，为空时不显示
     * @param myOrderFragmentBean MyOrderFragmentBean
     * @param mode Int
     * @return String
     */
    private fun getAfterSaleLabel(myOrderFragmentBean: MyOrderFragmentBean,mode: Int = 0): String {
        // The branches are checked in order. after_sale_status "2" comes first, so "售后详情" is
        // returned for modes 0 and 2 before the mode-2 and order-type checks run. Mode 1 returns
        // an empty string in that case.
        return myOrderFragmentBean.run {
            when {
                after_sale_status == "2" ->if (mode == 1) "" else "售后详情"
                // Mode 2 therefore returns an empty string whenever after_sale_status is not "2".
                // The default mode then returns an empty string for order_type "11" in status "3",
                // and "申请售后" in every other case.
                mode == 2->""
                (order_type == "11") && (status == "3") -> ""
                else -> "申请售后"
            }
        }
    }

    /**
     * 再来一单
     * @param myOrderFragmentBean MyOrderFragmentBean
     * @return Boolean
     */
    private fun canBuyAgain(myOrderFragmentBean: MyOrderFragmentBean): Boolean {
        // Only order types "0", "1", "2", "3" and "9" get "再来一单"; any other value, including null,
        // does not.
        return when(myOrderFragmentBean.order_type){
            "0"->true
            "1"->true
            "2"->true
            "3"->true
            "9"->true
            else->false
        }
    }

    /**
     * 获取评价按钮文字
     * @param myOrderFragmentBean MyOrderFragmentBean
     * @return String
     */
    private fun getCommentLabel(myOrderFragmentBean: MyOrderFragmentBean): String {
        // Any is_comment value other than "1", including null, produces "评价".
        return if(myOrderFragmentBean.is_comment == "1") "查看评价"
        else "评价"
    }

    /**
     * 是否可以一键转拍
     * @param myOrderFragmentBean MyOrderFragmentBean
     * @return Boolean
     */
    private fun canConvertToAuction(myOrderFragmentBean: MyOrderFragmentBean): Boolean {
        // Order types "4" and "2", or an after_sale_status of "2", rule the action out before the
        // liquor and seller checks are reached.
        when {
            myOrderFragmentBean.order_type == "4" ->return  false
            myOrderFragmentBean.order_type == "2" ->return  false
            myOrderFragmentBean.after_sale_status =="2" ->return  false
            else->{
                // Both conditions must hold: is_liquor is "1" and UserPrefs.isAuctionSeller()
                // returns true.
                if (
                    myOrderFragmentBean.is_liquor == "1"
                    &&UserPrefs.isAuctionSeller()
                ){
                    return true
                }
            }
        }

        return false
    }

    /**
     * 是否可以写酒评
     * @param myOrderFragmentBean MyOrderFragmentBean
     * @return Boolean
     */
    private fun canWriteComment(myOrderFragmentBean: MyOrderFragmentBean): Boolean {
        // Only the exact value "0" allows "写酒评"; null or any other value hides it.
        return myOrderFragmentBean.is_comment == "0"
    }
}
