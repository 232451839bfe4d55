/*
 * Binds a paged list of order beans into order cards, each with a nested goods list, a status
 * label and up to three action buttons plus a "更多" overflow. convert() first resets every view
 * that a status may reveal, since holders are recycled. It then fills the goods list and picks the
 * status text and button labels from item.status. manageBtn() places the labels into fixed slots
 * through setBtnView(), and the rest go to the overflow. The from field set in the constructor
 * overrides all of this: when it is "1", status buttons are skipped and addOtherBtn() shows a
 * single "发送" button.
 */
package com.pelsalix.rouge.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class MyOrderFragmentAdapter : BaseQuickAdapter<MyOrderFragmentBean, BaseViewHolder>, LoadMoreModule {
  /**
   * 兔头数
   */
  private var rabbitNumber: String? = null

  /**
   * When "1", manageBtn() returns at once and addOtherBtn() shows only "发送" in the first slot.
   */
  private var from: String? = null

  @JvmOverloads
  constructor(
    recyclerView: RecyclerView?,
    rabbitNumber: String? = null,
    from: String? = null,
  ) : super(R.layout.wy_adapter_my_order_fragment, null) {
    this.rabbitNumber = rabbitNumber
    this.from = from
    // With a RecyclerView given, the adapter attaches itself with a vertical LinearLayoutManager,
    // so callers need no further setup; with null, the caller must attach it.
    if (recyclerView != null) {
      recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
      recyclerView.adapter = this
    }
  }

  /**
   * Runs last in convert(), after every status branch. In "1" mode manageBtn() has done nothing,
   * so the first slot is free for "发送".
   */
  private fun addOtherBtn(holder: BaseViewHolder) {
    if (from == "1") {
      holder.setGone(R.id.wy_adapter_mo_25, false)
      setBtnView(holder, R.id.wy_adapter_mo_13, "发送", R.id.wy_adapter_mo_21)
    }
  }

  /**
   * Returns the after-sale label, or "" for no button, and callers add it only when non-empty. The
   * status mode changes the rules. With after_sale_status "2" the result is "售后详情", or "" in mode
   * 1. Otherwise mode 2 gives "". Otherwise an order_type "11" order with status "3" gives "".
   * Everything else gives "申请售后". For example, a status "8" order whose after_sale_status is "0"
   * is called with mode 2 and gets "", so it shows no after-sale button.
   */
  private fun hasAfterSaleView(item: MyOrderFragmentBean, status: Int = 0): String {
    if (item.after_sale_status == "2") {
      return if (status == 1) {
        ""
      } else {
        "售后详情"
      }
    }
    if (status == 2) {
      return ""
    }
    if (item.order_type == "11" && item.status == "3") {
      return ""
    }
    return "申请售后"
  }

  /**
   * 再来一单
   */
  private fun hasBuyOnceOrder(item: MyOrderFragmentBean): Boolean {
    // Only order types "0", "1", "2", "3" and "9" get "再来一单".
    return when (item.order_type) {
      "3", "2", "1", "0","9" -> true
      else -> false
    }
  }

  /**
   * 评价 --> 查看评价
   */
  private fun hasCommentView(item: MyOrderFragmentBean): String {
    return if (item.is_comment == "1") "查看评价" else "评价"
  }

  /**
   * 一键转拍
   */
  private fun hasTurnView(item: MyOrderFragmentBean): Boolean {
    if (item.order_type == "4") {
      return false
    }
    if (item.order_type == "2") {
      return false
    }
    if (item.after_sale_status == "2") {
      return false
    }
    if (item.is_liquor != "1") {
      return false
    }
    if (!SPUserUtil.isAuctionIdentification()) {
      return false
    }
    return true
  }

  /**
   * 写酒评
   */
  private fun hasWineCommentView(item: MyOrderFragmentBean): Boolean {
    return item.is_comment == "0"
  }

  /**
   * 管理按钮
   */
  private fun manageBtn(list: MutableList<String>, holder: BaseViewHolder, item: MyOrderFragmentBean?) {
    if (from == "1") {
      return
    }
    if (list.isEmpty()) {
      return
    }
    // Lists with at most three entries never reach the else branch, so the overflow stays hidden
    // as reset in convert().
    for (i in list.indices) {
      when (i) {
        0 -> {
          holder.setGone(R.id.wy_adapter_mo_25, false)
          setBtnView(holder, R.id.wy_adapter_mo_13, list[i], R.id.wy_adapter_mo_21)
        }
        1 -> {
          holder.setGone(R.id.wy_adapter_mo_24, false)
          setBtnView(holder, R.id.wy_adapter_mo_12, list[i], R.id.wy_adapter_mo_22)
        }
        2 -> {
          setBtnView(holder, R.id.wy_adapter_mo_14, list[i], R.id.wy_adapter_mo_18)
        }
        else -> {
          val list1 = arrayListOf<String>()
          list.subList(3, list.size).forEach { list1.add(it) }
          showMoreMenu(holder, item, list1)
          break
        }
      }
    }
  }

  /**
   * Unhides the slot, sets its text and picks the text colour and background from the label. Every
   * label the adapter produces has a case here. A label without one would keep whatever style the
   * recycled view last had.
   */
  private fun setBtnView(holder: BaseViewHolder, id: Int, btnStr: String?, rabbitId: Int) {
    holder.setGone(id, false)
    holder.setText(id, btnStr)
    // The rabbit badge is revealed only for "写酒评". All three badges were hidden in convert(), so
    // other labels leave theirs hidden.
    if (btnStr == "写酒评" && !rabbitNumber.isNullOrEmpty()) {
      holder.setGone(rabbitId, false)
    }
    when (btnStr) {
      "再来一单" -> {
        holder.setTextColor(id, Utils.parseColor("#E80404"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
      }
      "评价" -> {
        holder.setTextColor(id, Utils.parseColor("#E80404"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
      }
      "查看评价" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
      "分享链接" -> {
        holder.setTextColor(id, Utils.parseColor("#ffffff"))
        holder.setBackgroundResource(id, R.drawable.wy_ripple_bg_e80404_sr_cr_b)
      }
      "取消订单" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
      "好友代付" -> {
        holder.setTextColor(id, Utils.parseColor("#E80404"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
      }
      "发送" -> {
        holder.setTextColor(id, Utils.parseColor("#E80404"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
      }
      "写酒评" -> {
        holder.setTextColor(id, Utils.parseColor("#E80404"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
      }
      "一键转拍" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
      "确认收货" -> {
        holder.setTextColor(id, Utils.parseColor("#ffffff"))
        holder.setBackgroundResource(id, R.drawable.wy_ripple_bg_e80404_sr_cr_b)
      }
      "立即支付" -> {
        holder.setTextColor(id, Utils.parseColor("#ffffff"))
        holder.setBackgroundResource(id, R.drawable.wy_ripple_bg_e80404_sr_cr_b)
      }
      "立即发货" -> {
        holder.setTextColor(id, Utils.parseColor("#ffffff"))
        holder.setBackgroundResource(id, R.drawable.wy_ripple_bg_e80404_sr_cr_b)
      }
      "提醒发货" -> {
        holder.setTextColor(id, Utils.parseColor("#FF9127"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_ff9127_l1)
      }
      "删除订单" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
      "查看物流" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
      "售后详情" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
      "申请售后" -> {
        holder.setTextColor(id, Utils.parseColor("#666666"))
        holder.setBackgroundResource(id, R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
      }
    }
  }

  /**
   * 【更多】
   */
  private fun showMoreMenu(helper: BaseViewHolder, item: MyOrderFragmentBean?, menuList: List<String>?) {
    helper.setGone(R.id.wy_adapter_mo_11, false)
    helper.setTextColor(R.id.wy_adapter_mo_11, Utils.parseColor("#666666"))
    helper.setText(R.id.wy_adapter_mo_11, "更多")
    item?.wyMoreMenuList = menuList
  }

  @SuppressLint("SetTextI18n")
  override fun convert(helper: BaseViewHolder, item: MyOrderFragmentBean?) {
    // A null item leaves the holder as it was, with no reset.
    if (item == null) {
      return
    }
    // The lines from here through the wyMoreMenuList reset return the card to a neutral state:
    // default colours, hints and buttons hidden. A recycled holder could otherwise keep views
    // revealed for a different order.
    helper.setText(R.id.wy_adapter_mo_1, "订单号：${item.order_no}")
    helper.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColor("#333333"))
    helper.setText(R.id.wy_adapter_mo_2, "")
    helper.setGone(R.id.wy_adapter_mo_19, true)
    helper.setGone(R.id.wy_adapter_mo_23, true)
    // Order type "11" shows a bare price label. Other types show the quantity before the paid
    // amount.
    if (item.order_type == "11") {
      helper.setText(R.id.wy_adapter_mo_7, "成交价：")
    } else {
      helper.setText(R.id.wy_adapter_mo_7, "${'共'}${item.total_qty}件   实付款：")
    }
    helper.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColor("#333333"))
    helper.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColor("#333333"))
    helper.setText(R.id.wy_adapter_mo_9, FormatUtil.formatMaxTwoDouble(item.payment_amount))
    helper.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColor("#333333"))
    // Order type "4" swaps mo_8 for mo_16 and mo_17. Both branches set all three views, so
    // recycling cannot leave a mixed state.
    if (item.order_type == "4") {
      helper.setGone(R.id.wy_adapter_mo_8, true)
      helper.setGone(R.id.wy_adapter_mo_17, false)
      helper.setGone(R.id.wy_adapter_mo_16, false)
    } else {
      helper.setGone(R.id.wy_adapter_mo_8, false)
      helper.setGone(R.id.wy_adapter_mo_17, true)
      helper.setGone(R.id.wy_adapter_mo_16, true)
    }
    helper.setGone(R.id.wy_adapter_mo_11, true)
    helper.setGone(R.id.wy_adapter_mo_10, false)
    helper.setGone(R.id.wy_adapter_mo_14, true)
    helper.setText(R.id.wy_adapter_mo_18, "+兔头$rabbitNumber")
    helper.setGone(R.id.wy_adapter_mo_18, true)
    helper.setGone(R.id.wy_adapter_mo_12, true)
    helper.setText(R.id.wy_adapter_mo_22, "+兔头$rabbitNumber")
    helper.setGone(R.id.wy_adapter_mo_22, true)
    helper.setGone(R.id.wy_adapter_mo_24, true)
    helper.setGone(R.id.wy_adapter_mo_13, true)
    helper.setText(R.id.wy_adapter_mo_21, "+兔头$rabbitNumber")
    helper.setGone(R.id.wy_adapter_mo_21, true)
    helper.setGone(R.id.wy_adapter_mo_25, true)
    item.wyMoreMenuList = null
    // A new goods adapter is built on every bind. Taps on goods rows are forwarded to this
    // adapter's own item-click listener, using the outer card's layout position rather than the
    // goods row's.
    val myOrderFragmentGoodAdapter = MyOrderFragmentGoodAdapter(item.auction_type)
    myOrderFragmentGoodAdapter.setInvalid(false)
    myOrderFragmentGoodAdapter.setOnItemClickListener { _, _, _ -> getOnItemClickListener()?.onItemClick(this, helper.itemView, helper.layoutPosition) }
    helper.getView<RecyclerView>(R.id.wy_adapter_mo_3).let {
      it.layoutManager = LinearLayoutManager(it.context)
      it.adapter = myOrderFragmentGoodAdapter
    }
    val goods = Utils.getNotNullList(item.goodsInfo, OrderInfoGoodBean())
    goods?.apply {
      if (isNotEmpty()) {
        for (isThang in this) {
          // Goods with periods_type "11" use view type 1 in the goods adapter and all others use
          // 0. This is set before setList, so rows are laid out with the right type.
          if (isThang.periods_type == "11") {
            isThang.itemType = 1
          } else {
            isThang.itemType = 0
          }
        }
      }
    }
    // At most three goods are shown. With five goods, mo_15 is revealed and subList(0, 3) passes
    // the first three.
    if ((goods?.size ?: 0) > 3) {
      helper.setGone(R.id.wy_adapter_mo_15, false)
      myOrderFragmentGoodAdapter.setList(goods?.subList(0, 3))
    } else {
      helper.setGone(R.id.wy_adapter_mo_15, true)
      myOrderFragmentGoodAdapter.setList(goods)
    }
    // A status value not matched here leaves the status text empty and adds no buttons; only
    // addOtherBtn() still runs.
    when (item.status) {
      "0" -> {
        //待付款
        item.wyStatusName = "待支付"
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#E80404"))

        val myOrderMenuList = mutableListOf<String>()
        if (item.payment_method == "10" || item.payment_method == "11") {
          myOrderMenuList.add("取消订单")
        } else if (item.order_type == "2" && item.is_replace_pay == "1") {
          myOrderMenuList.add("好友代付")
        } else {
          myOrderMenuList.add("立即支付")
        }
        manageBtn(myOrderMenuList, helper, item)
      }
      "1" -> {
        // Pickup orders (delivery_method "3") show no shipping hint. For other orders, a non-empty
        // unshipped_reason wins over the predicted ship time, so at most one of mo_23 or mo_19 is
        // shown.
        if (item.delivery_method == "3") {
          item.wyStatusName = "待取货"
        } else {
          item.wyStatusName = "待发货"
          if (item.unshipped_reason.isNullOrEmpty().not()) {
            helper.setGone(R.id.wy_adapter_mo_23, false)
            helper.setText(R.id.wy_adapter_mo_23, item.unshipped_reason)
          } else {
            if (item.predict_time.isNullOrEmpty().not()) {
              helper.setGone(R.id.wy_adapter_mo_19, false)
              helper.setText(R.id.wy_adapter_mo_20, "${FormatUtil.formatTimeTimestamp1(FormatUtil.getTimeStamp1(item.predict_time).toString())} 前发货")
            }
          }
        }
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#E80404"))

        val myOrderMenuList = mutableListOf<String>()
        if (hasBuyOnceOrder(item)) {
          myOrderMenuList.add("再来一单")
        }
        myOrderMenuList.add("提醒发货")
        // hasAfterSaleView() is called twice, once to test the result and once to add it; both
        // calls return the same label.
        if (hasAfterSaleView(item).isNotEmpty()) {
          myOrderMenuList.add(hasAfterSaleView(item))
        }
        manageBtn(myOrderMenuList, helper, item)
      }
      "2" -> {
        //待收货
        item.wyStatusName = "待收货"
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#333333"))

        val olsList = mutableListOf<String>()
        olsList.add("确认收货")
        if (hasBuyOnceOrder(item)) {
          olsList.add("再来一单")
        }
        olsList.add("查看物流")
        if (hasAfterSaleView(item).isNotEmpty()) {
          olsList.add(hasAfterSaleView(item))
        }
        manageBtn(olsList, helper, item)
      }
      "3" -> {
        //已完成
        item.wyStatusName = "已完成"
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#333333"))

        val olsList = mutableListOf<String>()
        if (hasBuyOnceOrder(item)) {
          olsList.add("再来一单")
        }
        if (item.order_type == "11") {
          olsList.add(hasCommentView(item))
        } else {
          if (hasWineCommentView(item)) {
            olsList.add("写酒评")
          }
        }
        if (hasTurnView(item)) {
          olsList.add("一键转拍")
        }
        olsList.add("删除订单")
        if (hasAfterSaleView(item).isNotEmpty()) {
          olsList.add(hasAfterSaleView(item))
        }
        manageBtn(olsList, helper, item)
      }
      "4" -> {
        //交易关闭
        item.wyStatusName = "交易关闭"
        // Closed orders grey out the order number, status and amount texts, and mark the goods
        // adapter invalid.
        helper.setText(R.id.wy_adapter_mo_2, "交易关闭")
        helper.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColor("#666666"))
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#999999"))
        helper.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColor("#999999"))
        helper.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColor("#999999"))
        helper.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColor("#999999"))
        myOrderFragmentGoodAdapter.setInvalid(true)

        val olsList = mutableListOf<String>()
        olsList.add("删除订单")
        manageBtn(olsList, helper, item)
      }
      "5" -> {
        //拼团中
        item.wyStatusName = "拼团中"
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#E80404"))
        // This status reuses the overflow view mo_11 for the text saying how many people are still
        // needed. The count digits are passed to ViewUtil to be coloured red. The single "分享链接"
        // label never reaches the overflow, so the text is not replaced by "更多".
        helper.setGone(R.id.wy_adapter_mo_11, false)
        helper.setTextColor(R.id.wy_adapter_mo_11, Utils.parseColor("#333333"))
        ViewUtil.setTextColorSpan(helper.getView(R.id.wy_adapter_mo_11), "还差${item.group_last_num}人拼成",
          arrayOf(item.group_last_num.toString()), arrayOf(2), "#E80404"
        )
        val olsList = mutableListOf<String>()
        olsList.add("分享链接")
        manageBtn(olsList, helper, item)
      }
      "6" -> {
        //已暂存
        item.wyStatusName = "已暂存"
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#FF9127"))

        val olsList = mutableListOf<String>()
        olsList.add("立即发货")
        if (hasBuyOnceOrder(item)) {
          olsList.add("再来一单")
        }
        if (hasAfterSaleView(item).isNotEmpty()) {
          olsList.add(hasAfterSaleView(item))
        }
        manageBtn(olsList, helper, item)
      }
      "7" -> {
        item.wyStatusName = "处理中"
        helper.setText(R.id.wy_adapter_mo_2,item.wyStatusName)
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#E80404"))

        val olsList = mutableListOf<String>()
        // Mode 2 means only an existing after-sale with status "2" adds "售后详情". Otherwise no
        // button is shown.
        if (hasAfterSaleView(item, 2).isNotEmpty()) {
          olsList.add(hasAfterSaleView(item, 2))
        }
        manageBtn(olsList, helper, item)
      }
      "8" -> {
        //退款成功
        item.wyStatusName = "退款成功"
        helper.setText(R.id.wy_adapter_mo_2, "退款成功")
        helper.setTextColor(R.id.wy_adapter_mo_1, Utils.parseColor("#666666"))
        helper.setTextColor(R.id.wy_adapter_mo_2, Utils.parseColor("#999999"))
        helper.setTextColor(R.id.wy_adapter_mo_8, Utils.parseColor("#999999"))
        helper.setTextColor(R.id.wy_adapter_mo_7, Utils.parseColor("#999999"))
        helper.setTextColor(R.id.wy_adapter_mo_9, Utils.parseColor("#999999"))
        // Refunded orders get the same greyed styling as closed ones. "删除订单" comes first, so it
        // takes the first slot.
        myOrderFragmentGoodAdapter.setInvalid(true)

        val olsList = mutableListOf<String>()
        olsList.add("删除订单")
        if (hasAfterSaleView(item, 2).isNotEmpty()) {
          olsList.add(hasAfterSaleView(item, 2))
        }
        manageBtn(olsList, helper, item)
      }
    }
    // Runs after the status branch so that, in "1" mode, "发送" is the only button on the card.
    addOtherBtn(helper)
  }
}
