/*
 * Gets one device location through the AMap location SDK and reports it to a ResultCallback,
 * either as code 0 with a LocationM or as -1. A lazily created shared instance gives the SDK
 * privacy consent in its initializer, before any AMapLocationClient is built. requestLocation
 * first checks permissions and GPS. It may then reuse a location saved in AppPrefs within the last
 * minute. Otherwise it replaces the client, stores the listener and starts a one-shot
 * high-accuracy request, and a successful result is saved back to AppPrefs for later reuse.
 */
package app.util

import android.Manifest
import android.content.Context
import app.util.Utils.logDebug
import android.location.LocationManager
import app.cache.AppPrefs
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.LocationM

class LocationHelper {

    // 声明 AMapLocationClient 类对象
    private var locationClient: AMapLocationClient? = null
    /**
     * Set for each request, cleared by release, and read inside the SDK callback, so a callback
     * that arrives after release reaches nobody.
     */
    private var listener: ResultCallback? = null

    companion object{
        /**
         * SYNCHRONIZED mode means concurrent first calls still create one instance. getInstance
         * and getInstanceLazy return that same object.
         */
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ LocationHelper() }
        fun getInstance():LocationHelper{
            return instanceLazy.value
        }

        fun getInstanceLazy(): LocationHelper = instanceLazy.value


        /**
         * 是否已有定位权限且GPS已开启
         */
        fun isLocationDenied(context: Context?):Boolean{
            // Returns true only when both location permissions are held and GPS is on. A null
            // context returns false, which requestLocation reports as -1.
            if(context == null)return false
            return !hasNoLocationPermission(context) && !isGpsDisabled(context)
        }

        /**
         * 获取定位相关权限
         */
        fun getPermissions():Array<String>{
            return arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }

        fun isGpsDisabled(context: Context?):Boolean{
            // A null context returns false here, which counts as GPS being on.
            if(context == null)return false
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        /**
         * 是否没有定位权限
         */
        fun hasNoLocationPermission(context: Context?):Boolean{
            if(context == null)return false
            return !PermissionUtils.hasPermissions(context, *getPermissions())
        }
    }

    init {
        // Runs once, when the shared instance is created, so consent is recorded before
        // requestLocation builds any client.
        AMapLocationClient.updatePrivacyShow(WyApplication.getInstance(),true,true);
        AMapLocationClient.updatePrivacyAgree(WyApplication.getInstance(),true);
    }

    /**
     * 停止定位并销毁定位客户端
     */
    fun release(){
        listener = null
        locationClient?.stopLocation()
        locationClient?.onDestroy()
    }


    fun requestLocation(context: Context?, onMyListener: ResultCallback, useLastLocation: Boolean=true) {
        val r = isLocationDenied(context)
        if(!r){
            onMyListener.onResult(-1)
            listener = null
            logDebug("无定位权限")
            return
        }
        if(useLastLocation){
            val location = AppPrefs.getLocation()
            val time = location?.currentTimeMillis.ext2Long()
            // Worked example: a location saved 30 s ago is reused, while one saved 61 s ago starts
            // a new request. With no saved location the time reads as 0, so the difference is
            // large and it is never reused.
            if(System.currentTimeMillis() - time < 60 * 1000){
                onMyListener.onResult(0, data = location)
                logDebug("使用上次定位成功:$location")
                return
            }
        }
        // Stops and destroys the previous client before a new one is built, so a finished request
        // can't keep running alongside the new one.
        release()
        listener = onMyListener
        try {
            locationClient = AMapLocationClient(WyApplication.getInstance())
        }catch (_: Exception){}
        locationClient?.let {
            it.setLocationListener(object : AMapLocationListener{
                override fun onLocationChanged(location: AMapLocation) {
                    // Only errorCode 0 counts as success. Coordinates are stored as strings in
                    // LocationM and saved for the one-minute reuse above.
                    if (location.errorCode == 0) {
                        val lm = LocationM(
                            location.city,
                            location.district,
                            location.longitude.toString(),
                            location.latitude.toString()
                        )
                        AppPrefs.saveLocation(lm)
                        listener?.onResult(0, data = lm)
                        logDebug("定位成功:" + location.toString())
                    } else {
                        listener?.onResult(-1)
                        logDebug("定位获取失败:code:" + location.errorCode + "  info:" + location.errorInfo)
                    }
                }
            })
            val option = AMapLocationClientOption()
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // One-shot mode: each requestLocation call expects a single callback, not a continuous
            // stream of updates.
            option.setOnceLocation(true)
            option.setOnceLocationLatest(true)
            // 设置使用缓存定位
            option.setLocationCacheEnable(true)
            // 设置是否开启模拟定位
            option.setMockEnable(false)
            option.setNeedAddress(true)
            // 给定位客户端对象设置定位参数
            it.setLocationOption(option)
            // 启动定位
            it.startLocation()
        }
    }
}
