/*
 * Holds a recharge and a bonus balance, either possibly null, and adds them in whole hundredths so
 * binary fractions do not drift.
 */
package com.pelsalix.rouge.model

import java.util.Locale

data class BalanceM(
    val recharge_balance: Double? = null,
    val bonus_balance: Double? = null
) {
    fun getTotalBalance(): Double {
        val r = recharge_balance ?: 0.00
        val b = bonus_balance ?: 0.00

        // toLong drops digits beyond two places, so 12.345 becomes 1234.
        val rInt = r.toBigDecimal().movePointRight(2).toLong()
        val bInt = b.toBigDecimal().movePointRight(2).toLong()

        val total = (rInt + bInt)

        // 固定使用点作为小数分隔符，保证可以解析回数字
        return String.format(Locale.US, "%.2f", total / 100.0).toDouble()
    }

    fun getTotalBalanceString(): String {
        // Formats with the default locale, so the separator may be a comma.
        return String.format("%.2f", getTotalBalance())
    }
}
