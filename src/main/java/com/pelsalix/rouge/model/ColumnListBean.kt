/*
 * Defines a value holder of four nullable strings, each defaulting to null.
 */
package com.pelsalix.rouge.model

/**
 * Being a data class gives equality and copy based on all four fields.
 */
data class ColumnListBean(
    val id: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val path: String? = null
)
