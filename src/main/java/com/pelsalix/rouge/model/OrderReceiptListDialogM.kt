package com.pelsalix.rouge.model

/**
 * 发票搜索筛选
 */
data class OrderReceiptListDialogM(var selectTypeIndex: Int = -1,
                                    var startTime : String? = null,
                                    var endTime : String? = null,
                                    var minPrice : String? = null,
                                    var maxPrice : String? =null)
