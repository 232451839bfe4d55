package com.pelsalix.rouge.model

//点赞  or取消点赞 返回结果

data class videoLikeDealM(
        val like_status:String?=null
)
