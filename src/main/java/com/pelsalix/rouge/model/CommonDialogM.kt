/*
 * Pairs a list of CommonDialogBean entries with a mutable lastPosition index, which defaults to 0.
 */
package com.pelsalix.rouge.model

data class CommonDialogM(var list: List<CommonDialogBean>, var lastPosition: Int = 0)
