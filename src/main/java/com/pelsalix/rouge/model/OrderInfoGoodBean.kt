package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 清单列表类
 *【goods_img】:商品p图片
 *【goods_title】:商品名称
 *【order_qty】:商品数量
 *【package_id】:商品id
 *【package_name】:规格名称
 *【package_price】:商品金额
 *【periods_type】:交易售卖状态
 *【label】:商品标签
 *【period】:场次
 *【wyAuctionType】:阶梯类型
 */
data class OrderInfoGoodBean (
    val goods_img: String ? = null,
    val goods_title: String ? = null,
    val order_qty: String ? = null,
    val package_id: String ? = null,
    val package_name: String ? = null,
    val package_price: String ? = null,
    val periods_type: String ? = null,
    val label: String ? = null,
    val period: String ? = null,
    val wyAuctionType: String ? = null,
    override var itemType: Int = 0
) : MultiItemEntity
