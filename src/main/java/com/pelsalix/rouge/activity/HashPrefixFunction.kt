/*
 * Function that prefixes a string with '#', so "tag" becomes "#tag".
 */
package com.pelsalix.rouge.activity

object HashPrefixFunction : (String) -> String {

    override fun invoke(it: String): String = "#$it"
}
