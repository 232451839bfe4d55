package com.pelsalix.rouge.model

/**
 * A select index of -1 means nothing is chosen; otherwise it indexes its paired list. Prices are
 * strings and stay null when unset.
 */
data class DialogSiftM(
        var selectTypeIndex : Int = -1 ,//结构 选中的位置
        val typeList : MutableList<DialogSiftBean> = mutableListOf() ,   //结构 类型列表

        var selectCityIndex : Int = -1 ,//城市 选中的位置
        val cityList : MutableList<DialogSiftBean> = mutableListOf() ,   //城市

        var selectKeyIndex : Int = -1 ,//关键字 选中的位置
        val keyList : MutableList<DialogSiftBean> = mutableListOf() ,   //关键字

        var selectRegionsIndex : Int = -1 ,//商圈 选中的位置
        val regionsList : MutableList<DialogSiftBean> = mutableListOf() ,   //商圈

        var minPrice : String? = null,  //最小金额
        var maxPrice : String? = null   //最大金额
)
