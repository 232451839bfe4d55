package com.pelsalix.rouge.model

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor. isDelivery starts
 * as "1", same-city delivery; the others start null or false. delivery_store_id (Int) and
 * deliveryStoreId (String) are separate fields, and setting one leaves the other unchanged. equals
 * and hashCode read the var fields too, so changing one changes both results.
 */
data class ConfirmOrderBean(
    var express_type: Int? = null,  //快递方式 0默认 1市内送 2快递到家
    val is_cold_chain: Int? = null,// 是否含有冷链商品 1.是 0-否
    var goods_is_ts: Int? = null,// 商品是否有 1活动商品 0普通商品
    var is_ts: Int? = null,
    val nums: Int? = null,// 购买数量
    val package_id: Int? = null,// 商品id
    val package_name: String? = null,// 商品名称
    var banner_img: String? = null,// 商品图片
    val period: Int? = null, // 周期几个月一次
    val periods_type: Int? = null, // 购买方式 0-一次性购买 1-周期购买
    var predict_time: String? = null, // 预计送达日期
    val price: String? = null, // 商品金额
    val title: String? = null, // 商品描述
    var is_original_package: Int? = null, // 是否为原包装 0-零售 1-原包装

    var wyGoodsMoney: String? = null, //商品原来的金额（意向金时赋值）

    var delivery_type: Int? = null,
    var delivery_store_id: Int? = null,
    var delivery_store_name: String? = null,//配送店铺名称(自提或者配送都为该值，取消配送请删除)
    var supplier_id: Int? = null,
    var delivery_consignee: String? = null, //收货联系人
    var delivery_consignee_phone: String? = null, //收货联系人手机号
    var predictDeliveryTimeMsg: String? = null,//预计送达
    var deliveryStoreId: String? = null, //配送店铺id
    var deliveryType: String? = null, //配送方式，1是从平台出发，2是从门店出发,3 自提
    var isDelivery: String? = "1", //是否同城配送，0不是，1是，不填默认是
    var selectStoreId: String? = null,//选中的店id
    var selectStoreAddressManageBean: AddressManageBean? = null,//选中的门店
    var expressInfoList: List<CalculateOrderMoneyExpressInfoM>? = null,//一次购买-同城配送给集合，一次购买-快递到家时请参考实体类CalculateOrderMoneyM的expressInfoList字段给该字段赋值
    var expressInfo: CalculateOrderMoneyExpressInfoM? = null,//意向普通订单或者毛利订单-快递到家时请参考实体类CalculateOrderMoneyM的expressInfoList字段给该字段赋值
    var wyDeliveryStoreStartTime: String? = null, //配送店铺营业开始时间
    var wyDeliveryStoreEndTime: String? = null, //配送店铺营业结束时间

    val is_add_purchase: Int? = null, // 是否为加购商品 1-是 0-否
    var wyIsSelectCold: Boolean = false, //购物车列表选中了冷链
)
