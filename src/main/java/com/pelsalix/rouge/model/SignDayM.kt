/*
 * Bundles sign-in entries, a sign-in record and tasks, each possibly null.
 */
package com.pelsalix.rouge.model

data class SignDayM(
    val signin: List<SignInBean>? = null,
    val signin_record: SigninRecordBean? = null,
    val tasks: List<SignTaskBean>? = null
) {
}
