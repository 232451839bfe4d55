/*
 * Holds openscreen and popup lists of ShanGoAdListBean, and either list may be null.
 */
package com.pelsalix.rouge.model

data class StartAdM(
    val openscreen: List<ShanGoAdListBean>? = null,
    val popup: List<ShanGoAdListBean>? = null
) {
}
