/*
 * Pairs a non-null name with a non-null ID card string; as a data class, equality compares both
 * values.
 */
package com.pelsalix.rouge.model

data class ShopEditIdCardInfoM(val name: String, val idCard: String) {
}
