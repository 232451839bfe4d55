package com.pelsalix.rouge.model

/**
 * Both fields are nullable strings defaulting to null, so ScanWinePartyM() builds an empty
 * instance.
 */
data class ScanWinePartyM(
    val entry_code: String? = null,
    val package_info: String? = null
)
