/*
 * Wraps a nullable list of goods models, which defaults to null.
 */
package com.pelsalix.rouge.model

data class SecondYouLikeM(
        var list: List<SecondGoodsM>?=null
)
