/*
 * Read-only pair of a name and value, plus a string list; all nullable.
 */
package com.pelsalix.rouge.model

data class BbsWineDataTasteM(
        val name: String? = null,
        val value: String? = null,
        val rang: List<String>? = null,

)
