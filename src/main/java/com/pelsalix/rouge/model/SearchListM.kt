package com.pelsalix.rouge.model

/**
 * 搜索列表（知酒）
 */
data class SearchListM(
    var kweChateau: KnowWineEditChateauBean? = null,
    var kweCountry: KnowWineEditCountryBean? = null,
    var kweArea: KnowWineEditAreaBean? = null,
    var kweGrape: MutableList<KnowWineEditGrapeBean>? = null
)
