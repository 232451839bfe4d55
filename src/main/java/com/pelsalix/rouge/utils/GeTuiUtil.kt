/*
 * Wraps the push SDK's PushManager for setup, alias binding, the badge count and the notification
 * permission, and decides when to send the user to settings. Alias calls depend on the login state
 * from SPUserUtil and the host flag from SPSystemUtil. bindAlias and unBindAllAlias build the same
 * alias, so an unbind matches the earlier bind.
 */
package com.pelsalix.rouge.utils

import android.content.Context
import com.igexin.sdk.PushManager
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.NoticeSettingActivity
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil

/**
 * Description:个推
 */
object GeTuiUtil {
  // 初始化推送SDK
  fun initSdk(context: Context) {
    PushManager.getInstance().initialize(context)
  }

  // 绑定别名
  fun bindAlias() {
    // Runs only for logged-in users; the alias is the UID plus "_android", with "_debug" added
    // when isHostService is false.
    if (SPUserUtil.isLogin) {
      if(SPSystemUtil.isHostService){
        PushManager.getInstance().bindAlias(WyApplication.getInstance(), SPUserUtil.UID + "_android")
      }else{
        PushManager.getInstance().bindAlias(WyApplication.getInstance(), SPUserUtil.UID + "_android"+"_debug")
      }

    }
  }

  // 解除所有别名
  fun unBindAllAlias() {
    if (SPUserUtil.isLogin) {
      if(SPSystemUtil.isHostService){
        PushManager.getInstance().unBindAlias(WyApplication.getInstance(), SPUserUtil.UID + "_android", false)
      }else{
        PushManager.getInstance().unBindAlias(WyApplication.getInstance(), SPUserUtil.UID + "_android"+"_debug", false)
      }
    }
  }

  // 通知栏是否开启通知权限
  fun areNotificationsEnabled(context: Context?): Boolean {
    if(context == null){
      // With no context the check reports notifications as enabled, so callers do not prompt.
      return true
    }
    return PushManager.getInstance().areNotificationsEnabled(context)
  }

  // 打开通知权限页面
  fun openNotification(context: Context?) {
    if (context == null) {
      return
    }
    return PushManager.getInstance().openNotification(context)
  }

  /**
   * 角标显示，限制在0到99之间
   * @return 实际设置的角标值
   */
  fun setBadgeNum(num:Int):Int{
    // Clamps the value before passing it to the SDK, so 150 sets 99 and -3 sets 0.
    var currentNum = num
    if (currentNum>99) {
      currentNum =99
    }
    if(currentNum<0){
      currentNum = 0
    }
    PushManager.getInstance().setBadgeNum(WyApplication.getInstance(), currentNum)
    return currentNum
  }

  fun checkAndToSet(context: Context?,
                    isTo:Boolean = true,isShowToHint:Boolean = true):Boolean{
    // Returns true when there is no context, or when both the in-app system-notice setting and the
    // OS permission are on. Every other path returns false, even after it opens a settings page.
    if(context == null){
      return true
    }
    if(SPUserUtil.isOpenNoticeSystem){// 已开启系统消息通知设置
      if(GeTuiUtil.areNotificationsEnabled(context)){// 是否开启通知权限
        return true
      }
    }
    // When isTo is false the method only reports the state. Otherwise the dialog, or the direct
    // jump when isShowToHint is false, opens the OS permission page if the in-app setting is on,
    // and NoticeSettingActivity if it is off.
    if(!isTo){
      return false
    }
    if(isShowToHint){
      DialogUtil.showCommon(null, context, "打开消息通知，及时获取最新消息！", "放弃", "去开启", object :OnMyListener {
        override fun back(type: Int, msg: String?, any: Any?) {
          when (type) {
            // Type 1 checks the settings again when tapped and takes the same route as the direct
            // jump; type 0 does nothing.
            1 -> {
              if(SPUserUtil.isOpenNoticeSystem){// 已开启系统消息通知设置
                if(!GeTuiUtil.areNotificationsEnabled(context)){// 是否开启通知权限
                  GeTuiUtil.openNotification(context)
                }
              }else{
                NoticeSettingActivity.intentTo(context)
              }
            }
            0 -> {
            }
          }
        }
      },color = "#CA101A")
    }else{// 不弹框直接跳转
      if(SPUserUtil.isOpenNoticeSystem){// 已开启系统消息通知设置
        if(!GeTuiUtil.areNotificationsEnabled(context)){// 是否开启通知权限
          GeTuiUtil.openNotification(context)
        }
      }else{
        NoticeSettingActivity.intentTo(context)
      }
    }

    return false
  }
}
