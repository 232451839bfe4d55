package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType overrides the member required by MultiItemEntity, defaults to 1, and can be reassigned.
 */
data class KnowWineBean(
    override var itemType: Int = 1,
    val id: String? = null,
    var master_image: String? = null,
    var wename: String? = null,
    var minprice: String? = null,
    var maxprice: String? = null,
    var country_name_cn: String? = null,
    var regions_name_cn: String? = null,
    var flag: String? = null,
    var totalNumber: String? = null
) : MultiItemEntity
