/*
 * One post label: an id and name, plus editable text, selection and focus flags.
 */
package com.pelsalix.rouge.model

data class PostEditLabelBean(
    val id: String? = null,
    var name: String? = null,
    var wyContent: String? = null,
    var wyIsSelect: Boolean = false,
    var wyNeedFocus: Boolean = true,
)
