package app.network

import app.util.Utils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request (method, url, tag header, body) and its response (code, time, body) through
 * Utils.logDebug. Added only when logging is switched on.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body?.let { b ->
            val buffer = Buffer()
            b.writeTo(buffer)
            buffer.readUtf8()
        } ?: ""
        Utils.logDebug("--> ${request.method} ${request.url} ${Utils.urlDecode(request.header("wyUrlTag"))} $body")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        // peekBody leaves the body unread for the caller; very large bodies are cut at 1 MB.
        Utils.logDebug("<-- ${response.code} ${request.url} (${tookMs}ms) ${response.peekBody(1024L * 1024).string()}")
        return response
    }
}
