/*
 * Holds the money-transfer instructions that a created order carries in transfer_info.
 */
package com.pelsalix.rouge.model

/**
 * Each field is a nullable string that defaults to null.
 */
data class OrderCreateTransferInfoM(
    val illustrate:String?=null,
    val transfer_name:String?=null,
    val transfer_account:String?=null,
    val transfer_bank:String?=null,
    val transfer_interbank:String?=null,
    val transfer_remittance:String?=null,
    val describe:String?=null
)
