/*
 * Holds one goods item's listing data. Every field is nullable and defaults to null, so an
 * instance can be built with no arguments. Prices, counts and statuses are kept as strings, and
 * three SecondGoodsLibelsBean lists hold its labels.
 */
package com.pelsalix.rouge.model

/**
 * Equality and hash cover every constructor field, including the var ones, so changing price or a
 * label list changes both.
 */
data class SecondGoodsM(
    val id: String? = null,
    val title: String? = null,
    //活动期次ID
    val m_period_id: String? = null,
    //商铺id
    val shop_id: String? = null,
    val periods_type: String? = null,
    val product_img: String? = null,
    val market_price: String? = null,
    var price: String? = null,
    //商品销量
    var saled_count: String? = null,
    //商品可购买数量
    var limit_number: String? = null,
    //商品可购买数量限制
    var quota_rule: String? = null,
    val is_hidden_price: String? = null,
    //售卖状态
    val onsale_status: String? = null,
    //商品标签
    var product_label: MutableList<SecondGoodsLibelsBean>? = null,
    //最上面标签
    var top_label: MutableList<SecondGoodsLibelsBean>? = null,
    //左上角标签
    var left_top_label: MutableList<SecondGoodsLibelsBean>? = null,
    //营销属性
    val marketing_attribute: String? = null,
    //设置为什么时间开启售卖
    val sell_time: String? = null,
    //浏览量
    val pageviews: String? = null,
    //是否显示您可可能想要的的栏位
    var wyIsShowYouLikeData: Boolean? = null,
    //商家类型
    var wyMerchantType: String? = null
) {

}
