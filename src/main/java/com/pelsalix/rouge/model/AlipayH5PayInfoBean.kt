/*
 * Groups nine optional string fields, each null unless passed to the constructor.
 */
package com.pelsalix.rouge.model

data class AlipayH5PayInfoBean(
        val appScheme: String? = null,
        val minipath: String? = null,
        val miniuser: String? = null,
        val msgType: String? = null,
        val noncestr: String? = null,
        val `package`: String? = null,
        val prepayid: String? = null,
        val sign: String? = null,
        val timestamp: String? = null
)
