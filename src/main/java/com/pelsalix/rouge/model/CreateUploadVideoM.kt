/*
 * Holds four nullable strings that all default to null, so any of them can be left out.
 */
package com.pelsalix.rouge.model

data class CreateUploadVideoM(
        val RequestId: String? = null,
        val UploadAddress: String? = null,
        val UploadAuth: String? = null,
        val VideoId: String? = null
)
