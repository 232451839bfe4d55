package com.pelsalix.rouge.model

//酒评-葡萄酒点评
data class BbsWineDataM(
        val period: String? = null,
        val period_title: String? = null,
        val wine_color: String? = null,
        val wine_color_image: String? = null,
        val comment_type:String?=null,
        val grade:String?=null,
        val smell_aroma:String?=null,
        val taste: List<BbsWineDataTasteM>? = null,
)
