/*
 * Describes one list comment; every field is nullable and defaults to null.
 */
package com.pelsalix.rouge.model

/**
 * is_like, like_count and user are var, so they can be updated in place.
 */
data class BattleCommentListBean(val battle_id:String? = null,val content:String? = null,val type_data:String? = null,
                                 val id:String? = null,var is_like:String? = null,var like_count:String? = null,val uid:String? = null,
                                 var user: UserHomeActivityM? = null)
