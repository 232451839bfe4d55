/*
 * Wraps a nullable store list together with a mutable lastSelectId.
 */
package com.pelsalix.rouge.model

data class BusinesshoursM(
        val provide: List<BusinesshoursBean>? = null,
        var lastSelectId: String? = null,
)
