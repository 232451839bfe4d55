/*
 * Carries package money, coupon value and payment amount as nullable strings.
 */
package com.pelsalix.rouge.model

data class OrderWineCalculateMoney(val package_money: String? = null, val coupon_value: String? = null, val payment_amount: String? = null)
