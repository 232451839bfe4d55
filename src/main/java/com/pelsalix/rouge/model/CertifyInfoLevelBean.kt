/*
 * Pairs an optional info text with a selection flag that starts false.
 */
package com.pelsalix.rouge.model

/**
 * isSelect is var, so selection can be toggled on the same instance.
 */
data class CertifyInfoLevelBean(
    val info: String? = null,
    var isSelect: Boolean = false
)
