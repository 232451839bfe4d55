package com.pelsalix.rouge.model

/**
 * 新用户活动参数实体类
 * @property coupon_package SecondCouponPackageM? 优惠包套餐
 * @property goods_list List<SecondGoodsListM>? 商品列表
 * @constructor
 */
data class SecondNewusersActivityM(
    val coupon_package: SecondCouponPackageM? = null,
    val goods_list: List<SecondGoodsListM>? = null
)
