/*
 * Holds one key-value string pair; both fields are required, non-null.
 */
package com.pelsalix.rouge.model

data class YSFUserM(
        val key:String,
        val value:String
)
