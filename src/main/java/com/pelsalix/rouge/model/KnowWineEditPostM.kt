package com.pelsalix.rouge.model

/**
 * No defaults, so every field must be passed, though any may be null. Only master_image and wename
 * can be reassigned.
 */
data class KnowWineEditPostM(
    var master_image: String?,
    var wename: String?,
    val cid: String?,
    val chaid: String?,
    val aid: String?,
    val wyear:String?, //Vintage
    val gid:String?, //Grape
    val colorid: String?,//Color
    val smellid: String?,//Smell
    val tasteid: String?,//Taste
    val readyd_rink: String?,//To Drink
    val foodid: String?,//Food
    val temper: String?, //Temperature
    val tasting: String?, //Tasting Notes
    val scores: List<KnowWineEditPostScoresM>?,

    )
