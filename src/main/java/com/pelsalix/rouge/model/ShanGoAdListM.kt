/*
 * Wraps the ad entries list, which defaults to null when omitted.
 */
package com.pelsalix.rouge.model

data class ShanGoAdListM (
    val list:List<ShanGoAdListBean>?=null
)
