/*
 * Callback interface for ranging results: a region plus a raw List, for single-ID and multi-ID
 * beacons.
 */
package com.privilin.sdk;

import com.privilin.sdk.locate.SKYRegion;

import java.util.List;

public interface RangingBeaconsListener {
	void onRangedBeacons(SKYRegion region, List list);

	void onRangedBeaconsMultiIDs(SKYRegion regionMultiIDs,
                                 List list);
}
