package com.pelsalix.rouge.model

//商掌柜选酒商品列表
data class SendWineAuctionGoodBean (
    //英文名称
    val en_product_name:String?=null,
    //中文名称
    val cn_product_name:String?=null,
    //葡萄酒种类
    val product_type_name:String?=null,
    //国家
    val country_name:String?=null,
    //图标
    val product_img:String?=null,
    //容量
    val capacity:String?=null,
    //产区
    val producing_area_name:String?=null,
    //葡萄品种
    val grape:String?=null,
    //id
    val id:String?=null,
    //酒精度
    val alcohol:String?=null,
    //年份
    val products_years:String?=null
)
