package app.util

import app.cache.AppPrefs
import com.pelsalix.rouge.activity.R

/**
 * Hosts, channel and build flags. Each host comes from its string resource and is overridden by
 * the service type saved on the debug screen: "3" pre-release, "2" test, "custom" the free-text
 * value saved under the host's key (1 api, 2 h5, 6 h5 activity, 4 oss, 5 upload bucket, 3 live
 * socket). Pre-release keeps the default OSS, bucket and socket hosts.
 */
class ServerConfig {
    companion object {
        const val APK_CHANNEL_BD_AD = "BaiDuAd"
        const val APK_CHANNEL_DY_AD = "DouYinAd"

        /** The server's "process" flag is honoured in this build. */
        private const val NEED_PROCESS = true

        /** New-person popup images from the version info, shown by the new-person dialogs. */
        var overrideA: String? = null
        var overrideB: String? = null

        private fun pick(default: Int, pre: Int?, test: Int?, customKey: String): String {
            return when (AppPrefs.getServiceType()) {
                "3" -> Utils.getStringRes(pre ?: default)
                "2" -> Utils.getStringRes(test ?: default)
                "custom" -> AppPrefs.getCustomServiceType(customKey)
                else -> Utils.getStringRes(default)
            }
        }

        val baseUrl: String
            get() = pick(R.string.wy_v3_base_url, R.string.wy_v3_pre_base_url, R.string.wy_v3_test_base_url, "1")

        val h5BaseUrl: String
            get() = pick(R.string.wy_v3_h5_base_url, R.string.wy_v3_h5_pre_base_url, R.string.wy_v3_h5_test_base_url, "2")

        val h5ActivityBaseUrl: String
            get() = pick(R.string.wy_v3_h5_activity_base_url, R.string.wy_v3_h5_pre_activity_base_url,
                R.string.wy_v3_h5_test_activity_base_url, "6")

        val ossUrl: String
            get() = pick(R.string.wy_v3_oss_url, null, R.string.wy_v3_test_oss_url, "4")

        val ossUploadBucket: String
            get() = pick(R.string.wy_oss_upload_bucket, null, R.string.wy_oss_test_upload_bucket, "5")

        fun getLiveSocketUrl(): String =
            pick(R.string.wy_live_socket_url, null, R.string.wy_live_test_socket_url, "3")

        /** "custom" has no slot of its own and uses the test type. */
        val miniProgramType: String
            get() = when (AppPrefs.getServiceType()) {
                "2", "custom" -> Utils.getStringRes(R.string.wy_wechat_test_miniprogramType)
                else -> Utils.getStringRes(R.string.wy_wechat_miniprogramType)
            }

        /** The Umeng channel; on the first read it is written back to the store. */
        fun getChannel(isFirstGet: Boolean = false): String {
            val channel = AppPrefs.getUmengChannel()
            if (isFirstGet) AppPrefs.saveUmengChannel(channel)
            return channel
        }

        @get:JvmName("adChannel")
        val isAdChannel: Boolean
            get() = isAdChannel()

        fun isAdChannel(): Boolean {
            val channel = getChannel()
            return channel == APK_CHANNEL_BD_AD || channel == APK_CHANNEL_DY_AD
        }

        @get:JvmName("testMode")
        val isTestMode: Boolean
            get() = NEED_PROCESS

        fun isTestMode(): Boolean = NEED_PROCESS

        fun isReviewMode(): Boolean = NEED_PROCESS

        fun setUnclaimedPopupImage(url: String?) {
            overrideA = url
        }

        fun setClaimedPopupImage(url: String?) {
            overrideB = url
        }
    }
}
