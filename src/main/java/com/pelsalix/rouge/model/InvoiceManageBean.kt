/*
 * Mutable, serializable invoice record holding title, tax, bank and delivery details; every field
 * has a default, so an empty instance can be built.
 */
package com.pelsalix.rouge.model

import java.io.Serializable

data class InvoiceManageBean(
    var wyIsChecked:Boolean=false,
    var id: String? = null,
    var type_id: String? = null,
    var invoice_name: String? = null,
    var taxpayer: String? = null,
    var telephone: String? = null,
    var email: String? = null,
    var invoice_type: String? = null,
    var company_address: String? = null,
    var company_tel: String? = null,
    var opening_bank: String? = null,
    var bank_account: String? = null,
    var consignee: String? = null,
    var province_id: String? = null,
    var city_id: String? = null,
    var town_id: String? = null,

    var province_name: String? = null,
    var city_name: String? = null,
    var town_name: String? = null,
    var address: String? = null
):Serializable
