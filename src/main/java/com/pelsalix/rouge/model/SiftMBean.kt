/*
 * Immutable record of a created time, id, name and type, all nullable strings.
 */
package com.pelsalix.rouge.model

data class SiftMBean(val created_time: String? = null,
                     val id : String? = null,
                     val name : String? = null,
                     val type : String? = null) {
}
