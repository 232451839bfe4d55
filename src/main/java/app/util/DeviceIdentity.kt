/*
 * Supplies device identifiers kept in AppPrefs: a cached unique ID from PermissionUtil, an
 * MD5-hashed random UUID, and an OAID that the Umeng SDK delivers asynchronously into
 * OaidListener. initIds requests the OAID only for ad channels, so savedOaid can stay empty.
 */
package app.util

import android.content.Context
import app.cache.AppPrefs
import com.pelsalix.rouge.WyApplication
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import java.util.UUID

object DeviceIdentity {
    @get:JvmName("instance")
    val instance: DeviceIdentity
        get() = this

    fun getInstance(): DeviceIdentity = this

    /**
     * A non-empty cached value returns early; an empty computed ID is still saved but is
     * recomputed on every later read.
     */
    val uniqueId: String
        get() {
            var id = AppPrefs.imei
            if (id.isNotEmpty()) return id
            id = PermissionUtil.getUniqueID(WyApplication.instance)
            AppPrefs.saveImei(id)
            return id
        }

    val savedOaid: String
        get() = AppPrefs.oaid

    @JvmName("uniqueIdOf")
    fun getUniqueId(): String = uniqueId

    @JvmName("savedOaidOf")
    fun getSavedOaid(): String = savedOaid

    @JvmName("deviceUuidOf")
    fun getDeviceUuid(): String = deviceUuid

    fun requestOaid(context: Context?) {
        UMConfigure.getOaid(context, OaidListener())
    }

    fun getDeviceInfo(cxt: Context): String {
        return "IMEI:" + uniqueId + "\n"
    }

    /**
     * With no stored hash, a random UUID is saved and its MD5 is returned; the 8-12-12
     * random-string fallback runs only if the UUID text is empty.
     */
    val deviceUuid: String
        get() {
            var md5 = AppPrefs.uuidMd5
            if (md5.isEmpty()) {
                var uuid = UUID.randomUUID().toString()
                if (uuid.isEmpty()) {
                    uuid =
                        Utils.randomString(8) + "-" + Utils.randomString(12) + "-" + Utils.randomString(
                            12
                        )
                }
                AppPrefs.saveUuid(uuid)
                md5 = Utils.md5(uuid)
            }
            return md5
        }

    fun initIds(cxt: Context) {
        if (ServerConfig.Companion.isAdChannel) {
            requestOaid(cxt)
        }
        // Generates and stores the device UUID if none is saved yet
        deviceUuid
    }

    internal class OaidListener : OnGetOaidListener {
        /**
         * Null, empty or "0000"-prefixed values are stored as an empty string, so savedOaid reads
         * empty for them; any other value is stored as received.
         */
        override fun onGetOaid(oaid: String?) {
            if (oaid == null || oaid.isEmpty()) {
                AppPrefs.saveOaid("")
                return
            }
            if (oaid.startsWith("0000")) {
                AppPrefs.saveOaid("")
                return
            }
            AppPrefs.saveOaid(oaid)
        }
    }
}
