package com.pelsalix.rouge.model

/**
 *描述：普通单品数据类
 */
data class ShopCarNomalBean(var isSelect: Boolean = false,//是否被选中
        val banner_img: String? = null,//banner图
        val created_time: String? = null,//创建时间
        val limit_number: String? = null,//购买限制数量
        val id: String? = null,//购物车记录id
        val is_cold_chain: String? = null,//是否是冷链 1-是 0-否
        val is_support_reduction: String? = null,//是否支持减法 0-否 1-是
        val is_original_package: String? = null,//是否原箱包裹
        val is_ts: String? = null,//是否特殊包裹：1-是
        val goods_is_ts: String? = null,//是否在绿色通道：0-否
        var nums: String? = null,//数量
        val package_id: String? = null,//品牌id
        val package_name: String? = null,//品牌名称
        val period: String? = null,//预售期数名称
        val predict_time: String? = null,//预计发货时间
        val periods_type: String? = null,//预售期数类型 0-常规期数 1-自定义期数
        val predict_shipment_time: String? = null,
        val price: String? = null,//原价
        val group_price: String? = null,//优惠价格--现价
        val marketing_attribute: String? = null,//营销属性:new-新品；hot-热卖；null-无营销属性展示
        val onsale_status: String? = null,//上下架状态：0-创建 1-待上架 2-已上架 3-已下架 4-待下架
        val is_hidden_price: String? = null,//是否隐藏价格
        val status: String? = null,//状态
        val title: String? = null,//名称
        val uid: String? = null,//用户ID
        val available_stock: String? = null,//商品库存
        val update_time: String? = null,//更新时间
        var deliveryType:String?=null,
) {

}
