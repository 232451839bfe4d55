/*
 * Activity display data where only the label name and label colour list stay mutable.
 */
package com.pelsalix.rouge.model

data class SpecialActivityDataM(
    val activity_name: String? = null,
    val list_back: String? = null,
    val title_map: String? = null,
    var activity_label_name: String? = null,
    var activity_label_color: List<String>? = null) { }
