/*
 * Checks the request layer against its rules. RequestParams.sign builds a header map holding an
 * MD5 over the sorted query or the JSON body, followed by T, nouncestr and the token when signed
 * in, along with baseUrl and the URL-encoded tag. BaseUrlInterceptor runs in a plain OkHttp client
 * whose last interceptor records each request and answers an empty JSON body; it rewrites the host
 * and path from the baseUrl header. RetrofitHelper.requestV3 turns answers, error codes, empty
 * models and exceptions into ResultCallback codes and toasts, and a 401 ends the session.
 */
package jobs.p1.rules

import android.widget.TextView
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.network.BaseUrlInterceptor
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.ResultCallback
import com.pelsalix.rouge.model.BaseModel
import host.Host
import jobs.p1.shop.Shop
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import rx.Observable
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest

/** Program 1's network layer: signed headers, the host chosen per request, and how answers and errors reach callers. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    /**
     * Hex MD5 of the string's UTF-8 bytes; %032x pads with leading zeros, so the result is always
     * 32 characters.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    @Test
    fun signatureCoversSortedQueryOrJsonBodyTimeNonceAndToken() {
        UserPrefs.setToken("tk1001")
        UserPrefs.setLogin(true)
        // A LinkedHashMap in the order type, page, keyword shows that sign sorts the keys itself:
        // the signed string is keyword=&page=2&type=1, and the empty keyword stays as keyword=.
        val get = RequestParams.sign("酒会订单列表", linkedMapOf("type" to 1, "page" to 2, "keyword" to ""))
        assertEquals(md5("keyword=&page=2&type=1" + get["T"] + get["nouncestr"] + "tk1001"), get["sign"])
        assertEquals("tk1001", get["access-token"])
        assertEquals("v3", get["baseUrl"])
        assertEquals(URLEncoder.encode("酒会订单列表", "UTF-8"), get["wyUrlTag"])
        // Only the length of nouncestr is pinned: 18 characters.
        assertEquals(18, get["nouncestr"]!!.length)

        // With true as the third argument the JSON body is signed instead, here {"party_id":751};
        // an empty map is signed as {}.
        val post = RequestParams.sign("下单", mapOf("party_id" to 751), true)
        assertEquals(md5("{\"party_id\":751}" + post["T"] + post["nouncestr"] + "tk1001"), post["sign"])
        val empty = RequestParams.sign("空", emptyMap(), true)
        assertEquals(md5("{}" + empty["T"] + empty["nouncestr"] + "tk1001"), empty["sign"])

        // With the login flag off, the token is left out of the digest and access-token is an
        // empty string, even though a token is still stored.
        UserPrefs.setLogin(false) // a guest signs with no token
        val guest = RequestParams.sign("列表", mapOf("page" to 1))
        assertEquals(md5("page=1" + guest["T"] + guest["nouncestr"]), guest["sign"])
        assertEquals("", guest["access-token"])
        assertEquals("v3_oss_json", RequestParams.buildOssHeaders("区域", emptyMap(), false)["baseUrl"])
    }

    @Test
    fun baseUrlHeaderPicksHostAndFirstPathSegment() {
        // The assertions below show v3 resolving to the address stored under key 1 and v3_oss_json
        // to the one under key 4.
        AppPrefs.setServiceType("custom")
        AppPrefs.setCustomServiceType("1", "http://127.0.0.1:18099/gateway")
        AppPrefs.setCustomServiceType("4", "http://127.0.0.1:18098/")
        val sent = mutableListOf<Request>()
        val client = OkHttpClient.Builder().addInterceptor(BaseUrlInterceptor()).addInterceptor(Interceptor { chain ->
            sent.add(chain.request())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("{}".toResponseBody()).build()
        }).build()
        // Every call uses the same URL and differs only in the header; each response is closed
        // after execute.
        fun send(baseUrl: String?) = client.newCall(Request.Builder().url("https://base/lastPathSegment/orders/v3/cart/list?page=1")
            .apply { if (baseUrl != null) header("baseUrl", baseUrl) }.build()).execute().close()

        send("v3")
        send("v3_oss_json")
        send(null)
        assertEquals("http://127.0.0.1:18099/gateway/orders/v3/cart/list?page=1", sent[0].url.toString())
        assertEquals("v3", sent[0].header("api-version"))
        assertNull(sent[0].header("baseUrl"))
        assertEquals("http://127.0.0.1:18098/orders/v3/cart/list?page=1", sent[1].url.toString())
        // Without a baseUrl header the request goes out unchanged and gets no api-version.
        assertEquals("https://base/lastPathSegment/orders/v3/cart/list?page=1", sent[2].url.toString())
        assertNull(sent[2].header("api-version"))
        // Sets the service type back to "1" once the checks are done.
        AppPrefs.setServiceType("1")
    }

    @Test
    fun answersErrorsAndTokenExpiry() {
        Shop.signIn()
        val got = mutableListOf<Pair<Int, Any?>>()
        // The callback records only the code and the data; the message argument is ignored.
        val callback = ResultCallback { code, _, data -> got.add(code to data) }
        // request clears the record, starts the call and idles until the callback has fired, so
        // each assertion sees exactly one result.
        fun <T> request(o: Observable<BaseModel<T>>, last: String? = null) {
            got.clear()
            RetrofitHelper.getInstance().requestV3(o, callback, lastErrorMessage = last)
            assertTrue(Host.idleUntil { got.isNotEmpty() })
        }
        fun toast() = (Host.find(ShadowToast.getLatestToast().view!!) { it is TextView } as TextView).text.toString()

        // A model with code 0 and data "ok" reaches the callback as 0 to "ok".
        request(Observable.just(BaseModel("ok", 0, "")))
        assertEquals(0 to "ok", got.single())
        // A non-zero code is passed through unchanged, and its message is shown as a toast.
        request(Observable.just(BaseModel<String>(null, 10001, "名额已满")))
        assertEquals(10001, got.single().first)
        assertEquals("名额已满", toast())
        ShadowToast.reset()
        // Passing the same text as lastErrorMessage suppresses the toast.
        request(Observable.just(BaseModel<String>(null, 10001, "名额已满")), last = "名额已满") // the same error is not shown twice
        assertNull(ShadowToast.getLatestToast())
        // An answer whose code and message are both null is reported as -1.
        request(Observable.just(BaseModel<String>(null, null, null)))
        assertEquals(-1, got.single().first)
        // A timeout also gives -1, shows its own toast, and leaves the session signed in.
        request(Observable.error<BaseModel<String>>(java.net.SocketTimeoutException()))
        assertEquals(-1, got.single().first)
        assertEquals("请求超时,请稍后再试", toast())
        assertTrue(UserPrefs.isLogin())

        // The token is checked only on a real call through createV3Service; the server's 401
        // reaches the callback and clears the login flag.
        UserPrefs.setToken("expired") // the stand-in answers error_code 401 to an unknown token
        val params = RequestParams.buildTypeKeywordMap2("1", "", 1)
        request(RetrofitHelper.getInstance().createV3Service().getMyWinePartyList(RequestParams.sign("酒会订单列表", params), params))
        assertEquals(401, got.single().first)
        assertFalse(UserPrefs.isLogin())
    }
}
