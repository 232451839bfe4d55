/*
 * Holds the delivery details of one order: period, delivery store, its start and end times and a
 * delivery-time message, each as a nullable String defaulting to null.
 */
package com.pelsalix.rouge.model

/**
 * Even the is_delivery flag and the times are Strings, so callers must compare or parse the text
 * themselves.
 */
data class OrderMerchantsBean(val period: String? = null,
                              val delivery_store_id: String? = null,
                              val delivery_type: String? = null,
                              val delivery_store_name: String? = null,
                              val predict_delivery_time_msg: String? = null,
                              val is_delivery: String? = null,
                              val delivery_store_start_time: String? = null,
                              val delivery_store_end_time: String? = null)
