package com.pelsalix.rouge.model

/**
 * 地址标签列表对象
 */
data class AddressLabelM(val string:String, var isSelect:Boolean = false, val isAdd:Boolean = false)
