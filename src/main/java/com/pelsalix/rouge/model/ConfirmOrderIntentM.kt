/*
 * Bundles three optional order models, each null unless supplied at construction.
 */
package com.pelsalix.rouge.model

data class ConfirmOrderIntentM(
    val confirmOrderM: ConfirmOrderM? = null,
    val confirmRabbitOrderM: ConfirmRabbitOrderM? = null,
    val confirmWinePartyOrderM: ConfirmWinePartyOrderM? = null,
)
