package com.pelsalix.rouge.model

import app.cache.UserPrefs
import app.util.Utils

/**
 * @param uid 用户uid
 * @param is_login 用户登录状态0.游客 1.用户

 * @param client 来源平台1.app 2.小程序

 * @param event_type 事件上报task.任务中心做任务detail.弹窗详情页(需传detail_id参数)sub_order_no.提交服务订单成功 (需传order_quantity. order_amount.detail_id参数 支持多商品提交)region.地区选择(需传detail_id参数)

 * @param region_level1 定位地区-省(省id如:广东省440000)

 * @param region_level2 定位地区-市(市id如:广州市440100)

 * @param region_level3 定位地区-县(县区id如:番禺区440113)

 * @param region_level4 定位地区-街道

 * @param detail_id 弹窗详情Id(弹窗详情id)

 * @param detail_join_id 弹窗详情参与id(用户参与详情的用户参与id)

 * @param order_quantity 提交订单包含的应用数量(当多应用时应用数量累加)

 * @param order_amount 提交订单包含的应用金额(当多套餐时数量和金额只需要填选中应用套餐的数量和金额)

 * @param sub_order_no 提交订单-子单号(当多套餐时为多个)

 * @param created_time 上报时间 时间戳

 */
data class EventReportModel(
    val uid: String = UserPrefs.getUid(),
    var is_login: Int = if (UserPrefs.isLogin()) 1 else 0,
    val client: Int = 1,
    val event_type: String,
    val region_level1: String,
    val region_level2: String,
    val region_level3: String? = null,
    val region_level4: String? = null,
    val region_level5: String? = null,
    val detail_id: Int? = null,
    val detail_join_id: Int? = null,
    val order_quantity: Int? = null,
    val order_amount: Double? = null,
    val sub_order_no: String? = null,
    val created_time: Int = Utils.currentTimeSeconds(),
)
