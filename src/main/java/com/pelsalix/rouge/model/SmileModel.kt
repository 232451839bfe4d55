/*
 * Requires type and msg, while drawable defaults to 0 and name to null.
 */
package com.pelsalix.rouge.model

data class SmileModel constructor(val type: Int, val msg: String, val drawable :Int=0,val name:String?=null)
