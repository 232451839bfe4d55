package com.pelsalix.rouge.model

/**
 * Describe:酒款详情
 */
data class SecondWineM(
        val id:String?=null,
        val title:String?=null,
        val banner_img:String?=null,
        val user_img:String?=null,
        val user_name:String?=null,
        val user_level:String?=null,
        val user_type:String?=null,
        val scoring:String?=null,
    var wyNums:String? = null
)
