/*
 * Bundles a path, client, id, param and path name as nullable strings, all null by default.
 */
package com.pelsalix.rouge.model

data class IntentToConfigBean(
        val android_path: String? = null, val client: String? = null, val id: String?= null
        , val param: String? = null, val path_name: String? = null)
