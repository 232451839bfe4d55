/*
 * One selectable entry: a required name, an optional id, and a mutable chosen flag that starts
 * false.
 */
package com.pelsalix.rouge.model

data class CommonDialogBean(var name: String, var id: String? = null, var isChoose: Boolean = false)
