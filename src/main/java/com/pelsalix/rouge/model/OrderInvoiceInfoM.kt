package com.pelsalix.rouge.model

/**
 * @Description 开票信息
 */
data class OrderInvoiceInfoM(val invoice_company: String? = null,
                             val total_money: String? = null,
                             val goods_info: MutableList<OrderInvoiceInfoGoodM>? = null
)
