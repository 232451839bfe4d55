/*
 * Wraps a nullable list of plain strings, which is null when not given.
 */
package com.pelsalix.rouge.model

data class KnowWineEditExpertM(val list: List<String>? = null)
