/*
 * Wraps the entries; the list itself may be null, not just empty.
 */
package com.pelsalix.rouge.model

data class ReceptionListM(
        val list: List<ReceptionListBean>? = null
)
