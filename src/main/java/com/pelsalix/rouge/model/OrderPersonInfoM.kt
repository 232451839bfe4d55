package com.pelsalix.rouge.model

/**
 * Data class equality and hashCode cover every field here, including the var ones, so changing
 * goods_receipt_time, status, countdown, delivery_method, invoice_progress, invoice_name or
 * predict_time after the object sits in a hash-based set or map key leaves it unfindable. Every
 * field is nullable with a null default, so the class can be built with no arguments, and readers
 * must handle any field being absent. Amounts, counts and flags are kept as strings, so a flag
 * must be compared with "1" rather than 1, and amounts need parsing before arithmetic. The
 * goodsInfo list is mutable, so edits through one reference show in every copy that shares it.
 */
data class OrderPersonInfoM(val address: String? = null,//详细地址
                            val city_id: String? = null,//市级id
                            val city_name: String? = null,//市级地址
                            val coupon_value: String? = null,//优惠卷抵扣
                            val preferential_reduction: String? = null,//等级优惠金额
                            val created_time: String? = null,//下单时间
                            val district_id: String? = null,//区级id
                            val district_name: String? = null,//区级地址
                            val express_fee: String? = null,//快递费用
                            val express_number: String? = null,//快递单号
                            val delivery_person_name: String? = null,//配送员姓名
                            val delivery_person_phone: String? = null,//配送员电话
                            val express_type: String? = null,//1表示用户选择了运费包邮，2表示用户不选择运费包邮
                            val express_name: String? = null,//快递公司
                            val receipt_time: String? = null,//用户点击确认收货的时间
                            val goodsInfo: MutableList<OrderInfoGoodBean>? = null,//商品详情
                            val goods_price: String? = null,//商品总价
                            val money_off_value: String? = null,//满减总额
                            val order_no: String? = null,//订单号
                            val order_type: String? = null,//订单状态 0 待支付 1已支付未发货未取消 3已发货 4订单完成 -1取消
                            // 拆单 1 收货中 2 部分发货
                            val is_replace_pay: String? = null,//是否是替人支付 1是
                            val payment_amount: String? = null,//实付金额
                            val refund_start_time: String? = null,//交易开始时间
                            val refund_end_time: String? = null,//交易结束时间
                            val payment_time: String? = null,//付款时间
                            var goods_receipt_time: String? = null,//订单确认收货时间
                            val consignee: String? = null,//收货人
                            val consignee_phone: String? = null,//收货人手机号
                            val payment_name: String? = null,//支付方式中文显示
                            val province_id: String? = null,//省级id
                            val province_name: String? = null,//省级地址
                            var status: Int? = null,//支付倒计时状态 0 未开始 1 进行中 2 结束
                            var countdown: Int? = null,//支付倒计时时间
                            var delivery_method: String? = null,//配送方式: 1: 商家配送 2:快递
                            var invoice_progress: Int? = null, // 开票进度, 0是未开票，1是已开票
                            var invoice_name: String? = null, // 发票名字
                            var predict_time: String? = null,
                            val total_qty: String? = null,//数量
                            val groupInfo: OrderInfoGroupInfoM? = null,//拼团信息 is_group 1表示是拼团订单，0表示不是
                            val storeInfo: BusinesshoursBean? = null,//门店信息
                            val is_raffle: String? = null,//是否是抽赏 (int) 1表示是，0不是
                            val payment_method: String? = null,//	支付方式参数配置
                            val transfer_info: OrderCreateTransferInfoM? = null,// 线下订单信息
                            // 拍卖
                            val auction_type: String? = null,// 拍卖类型 0普通订单，1限时拍卖，2一口价即时成交 3商品关闭订单
                            val is_support_upgrade_cold: String? = null,// 是否支持升级冷首发权益
                            val is_support_change_ts: String? = null,//是否支持延长发货时效 1：是 0：否
                            val upgrade_cold_fee: String? = null,//支付升级冷首发权益金额
                            val after_sale_status: String? = null,//售后总状态：0无售后，1售后申请中，2售后完成
                            val forbidden_reason: String? = null)//售后限制原因
