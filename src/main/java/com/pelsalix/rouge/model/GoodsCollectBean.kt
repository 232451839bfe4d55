/*
 * Holds one collected goods entry, linking its ids to a nested period info bean and quota rule.
 */
package com.pelsalix.rouge.model

/**
 * isSelect is the only var and starts false; a change to it alters equals and hashCode.
 */
data class GoodsCollectBean(
        val id: String? = null,
        val period_id: String? = null,
        val periods_type: String? = null,
        val user_id: String? = null,
        val period_info: GoodsCollectPeriodInfoBean? = null,
        val quota_rule: QuotaRuleM? = null,
        var isSelect: Boolean = false
)
