/*
 * Wraps a nullable mutable list of KnowWineEditAreaBean that defaults to null rather than to an
 * empty list.
 */
package com.pelsalix.rouge.model

data class KnowWineEditAreaM(
        val list: MutableList<KnowWineEditAreaBean>? = null
)
