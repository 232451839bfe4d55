/*
 * Builds the ordered query map for the token request: app id and secret from string resources, the
 * given code, and a fixed grant type.
 */
package app.network

import app.util.Utils
import com.pelsalix.rouge.activity.R

object WechatAuthParams {
    fun buildAuthParams(code: String): Map<String, String> {
        return linkedMapOf(
            "appid" to Utils.getStringRes(R.string.wy_wechat_appid),
            "secret" to Utils.getStringRes(R.string.wy_wechat_secret),
            "code" to code,
            "grant_type" to "authorization_code"
        )
    }
}
