/*
 * Click handler for an order's logistics entry. It reads the activity's current order when clicked
 * and opens one of two logistics screens, depending on the order's status.
 */
package com.pelsalix.rouge.activity

import android.view.View

/**
 * 查看物流点击监听器
 */
class OrderInfoLogisticsClickListener(private val anchorView: View, private val activity: OrderInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Status 7 or 8 opens the refund logistics screen with the group info. Any other status,
        // including a null order, opens the normal logistics screen.
        if (activity.orderPersonInfo?.status != 7 && activity.orderPersonInfo?.status != 8) {
            val goodsInfo = activity.orderPersonInfo?.goodsInfo
            // Only the first goods entry's image is used. A null or empty goods list passes null.
            val goodsImg = if (goodsInfo != null && goodsInfo.isNotEmpty()) goodsInfo[0]?.goods_img else null
            LogisticsInfoActivity.launch(anchorView.context, goodsImg, activity.orderPersonInfo?.express_number, activity.orderPersonInfo?.express_type, "订单" + (activity.noticeView?.text.toString()), activity.orderPersonInfo?.delivery_person_name, activity.orderPersonInfo?.delivery_person_phone)
        } else {
            BackMoneyLogisticsActivity.start(activity, activity.orderPersonInfo?.groupInfo)
        }
    }
}
