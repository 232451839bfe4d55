/*
 * Holds one nullable string, isComply, which defaults to null.
 */
package com.pelsalix.rouge.model

data class EveryTaskListM(
        val isComply: String? = null,
        )
