/*
 * Rewrites any request that carries a "baseUrl" header. The header is removed and its value picks
 * a base URL; for the two v3 values an "api-version: v3" header is also added. The request keeps
 * its path but takes the scheme, host and port of that base, and its first path segment is swapped
 * for the base's last one. Requests without the header pass through unchanged.
 */
package app.network

import app.util.ServerConfig
import app.util.Utils
import com.pelsalix.rouge.activity.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Base url intercept
 */
class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val headerValues = request.headers("baseUrl")
        if (headerValues.isNotEmpty()) {
            builder.removeHeader("baseUrl")
            val baseUrl = when (headerValues[0]) {
                "v3_oss_json" -> {
                    builder.addHeader("api-version", "v3")
                    ServerConfig.ossUrl
                }
                "v3" -> {
                    builder.addHeader("api-version", "v3")
                    ServerConfig.baseUrl
                }
                "test" -> {
                    "https://test-api.example/customer-service-chatbott"
                }
                "wxpay" -> {
                    Utils.getStringRes(R.string.wy_wx_url)
                }
                "douyinad" -> {
                    "https://ad.oceanengine.com"
                }
                else -> {
                    "https://base"
                }
            }

            val newBaseUrl = baseUrl.toHttpUrl()
            val uri = Utils.parseUri(baseUrl)
            val lastPath = uri?.lastPathSegment
            Utils.logDebug("url:$baseUrl lastPath:$lastPath")

            val newUrl = request.url
                .newBuilder()
                .scheme(newBaseUrl.scheme)
                .host(newBaseUrl.host)
                .port(newBaseUrl.port)
            if (lastPath.isNullOrEmpty())
                newUrl.removePathSegment(0)
            else
                newUrl.setPathSegment(0, lastPath)
            return chain.proceed(builder.url(newUrl.build()).build())
        }
        return chain.proceed(request)
    }
}
