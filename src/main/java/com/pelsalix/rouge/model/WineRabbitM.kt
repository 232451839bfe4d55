/*
 * Wraps a single nullable string value, null when not supplied.
 */
package com.pelsalix.rouge.model

data class WineRabbitM(
        val wine_rabbit:String?=null
)
