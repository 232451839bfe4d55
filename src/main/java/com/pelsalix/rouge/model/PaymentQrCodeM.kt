/*
 * Immutable pair of nullable QR code strings, each possibly absent.
 */
package com.pelsalix.rouge.model

data class PaymentQrCodeM(
    val show_qrcode: String? = null,
    val download_qrcode: String? = null
)
