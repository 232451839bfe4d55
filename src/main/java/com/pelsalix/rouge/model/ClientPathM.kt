/*
 * Pairs a nullable code with android_path, each defaulting to null when not supplied.
 */
package com.pelsalix.rouge.model

data class ClientPathM(
    val code: String? = null,
    val android_path: String? = null
)
