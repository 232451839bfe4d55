/*
 * Mutable title plus isType flag, both required since neither has a default.
 */
package com.pelsalix.rouge.model

data class AlphabeticalOrderM (
    var isType: Boolean,
    var title: String,
)
