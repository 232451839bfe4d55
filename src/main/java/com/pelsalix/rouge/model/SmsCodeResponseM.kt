/*
 * Holds a nullable is_ticket flag and turns loosely typed response data into a plain Boolean for
 * it.
 */
package com.pelsalix.rouge.model

import app.util.JsonUtils

data class SmsCodeResponseM(
    val is_ticket: Boolean? = null
) {
    companion object {
        /**
         * 解析 is_ticket：
         * - Map: 取 "is_ticket"，支持 Boolean 和 String
         * - 其他: 转 JSON 后再解析
         * 取不到或出错时默认 true
         */
        fun parseIsTicket(data: Any?): Boolean {
            var isTicket = true
            try {
                if (data is Map<*, *>) {
                    val v = data["is_ticket"]
                    // A missing key or a value of another type, such as the number 1, leaves the
                    // default in place.
                    if (v is Boolean) {
                        isTicket = v
                    } else if (v is String) {
                        // String.toBoolean is true only for "true", ignoring case, so "1" or "yes"
                        // yields false.
                        isTicket = v.toBoolean()
                    }
                } else {
                    val m = JsonUtils.fromJson(JsonUtils.toJson(data), SmsCodeResponseM::class.java)
                    if (m != null) {
                        val value = m.is_ticket
                        if (value != null) {
                            // A null field keeps the default of true.
                            isTicket = value
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return isTicket
        }
    }
}
