package app.util

import com.pelsalix.rouge.WyApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Umeng analytics. The app key comes from the manifest's UMENG_APPKEY meta-data (a null key makes
 * the SDK read it there); the channel is the stored Umeng channel. preInitUmeng runs at start-up,
 * initUmeng once the user has accepted the privacy terms.
 */
object Analytics {
    fun preInitUmeng() {
        UMConfigure.preInit(WyApplication.getInstance(), null, ServerConfig.getChannel())
    }

    fun initUmeng() {
        UMConfigure.init(WyApplication.getInstance(), null, ServerConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        MobclickAgent.setCatchUncaughtExceptions(true)
    }
}
