/*
 * Wraps a nullable list of MapTrackCompanyBean entries, which is null when none is supplied.
 */
package com.pelsalix.rouge.model

data class MapTrackCompanyM(
  val list:List<MapTrackCompanyBean>? = null
)
