package com.pelsalix.rouge.model

/**
 * 卖家-我的拍卖-拍卖中-拍卖详情
 */
data class MySendAuctionDetailM(
    val reject_remark: String? = null,//拒绝理由
    val province_id: String? = null,//收货地址省份id
    val province_name: String? = null,//收货地址省份名
    val city_id: String? = null,//收货地址城市id
    val city_name: String? = null,//收货地址城市名
    val district_id: String? = null,//收货地址区域id
    val district_name: String? = null,//收货地址区域名
    val address: String? = null,//收货地址详细地址
    val consignee: String? = null,//收货人
    val consignee_phone: String? = null,//收货人电话
    val seller_address: String? = null,//卖家退货地址详细地址
    val seller_province_id: String? = null,//卖家退货地址省份id
    val seller_province_name: String? = null,//卖家退货地址省份名
    val seller_city_id: String? = null,//卖家退货地址城市id
    val seller_city_name: String? = null,//卖家退货地址城市名
    val seller_district_id: String? = null,//卖家退货地址区域id
    val seller_district_name: String? = null,//卖家退货地址区域名
    val seller_consignee: String? = null,//卖家退货地址收货人
    val seller_consignee_phone: String? = null,//卖家退货地址收货人电话
)
