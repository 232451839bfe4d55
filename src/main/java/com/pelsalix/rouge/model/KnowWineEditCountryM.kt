/*
 * Wraps a nullable list of KnowWineEditCountryBean entries, defaulting to null.
 */
package com.pelsalix.rouge.model

data class KnowWineEditCountryM(val list: List<KnowWineEditCountryBean>? = null)
