/*
 * Links the logged-in user to the PushManager push SDK and handles notification permission.
 * Aliases are built from UserPrefs.uid plus a suffix that differs between release and other
 * environments. bindAlias2 and unbindAlias only act while logged in, and they must see the same
 * AppPrefs environment for the alias to match. checkNotificationPermission returns true when the
 * in-app UserPrefs.isPushSysBtn flag and system notifications are both on. Otherwise it may
 * prompt, or open system settings or NoticeSettingActivity, and it returns false.
 */
package app.util

import android.content.Context
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.dialog.DialogFactory
import com.igexin.sdk.PushManager
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.NoticeSettingActivity

object PushUtils {
    /**
     * Names the Java getter instance(), because the default name getInstance() would clash with
     * the method below.
     */
    @get:JvmName("instance")
    val instance: PushUtils
        get() = this

    fun getInstance(): PushUtils = this

    
    fun bindAlias2() {
        if (UserPrefs.isLogin) {
            if (AppPrefs.isReleaseEnv()) {
                PushManager.getInstance().bindAlias(WyApplication.getInstance(), UserPrefs.uid + "_android")
            } else {
                PushManager.getInstance().bindAlias(WyApplication.getInstance(), UserPrefs.uid + "_android_debug")
            }
        }
    }
    
    fun unbindAlias() {
        if (UserPrefs.isLogin) {
            if (AppPrefs.isReleaseEnv()) {
                PushManager.getInstance().unBindAlias(WyApplication.getInstance(), UserPrefs.uid + "_android", false)
            } else {
                PushManager.getInstance().unBindAlias(WyApplication.getInstance(), UserPrefs.uid + "_android_debug", false)
            }
        }
    }

    fun init(context: Context){
        PushManager.getInstance().initialize(context)
    }
    
    fun isNotificationEnabled(context: Context?): Boolean {
        // A null context is reported as enabled, so callers don't prompt.
        if(context == null)return true
        return PushManager.getInstance().areNotificationsEnabled(context)
    }

    fun openNotificationSettings(context: Context?){
        if(context == null)return
        PushManager.getInstance().openNotification(context)
    }

    fun setBadgeNum2(num: Int): Int {
        var b = num
        // Clamps to the range 0..99: 150 becomes 99 and -3 becomes 0. The clamped value is
        // returned.
        if(b > 99)b = 99
        if(b < 0)b = 0
        PushManager.getInstance().setBadgeNum(WyApplication.getInstance(), b)
        return b
    }

    /**
     * 检查通知权限
     * @param context 上下文
     * @param prompt 是否提示权限未开启
     * @param canCancel 是否先弹窗提示
     */
    fun checkNotificationPermission(context: Context?, prompt: Boolean = true, canCancel: Boolean = true):Boolean{
        // A null context returns true and shows nothing.
        if(context == null)return true
        if(UserPrefs.isPushSysBtn && isNotificationEnabled(context))return true
        if(prompt){
            if(canCancel){
                DialogFactory.showTwoButtonDialog(null, context, "打开消息通知，及时获取最新消息！", "放弃", "去开启", object : ResultCallback {
                    override fun onResult(code: Int, msg: String?, data: Any?) {
                        // Code 1 is the confirm button. If the in-app flag is on, this opens
                        // system settings only when they are off. Otherwise it opens
                        // NoticeSettingActivity.
                        if (code == 1) {
                            if (UserPrefs.isPushSysBtn) {
                                if (!isNotificationEnabled(context)) openNotificationSettings(context)
                            }else{
                                NoticeSettingActivity.start(context)
                            }
                        }
                    }
                }, cancelTextColor = "#CA101A")
            }else{
                // Without canCancel, the dialog is skipped and the same routing runs at once.
                if (UserPrefs.isPushSysBtn) {
                    if (!isNotificationEnabled(context)) openNotificationSettings(context)
                }else{
                    NoticeSettingActivity.start(context)
                }
            }
        }
        // Returns false even after prompting, since the user has not acted yet.
        return false
    }
    
}
