/*
 * Wraps a nullable list of rabbit order package entries; the no-argument form leaves the list
 * null.
 */
package com.pelsalix.rouge.model

data class ConfirmRabbitOrderM(
    val rabbitGoodsList: ArrayList<ConfirmRabbitOrderBean>? = null
)
