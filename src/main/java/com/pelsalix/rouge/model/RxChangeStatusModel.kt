/*
 * type and id are required arguments; sure and number default to null.
 */
package com.pelsalix.rouge.model

data class RxChangeStatusModel(
        val type: Int, val id : String?, val sure : Boolean? = null, val number : String? = null
)
