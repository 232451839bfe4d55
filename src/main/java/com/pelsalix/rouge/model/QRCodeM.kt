/*
 * Wraps one nullable QR code string.
 */
package com.pelsalix.rouge.model

data class QRCodeM(
    val qrcode: String? = null
)
