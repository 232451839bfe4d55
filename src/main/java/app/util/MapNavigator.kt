/*
 * Each navigate method builds one URI in the scheme of its map app, always with the destination
 * and only optionally with the start, then hands it to open. open starts the activity bound to
 * that app's package, and on failure logs the error and shows a toast. The caller is not told
 * whether the launch worked.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a route to an installed map app (Amap, Baidu, Tencent) through its URI scheme. A start
 * point of 0,0 leaves the start out, so the map app routes from the current location.
 */
object MapNavigator {
    private const val AMAP = "com.autonavi.minimap"
    private const val BAIDU = "com.baidu.BaiduMap"
    private const val TENCENT = "com.tencent.map"

    fun isAmapInstalled(): Boolean = Utils.isAppInstalled(AMAP, false)

    fun isBaiduMapInstalled(): Boolean = Utils.isAppInstalled(BAIDU, false)

    fun isTencentMapInstalled(): Boolean = Utils.isAppInstalled(TENCENT, false)

    /**
     * The start counts as missing only when both values are exactly zero. For example, lat 0.0
     * with lon 12.5 still adds a start point.
     */
    private fun hasStart(lat: Double, lon: Double) = lat != 0.0 || lon != 0.0

    fun navigateWithAmap(context: Context, startLat: Double, startLon: Double, startName: String?,
                         endLat: Double, endLon: Double, endName: String) {
        // Amap wants the caller's package name as sourceApplication, so it is URL-encoded here
        // like the place names.
        val uri = StringBuilder("amapuri://route/plan/?sourceApplication=").append(Uri.encode(Utils.getPackageName()))
        if (hasStart(startLat, startLon)) {
            uri.append("&slat=").append(startLat).append("&slon=").append(startLon)
                .append("&sname=").append(Uri.encode(startName ?: ""))
        }
        uri.append("&dlat=").append(endLat).append("&dlon=").append(endLon)
            .append("&dname=").append(Uri.encode(endName)).append("&dev=0&t=0")
        open(context, uri.toString(), AMAP)
    }

    fun navigateWithBaidu(context: Context, startLat: Double, startLon: Double, startName: String?,
                          endLat: Double, endLon: Double, endName: String) {
        val uri = StringBuilder("baidumap://map/direction?")
        if (hasStart(startLat, startLon)) {
            // Baidu packs the name and coordinates into one encoded origin value. The trailing "&"
            // joins it to destination; with no start, the query begins directly with destination.
            uri.append("origin=").append(Uri.encode("name:${startName ?: ""}|latlng:$startLat,$startLon")).append("&")
        }
        // coord_type=gcj02 tells Baidu how to read every latlng in this URI.
        uri.append("destination=").append(Uri.encode("name:$endName|latlng:$endLat,$endLon"))
            .append("&coord_type=gcj02&mode=driving&src=").append(Uri.encode(Utils.getPackageName()))
        open(context, uri.toString(), BAIDU)
    }

    fun navigateWithTencent(context: Context, startLat: Double, startLon: Double, startName: String?,
                            endLat: Double, endLon: Double, endName: String) {
        val uri = StringBuilder("qqmap://map/routeplan?type=drive")
        if (hasStart(startLat, startLon)) {
            // Tencent takes the name and the "lat,lon" pair as separate from and fromcoord
            // parameters.
            uri.append("&from=").append(Uri.encode(startName ?: "")).append("&fromcoord=").append(startLat).append(",").append(startLon)
        }
        uri.append("&to=").append(Uri.encode(endName)).append("&tocoord=").append(endLat).append(",").append(endLon)
            .append("&referer=").append(Uri.encode(Utils.getPackageName()))
        open(context, uri.toString(), TENCENT)
    }

    private fun open(context: Context, uri: String, packageName: String) {
        // setPackage binds the intent to that one app, so no chooser appears. If the app is
        // absent, startActivity throws and the catch below handles it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Utils.logDebug("地图打开失败:" + e.message)
            ToastUtil.instance.showOn("地图打开失败")
        }
    }
}
