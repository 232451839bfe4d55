package com.pelsalix.rouge.model

/**
 * HORIZONTAL左右滑动列表内容实体
 * @property id String?
 * @property title String?
 * @property wyLeftSelect Boolean
 * @property wyRightSelect Boolean
 * @constructor
 */
data class SecondQuestionM(
    val id: String? = null,
    val title: String? = null,
    var wyLeftSelect: Boolean = false,
    var wyRightSelect: Boolean = false
    )
