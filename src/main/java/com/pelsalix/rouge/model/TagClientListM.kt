/*
 * Bundles three nullable lists, any of which may be null rather than empty.
 */
package com.pelsalix.rouge.model

data class TagClientListM (

    val tag: List<TagClientListBean>? = null,
    val jingangqu: List<PersonItemBean>? = null,
    val banner: List<ShanGoAdListBean>? = null

)
