package com.pelsalix.rouge.model

/**
 *
 * @Description:    售后详情对象
 */
data class AfterServiceInfoM(
    /***退款金额	return_money***/val return_money: String? = null,
    /***购买时间	created_time***/val created_time: String? = null,
    /***商品状态	goods_status***/val goods_status: String? = null,
    /***订单类型	order_type***/val order_type: String? = null,
    /***收货人	consignee***/val consignee: String? = null,
    /***售后商品ID gd_id***/val gd_id: String? = null,
    /***收货人手机号	consignee_phone***/val consignee_phone: String? = null,
    /***收货地址	address***/val address: String? = null,
    /***退款单编号	refund_order_no***/val refund_order_no: String? = null,
    /*** 换货单编号exchange_order_no*/val exchange_order_no: String? = null,
    /***换货单状态exchange_order_status*/val exchange_order_status: String? = null,
    /***发货订单	exchange_order_main***/val exchange_order_main: String? = null,
    /***退款原因	refund_reason***/val refund_reason: String? = null,
    /***拒绝原因reject_reason***/val reject_reason: String? = null,
    /***补货留言replenish_content***/val replenish_content: String? = null,
    /***补货图片urlreplenish_imgs***/val replenish_imgs: String? = null,
    val replenish_imgs_arr: List<String>? = null,
    /***回寄地址return_address***/val return_address: String? = null,
    /***收货人return_contacts***/val return_contacts: String? = null,
    /***退货物流	return_logistics***/val return_logistics: String? = null,
    /*** 退货/补货方式	return_method*/val return_method: String? = null,
    /***退货人联系方式	return_phone***/val return_phone: String? = null,
    /*** 退货物流订单号	return_waybill_no*/val return_waybill_no: String? = null,
    /***售后状态	status***/val status: String? = null,
    /**投诉状态msg  */val status_msg: String? = null,
    /**审核驳回进度提示&  */val title: String? = null,
    /**审核驳回进度提示详细内容&  */val description: String? = null,
    /**审核完成时间   */val handle_time: String? = null,
    /**售后状态截取时间  */val countdown: String? = null,
    /***返还善券	ts_money***/val ts_money: String? = null,
    /***返还善券时间	ts_time***/val ts_time: String? = null,
    /*** 售后类型	type*/val type: String? = null,
    /***更新时间	update_time***/val update_time: String? = null,
    val province_id: String? = null,
    val city_id: String? = null,
    val district_id: String? = null,
    val province_name: String? = null,
    val city_name: String? = null,
    val district_name: String? = null,
    val is_application: String? = null,
    val not_apply_reason: String? = null,
    // string  售后状态截取时间字符串
    val countdown_title: String? = null

)
