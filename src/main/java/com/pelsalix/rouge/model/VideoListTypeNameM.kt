/*
 * Pairs a course type id with its name, both nullable strings.
 */
package com.pelsalix.rouge.model

data class VideoListTypeNameM
(val id: String? = null,
 val type_name: String? = null,//课程名称
)
