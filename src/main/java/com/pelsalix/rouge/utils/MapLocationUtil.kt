/*
 * Gets a one-shot device location through the AMap SDK and checks location permissions and GPS.
 * The shared instance records AMap privacy consent once. oneLocation then checks permissions and
 * GPS, and answers from a cached LocationM if it is under a minute old. Otherwise it tears down
 * any earlier client and starts a single high-accuracy fix. The fix is cached through SPSystemUtil
 * and passed to the stored OnMyListener with code 0 and the LocationM, or with -1 on failure.
 */
package com.pelsalix.rouge.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.model.LocationM

class MapLocationUtil {

    /**
     * Holds the AMap client for the current request; it is replaced on each uncached oneLocation
     * call and stopped by destroy.
     */
    private var client: AMapLocationClient? = null
    /**
     * Listener for the pending request; the location callback reads this field when the fix
     * arrives, so clearing it through destroy drops the result.
     */
    private var onMyListener: OnMyListener? = null

    /*
     * 获取实例
     */
    companion object {
        val instance: MapLocationUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MapLocationUtil()
        }

        //获取手机是否有定位权限
        fun noPermission(context: Context?): Boolean {
            // A null context yields false here, meaning "not missing permission"; the other checks
            // handle null themselves and return false.
            context ?: return false
            //判断手机定位权限是否已同意
            val permissions = getPermissions()
            return !PermissionUtil.checkPermissions(context, *permissions)
        }

        //是否拥有定位权限
        fun checkPermission(context: Context?): Boolean {
            context ?: return false
            return !noPermission(context)
        }

        //是否拥有全部操作定位权限
        fun checkAllPermission(context: Context?): Boolean {
            context ?: return false
            // True only when both location permissions are granted and the GPS provider is
            // enabled; oneLocation needs this before doing anything else.
            return !noPermission(context) && !isCloseLocation(context)
        }

        //是否关闭定位
        fun isCloseLocation(context: Context?): Boolean {
            context ?: return false
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked, so a device with network location on but GPS off
            // counts as closed.
            return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        fun getPermissions(): Array<String> {
            return arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Runs once, when instance is first accessed, so consent is recorded before oneLocation
     * constructs any client.
     */
    init {
        //高德隐私授权
        AMapLocationClient.updatePrivacyShow(WyApplication.instance, true, true)
        AMapLocationClient.updatePrivacyAgree(WyApplication.instance, true)
    }

    fun destroy() {
        onMyListener = null
        client?.stopLocation()
        client?.onDestroy()
    }

    fun oneLocation(context: Context?, onMyListener: OnMyListener, checkLastTime: Boolean = true) {
        if (!checkAllPermission(context)) {
            onMyListener.back(-1)
            this.onMyListener = null
            Utils.logD("无定位权限")
            return
        }
        //使用上次定位数据
        if (checkLastTime) {
            val lastLocation = SPSystemUtil.getLocationM()
            val lastTime = Utils.parseLong(lastLocation?.currentTimeMillis)
            // The cache window is 60 * 1000 = 60000 ms. A fix saved 30 s ago is returned directly
            // with code 0, while one saved 90 s ago falls through to a fresh request. The cached
            // path does not touch client or the stored listener.
            if (System.currentTimeMillis() - lastTime < 60 * 1000) {
                onMyListener.back(0, any = lastLocation)
                Utils.logD("使用上次定位成功:$lastLocation")
                return
            }
        }
        // Stops and destroys any client left from an earlier call. It must run before the new
        // listener is stored, because it clears that field.
        destroy()
        this.onMyListener = onMyListener
        try {
            client = AMapLocationClient(WyApplication.instance)
        } catch (e: Exception) {
        }
        client?.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation) {
                // AMap reports success as errorCode 0. Coordinates are kept as strings, and city
                // and district come from the address lookup enabled below.
                if (location.errorCode == 0) {
                    val locationM = LocationM(
                        city = location.city,
                        district = location.district,
                        longitude = "${location.longitude}",
                        latitude = "${location.latitude}"
                    )
                    //保存为缓存
                    SPSystemUtil.setLocationM(locationM)
                    this@MapLocationUtil.onMyListener?.back(0, any = locationM)
                    Utils.logD("定位成功:${location}")
                } else {
                    this@MapLocationUtil.onMyListener?.back(-1)
                    Utils.logD("定位获取失败:code:${location.errorCode}  info:${location.errorInfo}")
                }
            }
        })
        //设置定位参数
        val locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Single-fix mode, so each call gives one callback; isNeedAddress is what fills city and
        // district.
        locationOption.isOnceLocation = true
        locationOption.isOnceLocationLatest = true
        locationOption.isLocationCacheEnable = true
        locationOption.isMockEnable = false
        locationOption.isNeedAddress = true
        client?.apply {
            setLocationOption(locationOption)
        }
        client?.startLocation()
    }
}
