/*
 * Carries only an Int type, so equality compares that value alone.
 */
package com.pelsalix.rouge.model

data class RxRefreshModel(
        val type: Int
)
