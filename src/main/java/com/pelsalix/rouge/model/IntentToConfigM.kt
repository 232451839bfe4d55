/*
 * Wraps a mutable, nullable list of config beans that is null by default.
 */
package com.pelsalix.rouge.model

data class IntentToConfigM(val list: MutableList<IntentToConfigBean>?= null)
