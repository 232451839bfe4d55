package com.pelsalix.rouge.model

import app.dialog.SiftDialog

/**
 * Filter and sort state of a ShanGo tab: one column or two (isOne), the sort field and its
 * direction, and the filter dialog with its saved choices.
 */
class ShanGoSiftData {
    var isOne: Boolean = true
    var isUp: Boolean = true
    var typeSelect: Int = 1
    var sort_type: String? = null
    var order: String? = null
    var shanGoSiftDialog: SiftDialog? = null
}
