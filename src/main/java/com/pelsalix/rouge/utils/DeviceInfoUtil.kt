/*
 * Produces device identifiers and caches them in SPSystemUtil so that later reads do not query the
 * device again. makeId is the entry point: it starts an asynchronous OAID lookup only on ad
 * channels and makes sure a UUID-based ID exists. getOAID only reads what that callback stored, so
 * it may return an empty or old value until the callback has run. getIMEI and getUUID each return
 * the cached value when it is non-empty; otherwise they compute, store and return a new one.
 */
package com.pelsalix.rouge.utils

import android.content.Context
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.db.SPSystemUtil
import java.util.UUID

object DeviceInfoUtil {

    /**
     * The result arrives through a callback, which may run after this method returns. A null or
     * empty result, or one starting with "0000", is stored as an empty string. An error is only
     * logged and leaves the stored value unchanged.
     */
    private fun getOaid(cxt: Context) {
        DeviceID.getOAID(cxt, object : IGetter {
            override fun onOAIDGetComplete(result: String?) {
                if (result == null || result.isEmpty()) {
                    SPSystemUtil.setOAID("")
                    return
                }

                if (result.startsWith("0000")) {
                    SPSystemUtil.setOAID("")
                    return
                }

                SPSystemUtil.setOAID(result)
            }

            override fun onOAIDGetError(error: Exception?) {
                Utils.logD("获取OAID失败:${error?.message}")
            }

        })
    }

    /**
     * @description 获取手机唯一标识码
     */
    fun getIMEI(): String {
        // The cached value wins whenever it is non-empty. If DeviceIdentifier returns an empty
        // string, that empty value is stored and the device is queried again on the next call.
        val id = SPSystemUtil.getIMEI()
        if (id.isNotEmpty()) {
            return id
        }

        val getDeviceID = DeviceIdentifier.getIMEI(WyApplication.instance)
        SPSystemUtil.setIMEI(getDeviceID)
        return getDeviceID
    }

    fun getOAID(): String {
        return SPSystemUtil.getOAID()
    }

    /**
     * Builds newline-separated debug text with one "Name:value" pair per line and a trailing
     * newline. It reads the IMEI through getIMEI, so calling it can fill that cache.
     */
    fun getOtherId(cxt: Context): String {
        return "Android:${DeviceIdentifier.getAndroidID(cxt)}" +
                "\nIMEI:${getIMEI()}" +
                "\nClientId:${DeviceIdentifier.getClientId()}" +
                "\nWidevineID:${DeviceIdentifier.getWidevineID()}" +
                "\nPseudoID:${DeviceIdentifier.getPseudoID()}" +
                "\nGUID:${DeviceIdentifier.getGUID(cxt)}" + "\n";
    }

    /**
     * getUUID
     */
    fun getUUID(): String {
        // Returns the stored getUUIDMd5 value if it is non-empty. Otherwise it saves a new random
        // UUID with setUUID and returns that UUID's MD5 digest, so the first call returns a hash
        // rather than the raw UUID it stored.
        var getDeviceID = SPSystemUtil.getUUIDMd5()

        if (!getDeviceID.isEmpty())
            return getDeviceID

        // UUID
        var deviceID = UUID.randomUUID().toString()
        if (deviceID.isEmpty()) {
            deviceID = com.pelsalix.rouge.utils.Utils.getNouncestr(8) + "-" +
                    com.pelsalix.rouge.utils.Utils.getNouncestr(12) + "-" +
                    com.pelsalix.rouge.utils.Utils.getNouncestr(12)
        }

        SPSystemUtil.setUUID(deviceID)

        getDeviceID = Utils.md5(deviceID)
        return getDeviceID
    }

    fun makeId(cxt: Context) {
        if (Constant.isAdChannel()) {
            getOaid(cxt)
        }
        // The return value is discarded; the call is made only so that an ID gets generated and
        // stored.
        getUUID()
    }

}
