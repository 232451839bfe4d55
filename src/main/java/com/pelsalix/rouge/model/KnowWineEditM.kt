/*
 * Mutable holder for one wine's edit state; every field is nullable and defaults to null, so an
 * empty instance can be filled in gradually.
 */
package com.pelsalix.rouge.model

/**
 * Scores use the same score pair type as the post model.
 */
data class KnowWineEditM(
    var chooseImg: ChoosePictureBean? = null,
    var name: String? = null,
    var country: String?=null,
    var chateau: String?=null,
    var area: String? = null,
    var year: String?=null,
    var variety: String? = null,
    var color: String? = null,
    var tasteid:String?=null,
    var smellid:String?=null,
    var readyd_rink: String?=null,
    var foodid: String? = null,
    var temper:String?=null,
    var tasting:String?=null,
    var scores: List<KnowWineEditPostScoresM>? = null

)
