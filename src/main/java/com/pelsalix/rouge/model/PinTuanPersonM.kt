package com.pelsalix.rouge.model

//拼团--人物
data class PinTuanPersonM(
    val itemType:Int,

    val image: String?
)
