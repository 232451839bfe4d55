/*
 * Serializable privacy entry, annotated with Keep, holding a type code, two icon forms, title and
 * description.
 */
package com.pelsalix.rouge.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PrivacyItem(
    val type: Int,
    val icon: String,
    val iconRes: Int,
    val title: String,
    val desc: String,
) : Serializable
