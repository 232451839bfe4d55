/*
 * Wraps a nullable list of period beans, null when none given.
 */
package com.pelsalix.rouge.model

data class WineInfoPeriodM(
   val list:List<WineInfoPeriodBean>?=null
)
