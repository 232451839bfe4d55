/*
 * Wraps a nullable list of KnowWineEditChateauBean entries; a list that is not given stays null,
 * not empty.
 */
package com.pelsalix.rouge.model

data class KnowWineEditChateauM(val list: List<KnowWineEditChateauBean>? = null)
