/*
 * Wraps a total, kept as a string, and an optional list of comment entries.
 */
package com.pelsalix.rouge.model

data class BattleCommentListM(val total:String? = null,val list:List<BattleCommentListBean>? = null)
