package com.pelsalix.rouge.model

/**
 *描述：分拣的全部信息
 */
data class SiftM(
        val list: List<SiftMBean>?=null
) {
}
