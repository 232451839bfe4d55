package com.pelsalix.rouge.model

/**
 * Description : 地址管理列表实体类
 */
data class AddressManageM(
        val list: List<AddressManageBean>? = null,
)
