/*
 * Holds a single mutable title, required at construction with no default.
 */
package com.pelsalix.rouge.model

data class AlphabeticalOrder1M (
    var title: String,
)
