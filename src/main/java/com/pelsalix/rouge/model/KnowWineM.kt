/*
 * Holds two separate KnowWineBean lists, list and comment, each nullable and defaulting to null.
 */
package com.pelsalix.rouge.model

data class KnowWineM(
    val list: List<KnowWineBean>? = null,
    val comment: List<KnowWineBean>? = null
)
