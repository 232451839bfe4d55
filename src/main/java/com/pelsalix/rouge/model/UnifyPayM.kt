/*
 * Pairs two optional pay-info beans; either or both may be null.
 */
package com.pelsalix.rouge.model

data class UnifyPayM(
    val alipay_app_info: AlipayH5PayInfoBean? = null,
    val mini_pay_info: MiniPayInfoBean? = null
)
