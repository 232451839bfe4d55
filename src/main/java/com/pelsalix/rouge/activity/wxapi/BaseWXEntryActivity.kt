/*
 * Receives callbacks from the WeChat Open SDK. onCreate and onNewIntent hand the incoming intent
 * to the shared WeChatApi instance, with this activity as the handler, which leads to onReq or
 * onResp. onResp sends a non-empty login code to subscribers through RxBus. If the pay process is
 * idle and stored pay info exists, it starts WelcomeActivity. It then closes the activity, and
 * subclasses inherit this flow unchanged.
 */
package com.pelsalix.rouge.activity.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.cache.AppPrefs
import app.util.RxBus
import app.util.Utils
import app.util.WeChatApi
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.model.RxWxLoginModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

open class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatApi.instanceLazy.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Also handles callbacks that arrive while this activity still exists, when onCreate does
        // not run again.
        WeChatApi.instanceLazy.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Utils.logDebug("onReq:${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Utils.logDebug("onResp:${resp?.type}")
        when (resp?.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                //登录回调
                val response = resp as SendAuth.Resp?
                val code = response?.code
                Utils.logDebug("type:1 state:${response?.state}")
                if (!code.isNullOrEmpty()) {
                    RxBus.instance.post(RxWxLoginModel(code))
                }
            }
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                val launchMiniProResp = resp as WXLaunchMiniProgram.Resp?
                val extraData = launchMiniProResp?.extMsg
            }
        }

        if (WyApplication.instance.isPayProcessIdle() && AppPrefs.getPayInfo() != null) {
            WelcomeActivity.startWelcomeActivity()
        }

        // Runs for every response type, so the activity never stays open after a callback.
        finish()
    }
}
