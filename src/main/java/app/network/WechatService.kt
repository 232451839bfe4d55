/*
 * Retrofit interface created by RetrofitHelper.createOtherService; one call is routed through
 * BaseUrlInterceptor, the other fetches an absolute URL.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import rx.Observable

interface WechatService {

    /**
     * The header makes BaseUrlInterceptor set the host and replace the "lastPathSegment" path
     * segment.
     */
    @Headers("baseUrl:wxpay")
    @GET("lastPathSegment/sns/oauth2/access_token")
    fun getAccessToken(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ResponseBody>

    /**
     * The body is streamed rather than buffered; with no baseUrl header, the URL passes the
     * interceptor unchanged.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>
}
