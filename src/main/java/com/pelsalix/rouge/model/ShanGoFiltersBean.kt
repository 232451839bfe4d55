/*
 * Groups four optional string arrays of filter values, all mutable and null by default.
 */
package com.pelsalix.rouge.model

/**
 * Because the properties are arrays, the generated equals and hashCode compare them by reference,
 * not by content.
 */
data class ShanGoFiltersBean(
       var country:Array<String>? =null,
       var product_category:Array<String>? =null,
       var product_keyword:Array<String>? =null,
       var regions:Array<String>? =null
)
