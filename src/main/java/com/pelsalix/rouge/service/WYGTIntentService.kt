/*
 * Receives callbacks from the push SDK by extending GTIntentService. Notification arrivals and
 * clicks, online state and the service pid are only logged. A new client id triggers alias binding
 * and is saved to AppPrefs, and command results log the alias-binding code. Transmitted payloads
 * are parsed as JSON into GTPushM and routed to a toast, an RxBus count bump or a system
 * notification.
 */
package com.pelsalix.rouge.service

import android.content.Context
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.PushUtils
import app.util.RxBus
import app.util.Toast2
import app.util.Utils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.pelsalix.rouge.model.GTPushM

/** 个推消息回调服务 **/
class WYGTIntentService : GTIntentService() {
    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        super.onNotificationMessageArrived(context, message)
        // Each field is read with a safe call, so a null message logs the text null instead of
        // throwing.
        Utils.logDebug("个推 onNotificationMessageArrived:" + "taskId=" + message?.taskId + "&messageId=" + message?.messageId + "&title=" + message?.title + "&content=" + message?.content)
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {
        super.onNotificationMessageClicked(context, message)
        Utils.logDebug("个推 onNotificationMessageClicked:" + "taskId=" + message?.taskId + "&messageId=" + message?.messageId + "&title=" + message?.title + "&content=" + message?.content)
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        super.onReceiveClientId(context, clientId)
        Utils.logDebug("个推 onReceiveClientId:" + clientId)
        PushUtils.bindAlias2()

        // 将绑定后的clientId保存起来
        AppPrefs.setGeTuiCid(clientId.toString())

    }

    override fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?) {
        super.onReceiveCommandResult(context, message)
        // A null message falls back to -1, which matches no branch below, so only the log line
        // runs.
        val action = message?.action ?: -1
        Utils.logDebug("个推 onReceiveCommandResult:" + "action=" + action)
        if (action == 10010) {
            // Only for action 10010 is the message cast to BindAliasCmdMessage to read its result
            // code.
            val codeMag = message as BindAliasCmdMessage
            Utils.logDebug("个推 绑定别名 code:" + codeMag.code)
        }
    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        super.onReceiveMessageData(context, message)
        // A null message or payload becomes an empty array, so the decode below yields an empty
        // string instead of failing.
        val payload = message?.payload ?: byteArrayOf()
        val data = String(payload) // UTF-8 编码
        Utils.logDebug("个推 onReceiveMessageData:" + "taskId=" + message?.taskId + "&messageId=" + message?.messageId + "&payloadId=" + message?.payloadId+ "&data=" + data)
        // When parsing yields null, the let block is skipped and nothing further happens.
        val m = FormatUtils.fromJson2(data, GTPushM::class.java)
        m?.let{
            // A notice_type of "4" only shows an in-app toast of the content. It neither bumps a
            // count nor posts a notification.
            if (m?.notice_type == "4") {
                Toast2.instance.showOn(m?.content)
            } else {
                // Every other type first bumps the RxBus count for its notice_type, then posts a
                // system notification unless not_send is "1".
                RxBus.instance.bumpCount(m?.notice_type)
                if (m?.not_send != "1") {
                    // The badge argument comes from the stored total parsed as an int with 0 as
                    // the fallback given to parseIntOr, so a stored "12" passes 12 to
                    // setBadgeNum2.
                    Utils.showNotification(context, m, PushUtils.setBadgeNum2(Utils.parseIntOr(UserPrefs.getTotalNumbers(), 0)))
                }
            }
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        super.onReceiveOnlineState(context, online)
        Utils.logDebug("个推 onReceiveOnlineState:" + online)
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        super.onReceiveServicePid(context, pid)
        Utils.logDebug("个推 onReceiveServicePid:" + pid)
    }
}
