/*
 * Builds the parameter maps for the app's API calls and the signed header set that goes with each
 * request. Each builder starts from a new HashMap from newParamMap, often seeded by pageParams or
 * idMap, and adds endpoint-specific keys; many small builders only delegate to a shared one under
 * another name. The caller then passes the finished map to sign, directly or through one of its
 * aliases. sign turns the map into JSON for POST or a sorted query string for GET, then hashes
 * that with a timestamp, a random string and the login token. The signature covers the map only as
 * it is at that moment, so every key must be added before signing; the location builders all use
 * formatLonLat's rule that a selected city wins over the device location.
 */
package app.network

import app.cache.AppPrefs
import app.cache.UserPrefs
import app.util.DeviceIdentity
import app.util.FormatUtils
import app.util.ServerConfig
import app.util.Utils
import com.google.gson.JsonObject
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.ConfirmOrderMerchantsBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponBean
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherSendM
import com.pelsalix.rouge.model.HomeSecondMerchantParamsM
import com.pelsalix.rouge.model.KnowWineEditPostM
import com.pelsalix.rouge.model.MiaoFaMerchantsListM
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.model.SendAuctionCategoryArrM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendAuctionOtherParameterM
import com.pelsalix.rouge.model.SecondPeriodsParams
import com.pelsalix.rouge.model.SendWineAuctionGoodBean
import com.pelsalix.rouge.model.ShanGoFiltersBean
import com.pelsalix.rouge.model.ShanGoLocationM
import java.util.TreeMap

/**
 * Request maps and signed headers for ApiService. Every builder returns a fresh map, so a caller
 * may add keys to it before signing.
 */
object RequestParams {

    /**
     * Every builder gets its map from here, so each call returns a separate mutable map that the
     * caller may still extend. Values are typed Any, so numbers, strings, lists, arrays and bean
     * objects can sit side by side. A HashMap keeps no key order, which is why sign sorts the keys
     * itself for GET.
     */
    fun newParamMap(): HashMap<String, Any> = HashMap()

    /**
     * For endpoints without parameters. sign sees an empty map and signs the literal "{}" for POST
     * or an empty string for GET.
     */
    fun emptyParams(): HashMap<String, Any> = newParamMap()

    /** The page size defaults to 10. */
    fun pageParams(page: Int, limit: Int = 10): HashMap<String, Any> {
        val map = newParamMap()
        // page and limit go out as given, with no check for zero or negative values. For example,
        // pageParams(3) yields {page=3, limit=10} and pageParams(1, 5) yields {page=1, limit=5}.
        map["page"] = page
        map["limit"] = limit
        return map
    }

    /**
     * Signed headers of one request. The signed string is the JSON body for POST ("{}" when
     * empty) and, for GET, the query sorted by key followed by the list parameters, without the
     * leading "&". sign = md5(oq + T + nouncestr + token); guests sign with an empty token.
     */
    fun sign(urlTag: String, map: Map<String, Any>, isPost: Boolean = false, baseUrl: String = "v3",
             queryListMap: Map<String, List<*>>? = null): HashMap<String, String> {
        val headerMap = HashMap<String, String>()
        // oq is the exact text that is hashed. It has to match what the request sends, so the POST
        // and GET branches build it differently.
        val oq: String
        if (isPost) {
            // An empty POST map is signed as the literal "{}". Any other map is signed as the text
            // FormatUtils.toJson2 produces, so the signature depends on how that function orders
            // and formats keys and values.
            oq = if (map.isEmpty()) "{}" else FormatUtils.toJson2(map)
        } else {
            val sb = StringBuilder()
            // The TreeMap copy sorts keys in natural String order, which is case-sensitive, so
            // uppercase keys come before lowercase ones. For example, {page=2, limit=10} is
            // appended as "&limit=10&page=2". Each value is written through its toString.
            for ((key, value) in TreeMap(map)) {
                sb.append("&").append(key).append("=").append(value)
            }
            // List parameters are appended after all the sorted scalar pairs. They are not sorted:
            // they follow the map's iteration order and then list order, and each item repeats the
            // key. For example, {ids=[4, 5]} adds "&ids=4&ids=5". For POST this argument is
            // ignored.
            queryListMap?.forEach { (key, list) ->
                for (item in list) sb.append("&").append(key).append("=").append(item)
            }
            // Drops the leading "&" of the first pair, so "&limit=10&page=2" becomes
            // "limit=10&page=2". The empty check matters because substring(1) on an empty builder
            // would throw; with no parameters at all, oq is "".
            oq = if (sb.isEmpty()) "" else sb.substring(1)
        }
        // The same string goes into the hash and into the T header, so the two always agree for
        // one call.
        val time = Utils.currentTimeSeconds().toString()
        // A fresh 18-character random string on every call. Two identical requests made in the
        // same second therefore still get different signs.
        val nouncestr = Utils.randomString(18)
        // Only a logged-in user's token takes part. Guests hash and send an empty token, so their
        // sign is md5 of oq + T + nouncestr alone.
        val token = if (UserPrefs.isLogin()) UserPrefs.getToken() else ""
        // The four parts are joined with no separators in this order: signed text, seconds, random
        // string, token. Changing the order or adding a separator changes every signature.
        val sign = Utils.md5(oq + time + nouncestr + token)
        // The tag is URL-encoded into the header; LoggingInterceptor decodes this same header with
        // Utils.urlDecode when it logs a request.
        headerMap["wyUrlTag"] = Utils.urlEncode(urlTag)
        // "v3" unless a caller passes another value; buildOssHeaders passes "v3_oss_json".
        headerMap["baseUrl"] = baseUrl
        headerMap["vinehoo-client-version"] = Utils.getVersionName()
        headerMap["vinehoo-client"] = "android"
        headerMap["T"] = time
        headerMap["nouncestr"] = nouncestr
        headerMap["sign"] = sign
        // The same token value that was hashed above, or empty for guests.
        headerMap["access-token"] = token
        // A null user id is sent as an empty header value rather than leaving the header out.
        headerMap["vinehoo-uid"] = UserPrefs.getUserId() ?: ""
        // The ad channel builds send fixed source headers; the others send the saved tag source.
        when (ServerConfig.getChannel()) {
            "DouYinAd" -> {
                headerMap["source-platform"] = "vinehoo"
                headerMap["source-event"] = "douyin-Android"
            }
            "BaiDuAd" -> {
                headerMap["source-platform"] = "vinehoo"
                headerMap["source-event"] = "baidu-Android"
            }
            else -> {
                // Outside the two ad channels, each source header is set only when the saved tag
                // source has a non-empty value. With nothing saved, both headers are left out
                // rather than sent empty.
                val tagSource = AppPrefs.getTagSource()
                val sourcePlatform = tagSource?.source_platform
                if (!sourcePlatform.isNullOrEmpty()) headerMap["source-platform"] = sourcePlatform
                val sourceEvent = tagSource?.source_event
                if (!sourceEvent.isNullOrEmpty()) headerMap["source-event"] = sourceEvent
            }
        }
        // Every computed sign is passed to Utils.logDebug, independent of whether
        // LoggingInterceptor is installed.
        Utils.logDebug("sign:$sign")
        return headerMap
    }

    /** Same signing, routed to the OSS host for the static JSON files. */
    fun buildOssHeaders(urlTag: String, map: Map<String, Any>, isPost: Boolean): HashMap<String, String> =
        sign(urlTag, map, isPost, "v3_oss_json")

    /**
     * This and all the following one-line aliases call sign with the default baseUrl "v3" and no
     * list parameters; only their names differ. A GET request that needs repeated list keys has to
     * call sign directly with queryListMap.
     */
    fun buildSignedHeaders(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun signParams(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun withTitle(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildHeaders(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun withRequestTitle(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun wrapRequest(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun logRequest(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun signRequest(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun withCommonParams(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildRequestDesc(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun wrapParams(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildRequestParams(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun signedMap(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildRequest(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildEventParams(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildSignedParams(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)
    fun buildSignedBody(urlTag: String, map: Map<String, Any>, isPost: Boolean = false) = sign(urlTag, map, isPost)

    // ---- paging / simple maps ----

    fun buildPageMap(page: Int) = pageParams(page)
    /**
     * Like buildPageMap and the next three aliases, this is pageParams with the default limit of
     * 10.
     */
    fun buildPagedMap(page: Int) = pageParams(page)
    fun buildPagingMap(page: Int) = pageParams(page)
    fun buildDefaultProductMap(page: Int) = pageParams(page)
    fun buildCouponListMap(page: Int) = pageParams(page)

    /**
     * The only paging alias that passes a caller-chosen limit through.
     */
    fun contentRecommendParams(page: Int, limit: Int) = pageParams(page, limit)

    fun buildTimestampMap(): HashMap<String, Any> {
        val map = newParamMap()
        // Epoch seconds from the system clock, stored as a String. The T header instead comes from
        // Utils.currentTimeSeconds.
        map["_t"] = (System.currentTimeMillis() / 1000).toString()
        return map
    }

    fun buildApkChannelMap(): HashMap<String, Any> {
        val map = newParamMap()
        map["apk_channel"] = 1
        return map
    }

    fun buildChannelStatusMap(channel: Int): HashMap<String, Any> {
        val map = newParamMap()
        // type and status are the strings "5" and "1", while client and channel are Ints. In a
        // POST JSON body the strings stay quoted and the Ints stay numbers; in a GET query both
        // print the same.
        map["type"] = "5"
        map["status"] = "1"
        map["client"] = 1
        map["channel"] = channel
        return map
    }

    fun buildClientChannelMap(): HashMap<String, Any> {
        val map = newParamMap()
        // Both values are fixed: client 1 and channel 5.
        map["client"] = 1
        map["channel"] = 5
        return map
    }

    fun buildCartListMap(): HashMap<String, Any> {
        val map = newParamMap()
        // groupid is the fixed string "2".
        map["groupid"] = "2"
        return map
    }

    fun buildCartNumsMap(id: String, nums: String): HashMap<String, Any> {
        val map = newParamMap()
        map["id"] = id
        map["nums"] = nums
        return map
    }

    fun buildTypeMapFromList(items_info: String): HashMap<String, Any> {
        val map = newParamMap()
        // items_info here is a ready-made string stored as is. buildMerchantItemsMap sends
        // items_info as a list instead.
        map["items_info"] = items_info
        return map
    }

    fun buildIdsOnlyMap(ids: String): HashMap<String, Any> {
        val map = newParamMap()
        // The key is "ids", plural, holding the caller's string unchanged.
        map["ids"] = ids
        return map
    }

    /**
     * All of these put a single "id" key. String arguments stay strings, Int arguments stay
     * numbers, buildIdMap turns a null into "", and buildParsedIdMap converts its string to an Int
     * through Utils.parseIntOr.
     */
    fun buildIdOnlyMap(id: String): HashMap<String, Any> = idMap(id)
    fun buildIdOnlyMap2(id: String): HashMap<String, Any> = idMap(id)
    fun buildIdStrMap(id: String): HashMap<String, Any> = idMap(id)
    fun buildIdOnlyStrMap(id: String): HashMap<String, Any> = idMap(id)
    fun buildIdMap(auctionId: String?): HashMap<String, Any> = idMap(auctionId ?: "")
    fun buildIdOnlyIntMap(id: Int): HashMap<String, Any> = idMap(id)
    fun buildIntIdMap(id: Int): HashMap<String, Any> = idMap(id)
    fun buildParsedIdMap(id: String?): HashMap<String, Any> = idMap(Utils.parseIntOr(id))

    /**
     * id is typed Any, so whatever is passed, including a List, is stored unchanged under "id".
     */
    private fun idMap(id: Any): HashMap<String, Any> {
        val map = newParamMap()
        map["id"] = id
        return map
    }

    fun buildIdMsgMap(id: String): HashMap<String, Any> {
        val map = idMap(id)
        // Adds is_msg 1 as an Int beside the string id.
        map["is_msg"] = 1
        return map
    }

    fun buildIdStatusZeroMap(id: String): HashMap<String, Any> {
        val map = idMap(id)
        // status is the string "0", not a number.
        map["status"] = "0"
        return map
    }

    /**
     * Both put the whole List<Int> under the single key "id", not "ids". In a JSON body it becomes
     * an array; in a GET signature it would be written through the list's toString.
     */
    fun buildIdsMap(id: List<Int>): HashMap<String, Any> = idMap(id)
    fun deleteAddressParams(id: List<Int>): HashMap<String, Any> = idMap(id)

    fun defaultAddressParams(id: String): HashMap<String, Any> {
        val map = idMap(id)
        // is_default is the string "1".
        map["is_default"] = "1"
        return map
    }

    /** Like of a post or a wine review: the item id with type 0. */
    fun buildIdTypeZeroMap(id: Number): HashMap<String, Any> = idTypeMap(id, 0)
    /**
     * Produces exactly the same map as buildIdTypeZeroMap.
     */
    fun buildIdTypeZeroRawMap(id: Number): HashMap<String, Any> = idTypeMap(id, 0)
    fun postLikeParams(id: Int): HashMap<String, Any> = idTypeMap(id, 0)
    fun wineReviewLikeParams(id: Int): HashMap<String, Any> = idTypeMap(id, 0)

    /** 3: delete. */
    fun buildIdTypeThreeMap(id: Number): HashMap<String, Any> = idTypeMap(id, 3)

    /** Like of a comment reply: type 1 with the action (1 like, 0 cancel). */
    fun buildIdTypeOneMap(id: Number, action: Int): HashMap<String, Any> {
        // For example, buildIdTypeOneMap(42, 0) gives {id=42, type=1, action=0}.
        val map = idTypeMap(id, 1)
        map["action"] = action
        return map
    }

    /**
     * Passes id and action through in the same order.
     */
    fun buildIdActionMap(id: Number, action: Int): HashMap<String, Any> = buildIdTypeOneMap(id, action)

    private fun idTypeMap(id: Number, type: Int): HashMap<String, Any> {
        // Builds on idMap, so the id keeps its Number type (Int, Long, etc.) and type is an Int.
        val map = idMap(id)
        map["type"] = type
        return map
    }

    // ---- user / login ----

    fun buildTicketLoginMap(telephone: String, randstr: String, ticket: String): HashMap<String, Any> {
        val map = newParamMap()
        // Three plain strings; none of them is checked or trimmed.
        map["telephone"] = telephone
        map["randstr"] = randstr
        map["ticket"] = ticket
        return map
    }

    fun buildRegisterSmsMap(telephone: String, code: String): HashMap<String, Any> {
        // Starting from buildRegFromMap means reg_from "1" is part of this map too.
        val map = buildRegFromMap()
        map["telephone"] = telephone
        map["code"] = code
        return map
    }

    fun buildRegFromMap(): HashMap<String, Any> {
        val map = newParamMap()
        // reg_from is the string "1". Login builders that start here share it, while
        // buildWechatBindMap and buildTelephoneCodeMap do not.
        map["reg_from"] = "1"
        return map
    }

    /**
     * Returns the same map as buildRegFromMap.
     */
    fun buildRegFromOnlyMap(): HashMap<String, Any> = buildRegFromMap()

    fun buildTokenMap(token: String): HashMap<String, Any> {
        // Token login shares the reg_from marker with the other login maps.
        val map = buildRegFromMap()
        map["token"] = token
        return map
    }

    /** 微信登陆: reg_from 1 is Android. */
    fun buildUnionOpenMap(unionid: String, openid: String): HashMap<String, Any> {
        val map = buildRegFromMap()
        map["unionid"] = unionid
        map["openid"] = openid
        return map
    }

    fun buildUnionRegisterMap(unionid: String, openid: String, telephone: String, code: String): HashMap<String, Any> {
        // Builds on buildUnionOpenMap, so the result holds reg_from, unionid and openid as well as
        // the phone and code.
        val map = buildUnionOpenMap(unionid, openid)
        map["telephone"] = telephone
        map["code"] = code
        return map
    }

    fun buildWechatBindMap(openid: String, unionid: String): HashMap<String, Any> {
        // No reg_from here, unlike buildUnionOpenMap, and openid comes first in the argument list.
        val map = newParamMap()
        map["openid"] = openid
        map["unionid"] = unionid
        return map
    }

    fun buildTelephoneCodeMap(telephone: String, code: String): HashMap<String, Any> {
        // Plain phone and code with no reg_from, unlike buildRegisterSmsMap.
        val map = newParamMap()
        map["telephone"] = telephone
        map["code"] = code
        return map
    }

    /**
     * The argument named mobile still goes out under the key "telephone".
     */
    fun buildPhoneCodeMap(mobile: String, code: String): HashMap<String, Any> = buildTelephoneCodeMap(mobile, code)

    /** 关闭账号: reason, token and timestamp, in that order. */
    fun buildClosePlanMap(userId: String, tel: String, captcha: String): HashMap<String, Any> {
        // Arguments fill the keys by position: the first goes under close_reason, the second under
        // access_token, the third under timestamp. Callers must pass them in that order whatever
        // the variables are called.
        val map = newParamMap()
        map["close_reason"] = userId
        map["access_token"] = tel
        map["timestamp"] = captcha
        return map
    }

    fun buildProfileMap(avatar_image: String?, nickname: String?, sex: String?, birthday: String?): HashMap<String, Any> {
        val map = newParamMap()
        // Only null skips a field, so a partial profile update sends just the keys the caller
        // supplies. An empty string is still sent and reaches the server as an empty value.
        if (avatar_image != null) map["avatar_image"] = avatar_image
        if (nickname != null) map["nickname"] = nickname
        if (sex != null) map["sex"] = sex
        if (birthday != null) map["birthday"] = birthday
        return map
    }

    fun buildBtnMap(btntype: Int, btnstatus: Int): HashMap<String, Any> {
        // Both values go out as Ints.
        val map = newParamMap()
        map["btntype"] = btntype
        map["btnstatus"] = btnstatus
        return map
    }

    /**
     * Same map as buildBtnMap.
     */
    fun buildBtnStatusMap(btntype: Int, btnstatus: Int): HashMap<String, Any> = buildBtnMap(btntype, btnstatus)

    fun buildXidMap(xid: Int): HashMap<String, Any> {
        // Always requests page 1 with the default limit of 10, plus the Int xid.
        val map = pageParams(1)
        map["xid"] = xid
        return map
    }

    fun buildQualificationMap(real_name: String, id_card: String, info: String, quali_img: String, idcard_img: String): HashMap<String, Any> {
        // All five fields are required non-null strings and are always sent.
        val map = newParamMap()
        map["real_name"] = real_name
        map["id_card"] = id_card
        map["info"] = info
        map["quali_img"] = quali_img
        map["idcard_img"] = idcard_img
        return map
    }

    fun buildRealNameAuthMap(realname: String?, id_card: String?, alipay_account: String?, code: String?): HashMap<String, Any> {
        val map = newParamMap()
        // Nulls become "", so all four keys are present in every map. buildProfileMap, by
        // contrast, leaves null fields out.
        map["realname"] = realname ?: ""
        map["id_card"] = id_card ?: ""
        map["alipay_account"] = alipay_account ?: ""
        map["code"] = code ?: ""
        return map
    }

    // ---- address ----

    fun buildAddressMap(province_id: String, city_id: String, town_id: String, consignee: String,
                        consignee_phone: String, address: String, code: String, label: String,
                        province_name: String, city_name: String, town_name: String, is_default: String): HashMap<String, Any> {
        // Every field is a required string and every key is sent, including is_default, which
        // arrives as the caller's string.
        val map = newParamMap()
        map["province_id"] = province_id
        map["city_id"] = city_id
        map["town_id"] = town_id
        map["consignee"] = consignee
        map["consignee_phone"] = consignee_phone
        map["address"] = address
        map["code"] = code
        map["label"] = label
        map["province_name"] = province_name
        map["city_name"] = city_name
        map["town_name"] = town_name
        map["is_default"] = is_default
        return map
    }

    fun buildAddressUpdateMap(id: String, province_id: String, city_id: String, town_id: String, consignee: String,
                              consignee_phone: String, address: String, code: String, label: String,
                              province_name: String, city_name: String, town_name: String, is_default: String): HashMap<String, Any> {
        val map = buildAddressMap(province_id, city_id, town_id, consignee, consignee_phone, address, code, label,
            province_name, city_name, town_name, is_default)
        // The full address map plus id; id is added last and clashes with none of the address
        // keys.
        map["id"] = id
        return map
    }

    fun buildAddressOnlyMap(address: String): HashMap<String, Any> {
        val map = newParamMap()
        // The key "address"; buildAddrMap sends the same kind of value under "addr".
        map["address"] = address
        return map
    }

    fun buildAddrMap(addr: String): HashMap<String, Any> {
        val map = newParamMap()
        map["addr"] = addr
        return map
    }

    /**
     * The order fields, type 4 and the fixed reason are added only when the order is given; the
     * receive_* fields are always sent, region ids as numbers and the area from the town fields.
     */
    fun buildAddressChangeMap(address: AddressManageBean, order: OrderPersonInfoM?): HashMap<String, Any> {
        val map = newParamMap()
        // Without an order only the receive_* fields are sent. With one, the order number and
        // type, type 4 and the fixed reason text are added.
        if (order != null) {
            map["sub_order_no"] = order.order_no ?: ""
            map["order_type"] = order.order_type ?: ""
            map["type"] = 4
            map["refund_reason"] = "修改地址"
        }
        // Region ids are converted to numbers through Utils.parseIntOr, while the region names
        // stay strings. The town fields fill the *_area keys.
        map["receive_province_id"] = Utils.parseIntOr(address.province_id)
        map["receive_city_id"] = Utils.parseIntOr(address.city_id)
        map["receive_area_id"] = Utils.parseIntOr(address.town_id)
        map["receive_province"] = address.province_name ?: ""
        map["receive_city"] = address.city_name ?: ""
        map["receive_area"] = address.town_name ?: ""
        map["receive_address"] = address.address ?: ""
        map["receive_name"] = address.consignee ?: ""
        map["receive_phone"] = address.consignee_phone ?: ""
        return map
    }

    fun buildSenderReceiverMap(from: AddressManageBean?, to: AddressManageBean): HashMap<String, Any> {
        val map = newParamMap()
        // The sender part is optional and the receiver part is not. Only names and the detail
        // address are sent, never ids, and the keys are camelCase, unlike the other address maps.
        if (from != null) {
            map["senderProvince"] = from.province_name ?: ""
            map["senderCity"] = from.city_name ?: ""
            map["senderDistrict"] = from.town_name ?: ""
            map["senderDetailAddress"] = from.address ?: ""
        }
        map["receiverProvince"] = to.province_name ?: ""
        map["receiverCity"] = to.city_name ?: ""
        map["receiverDistrict"] = to.town_name ?: ""
        map["receiverDetailAddress"] = to.address ?: ""
        return map
    }

    fun buildLonlatGoodMap(lonlat: String, good_id: String): HashMap<String, Any> {
        // Both values are passed as given; lonlat is expected already joined by the caller.
        val map = newParamMap()
        map["lonlat"] = lonlat
        map["good_id"] = good_id
        return map
    }

    // ---- orders ----

    fun buildTypeKeywordMap(type: Int, keyword: String, page: Int): HashMap<String, Any> {
        // type is an Int here. An empty keyword leaves the key out entirely rather than sending
        // "".
        val map = pageParams(page)
        map["type"] = type
        if (keyword.isNotEmpty()) map["keyword"] = keyword
        return map
    }

    fun buildTypeKeywordMap2(type: String, keyword: String, page: Int): HashMap<String, Any> {
        // Same as buildTypeKeywordMap except that type is sent as a String.
        val map = pageParams(page)
        map["type"] = type
        if (keyword.isNotEmpty()) map["keyword"] = keyword
        return map
    }

    /** This endpoint takes the key "keywords". */
    fun buildTypeKeywordsMap2(type: String, keyword: String, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        map["type"] = type
        if (keyword.isNotEmpty()) map["keywords"] = keyword
        return map
    }

    fun buildTextMap(type: Int, start_time: String? = null, end_time: String? = null, submit_type: Int? = null): HashMap<String, Any> {
        val map = newParamMap()
        map["type"] = type
        // is_cross 1 is added only when submit_type is exactly 2; null or any other value adds
        // nothing. For example, buildTextMap(3, submit_type = 2) gives {type=3, is_cross=1}.
        if (submit_type != null && submit_type == 2) map["is_cross"] = 1
        if (start_time != null) map["start_time"] = start_time
        if (end_time != null) map["end_time"] = end_time
        return map
    }

    /**
     * Both aliases send only the type, with no time range and no is_cross.
     */
    fun buildOrderTextMap(type: Int) = buildTextMap(type)
    fun afterSaleReasonParams(type: Int) = buildTextMap(type)

    fun buildOrderDetailMap(order_no: String, field: String? = null): HashMap<String, Any> {
        val map = newParamMap()
        map["order_no"] = order_no
        // field is optional and left out when null.
        if (field != null) map["field"] = field
        return map
    }

    /**
     * Aliases of buildOrderDetailMap; only buildOrderFieldMap passes a field.
     */
    fun buildPersonalOrderDetailMap(order_no: String) = buildOrderDetailMap(order_no)
    fun buildOrderFieldMap(order_no: String, field: String) = buildOrderDetailMap(order_no, field)
    fun buildOrderNoMap(order_no: String) = buildOrderDetailMap(order_no)

    fun buildMainOrderMap(order_no: String): HashMap<String, Any> {
        val map = newParamMap()
        // The argument is stored under main_order_no, the key the payment builders also use.
        map["main_order_no"] = order_no
        return map
    }

    /** payment_method 0, order_type 1 and empty open_id, realname and id_card_no are always sent. */
    fun buildPaymentConfirmMap(main_order_no: String, payment_amount: String, is_cross: Int): HashMap<String, Any> {
        val map = buildMainOrderMap(main_order_no)
        // The amount is passed on as the caller's string, without parsing.
        map["payment_amount"] = payment_amount
        map["payment_method"] = 0
        map["order_type"] = 1
        map["is_cross"] = is_cross
        map["open_id"] = ""
        map["realname"] = ""
        map["id_card_no"] = ""
        return map
    }

    fun buildPaymentMap(source: Int, main_order_no: String, payment_method: Int): HashMap<String, Any> {
        val map = buildMainOrderMap(main_order_no)
        // source and payment_method are Ints added to main_order_no.
        map["source"] = source
        map["payment_method"] = payment_method
        return map
    }

    fun buildSubOrderStrMap(sub_order_no_str: String): HashMap<String, Any> {
        val map = newParamMap()
        map["sub_order_no_str"] = sub_order_no_str
        // operator is the fixed string "0".
        map["operator"] = "0"
        return map
    }

    fun buildOrderTsMap(order_no: String, order_type: String): HashMap<String, Any> {
        val map = newParamMap()
        map["order_no"] = order_no
        map["order_type"] = order_type
        // is_ts is the fixed string "0", whereas buildTsFlagMap sends it as an Int.
        map["is_ts"] = "0"
        return map
    }

    fun buildTypeOrderMap(type: String, order_no: String): HashMap<String, Any> {
        val map = newParamMap()
        // Both values are strings.
        map["type"] = type
        map["order_no"] = order_no
        return map
    }

    fun buildSubOrderMap(sub_order_no: String): HashMap<String, Any> {
        val map = newParamMap()
        map["sub_order_no"] = sub_order_no
        return map
    }

    /**
     * Both aliases give the single-key sub_order_no map.
     */
    fun buildSubOrderOnlyMap(sub_order_no: String) = buildSubOrderMap(sub_order_no)
    fun buildSubOrderNoMap(sub_order_no: String) = buildSubOrderMap(sub_order_no)

    fun buildSubOrderMapWithType(sub_order_no: String, order_type: String): HashMap<String, Any> {
        val map = buildSubOrderMap(sub_order_no)
        // order_type as a String; buildOrderTypeIntMap sends the same key as an Int.
        map["order_type"] = order_type
        return map
    }

    fun buildOrderTypeMap(sub_order_no: String, order_type: String) = buildSubOrderMapWithType(sub_order_no, order_type)

    fun buildOrderTypeIntMap(sub_order_no: String, order_type: Int): HashMap<String, Any> {
        // Int variant of order_type, used by refundAmountParams and applyAfterSaleParams.
        val map = buildSubOrderMap(sub_order_no)
        map["order_type"] = order_type
        return map
    }

    fun refundAmountParams(sub_order_no: String, order_type: Int) = buildOrderTypeIntMap(sub_order_no, order_type)

    /** invoice_progress 1: an invoice is wanted. */
    fun buildInvoiceProgressMap(sub_order_no: String, order_type: String, invoice_id: String): HashMap<String, Any> {
        // Builds on the String order_type variant. invoice_progress is the Int 1 and invoice_id
        // stays a string.
        val map = buildSubOrderMapWithType(sub_order_no, order_type)
        map["invoice_progress"] = 1
        map["invoice_id"] = invoice_id
        return map
    }

    fun buildLogisticTraceMap(logisticCode: String, expressType: Int): HashMap<String, Any> {
        val map = newParamMap()
        map["logisticCode"] = logisticCode
        map["expressType"] = expressType
        // isGetTrailUrl is fixed at the Int 2; logisticCode and expressType come from the caller.
        map["isGetTrailUrl"] = 2
        return map
    }

    fun buildTsFlagMap(is_ts: Boolean, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // The Boolean is sent as Int 1 or 0, not as true/false.
        map["is_ts"] = if (is_ts) 1 else 0
        return map
    }

    fun applyAfterSaleParams(sub_order_no: String, order_type: Int, type: Int, goods_status: Int,
                             refund_reason: String, ts_time: Int, ts_money: String, apply_money: String,
                             replenish_content: String?, replenish_imgs: String?, replenish_video: String?,
                             address: AddressManageBean?): HashMap<String, Any> {
        // sub_order_no and order_type (Int) come from the base map, and the remaining fields are
        // set after them. ts_time is an Int, while ts_money and apply_money are strings.
        val map = buildOrderTypeIntMap(sub_order_no, order_type)
        map["type"] = type
        map["goods_status"] = goods_status
        map["refund_reason"] = refund_reason
        map["ts_time"] = ts_time
        map["ts_money"] = ts_money
        map["apply_money"] = apply_money
        // Each optional supplement (text, images, video) is sent only when non-empty.
        if (!replenish_content.isNullOrEmpty()) map["replenish_content"] = replenish_content
        if (!replenish_imgs.isNullOrEmpty()) map["replenish_imgs"] = replenish_imgs
        if (!replenish_video.isNullOrEmpty()) map["replenish_video"] = replenish_video
        // Here the address ids stay strings, and null parts become "". buildReturnMap sends the
        // same ids as numbers. The town fields fill the district_* keys.
        if (address != null) {
            map["province_id"] = address.province_id ?: ""
            map["city_id"] = address.city_id ?: ""
            map["district_id"] = address.town_id ?: ""
            map["address"] = address.address ?: ""
            map["province_name"] = address.province_name ?: ""
            map["city_name"] = address.city_name ?: ""
            map["district_name"] = address.town_name ?: ""
            map["consignee"] = address.consignee ?: ""
            map["consignee_phone"] = address.consignee_phone ?: ""
        }
        return map
    }

    /**
     * Pickup time and pickup address are sent only for return_method 2. The return address ids
     * go out as numbers.
     */
    fun buildReturnMap(sub_order_no: String, return_method: Int, range: PickUpDateRangeUseBean?,
                       return_logistics: String?, return_waybill_no: String?, selectCompanyId: String?,
                       address: AddressManageBean?, pickUpAddress: AddressManageBean?): HashMap<String, Any> {
        val map = buildSubOrderMap(sub_order_no)
        map["return_method"] = return_method
        // For return_method 2 the time range and the pickup address are checked separately, so
        // either can be sent without the other. For any other method both are ignored even when
        // given.
        if (return_method == 2) {
            if (range != null) {
                // Day and time are joined with one space. For example, a day "D" with startTime
                // "09:00" becomes "D 09:00".
                map["pick_up_start_time"] = "${range.day} ${range.startTime}"
                map["pick_up_end_time"] = "${range.day} ${range.endTime}"
            }
            if (pickUpAddress != null) {
                map["pick_up_province_name"] = pickUpAddress.province_name ?: ""
                // Pickup region ids stay strings, unlike the return address ids below.
                map["pick_up_province_id"] = pickUpAddress.province_id ?: ""
                map["pick_up_city_name"] = pickUpAddress.city_name ?: ""
                map["pick_up_city_id"] = pickUpAddress.city_id ?: ""
                map["pick_up_district_name"] = pickUpAddress.town_name ?: ""
                map["pick_up_district_id"] = pickUpAddress.town_id ?: ""
                map["pick_up_address"] = pickUpAddress.address ?: ""
                map["pick_up_consignee_phone"] = pickUpAddress.consignee_phone ?: ""
                map["pick_up_consignee"] = pickUpAddress.consignee ?: ""
            }
        }
        // Courier name and waybill number are sent only when non-empty; they are independent of
        // return_method.
        if (!return_logistics.isNullOrEmpty()) map["return_logistics"] = return_logistics
        if (!return_waybill_no.isNullOrEmpty()) map["return_waybill_no"] = return_waybill_no
        // The company id goes out under the key return_logisticsid as a number.
        if (!selectCompanyId.isNullOrEmpty()) map["return_logisticsid"] = Utils.parseIntOr(selectCompanyId)
        if (address != null) {
            // The return address ids are converted with Utils.parseIntOr, while names, address and
            // contact details stay strings.
            map["province_id"] = Utils.parseIntOr(address.province_id)
            map["city_id"] = Utils.parseIntOr(address.city_id)
            map["district_id"] = Utils.parseIntOr(address.town_id)
            map["address"] = address.address ?: ""
            map["consignee"] = address.consignee ?: ""
            map["consignee_phone"] = address.consignee_phone ?: ""
            map["province_name"] = address.province_name ?: ""
            map["city_name"] = address.city_name ?: ""
            map["district_name"] = address.town_name ?: ""
        }
        return map
    }

    fun buildPickUpDateRangeMap(gd_id: String, province: String, city: String, district: String, address: String): HashMap<String, Any> {
        // All five values are required strings; gd_id is the first key.
        val map = newParamMap()
        map["gd_id"] = gd_id
        map["pick_up_province_name"] = province
        map["pick_up_city_name"] = city
        map["pick_up_district_name"] = district
        map["pick_up_address"] = address
        return map
    }

    /** Without an address the ids and coordinates fall back to "0"; items_info only when non-empty. */
    fun buildOrderItemsMap(address: AddressManageBean?, items: List<ConfirmOrderBean>?): HashMap<String, Any> {
        val map = newParamMap()
        // Without an address, ids and coordinates fall back to the string "0". With an address, a
        // null part also falls back to "0".
        map["province_id"] = address?.province_id ?: "0"
        map["city_id"] = address?.city_id ?: "0"
        map["longitude"] = address?.longitude ?: "0"
        map["latitude"] = address?.latitude ?: "0"
        if (!items.isNullOrEmpty()) {
            // Each ConfirmOrderBean becomes a ConfirmOrderMerchantsBean with period, periods_type,
            // package_id and nums turned into strings in that order. A null price becomes "".
            map["items_info"] = items.map {
                ConfirmOrderMerchantsBean(it.period.toString(), it.periods_type.toString(), it.package_id.toString(),
                    it.nums.toString(), it.price ?: "")
            }
        }
        return map
    }

    fun buildMerchantItemsMap(items_info: List<ConfirmOrderMerchantsBean>): HashMap<String, Any> {
        val map = newParamMap()
        // The list is stored as is, to be serialized as an array.
        map["items_info"] = items_info
        return map
    }

    /** use_flash / use_second follow submit_type: 0 flash, 1 second, 4 both, otherwise both 0. */
    fun buildApFlagsMap(submit_type: Int?): HashMap<String, Any> {
        val map = newParamMap()
        // is_ap and is_vp are 1 whatever submit_type is.
        map["is_ap"] = 1
        map["is_vp"] = 1
        when (submit_type) {
            // For 0 only use_flash is set and use_second is absent; for 1 only use_second is set.
            // Only null and unlisted values get both keys at 0.
            0 -> map["use_flash"] = 1
            1 -> map["use_second"] = 1
            4 -> {
                map["use_flash"] = 1
                map["use_second"] = 1
            }
            else -> {
                map["use_flash"] = 0
                map["use_second"] = 0
            }
        }
        return map
    }

    fun buildCouponItemsMap(type: String, items_info: ArrayList<ConfirmOrderOrderCouponBean>, total_discount: String? = null): HashMap<String, Any> {
        val map = newParamMap()
        map["type"] = type
        // total_discount is sent only when non-empty. items_info is always sent, even when the
        // list is empty.
        if (!total_discount.isNullOrEmpty()) map["total_discount"] = total_discount
        map["items_info"] = items_info
        return map
    }

    /**
     * An express coupon (type "3001") always sends is_use_coupon 0; otherwise useCoupon decides.
     * Missing coordinates are sent as "0".
     */
    fun buildConfirmOrderMap(submit_type: Int, items_info: List<ConfirmOrderBean>, useCoupon: Boolean, coupon: NotIn?,
                             province_id: Int, city_id: Int, district_id: Int, special_type: Int,
                             longitude: String?, latitude: String?): HashMap<String, Any> {
        val map = newParamMap()
        map["submit_type"] = submit_type
        map["items_info"] = items_info
        // For an express coupon the id goes under express_coupon_id and coupon_id is absent. In
        // the other branch coupon_id is computed from coupon?.id even with no coupon, so that key
        // is present there.
        if (coupon?.coupon_type == "3001") {
            map["express_coupon_id"] = Utils.parseIntOr(coupon.id)
            map["is_use_coupon"] = 0
        } else {
            map["coupon_id"] = Utils.parseIntOr(coupon?.id)
            map["is_use_coupon"] = if (useCoupon) 1 else 0
        }
        map["province_id"] = province_id
        map["city_id"] = city_id
        map["district_id"] = district_id
        map["special_type"] = special_type
        // Missing coordinates become "0" here, while buildConfirmCreateMap uses "" for the same
        // keys.
        map["longitude"] = longitude ?: "0"
        map["latitude"] = latitude ?: "0"
        return map
    }

    fun buildConfirmCreateMap(submit_type: Int, items_info: List<ConfirmOrderBean>, coupon: NotIn?,
                              invoice_progress: Int, invoice_id: Int, is_cart: Int, realname: String,
                              id_card_no: String, special_type: Int, group_id: Int?,
                              address: AddressManageBean?, is_replace_pay: Int?, choosePayMethod: Int): HashMap<String, Any> {
        val map = newParamMap()
        map["submit_type"] = submit_type
        // order_from is fixed at the Int 1, as in the other order-creating builders.
        map["order_from"] = 1
        map["items_info"] = items_info
        // The same coupon split as buildConfirmOrderMap, but no is_use_coupon key is sent.
        if (coupon?.coupon_type == "3001") {
            map["express_coupon_id"] = Utils.parseIntOr(coupon.id)
        } else {
            map["coupon_id"] = Utils.parseIntOr(coupon?.id)
        }
        // Address ids go through Utils.parseIntOr even when address is null, so the three id keys
        // are always present.
        map["province_id"] = Utils.parseIntOr(address?.province_id)
        map["city_id"] = Utils.parseIntOr(address?.city_id)
        map["district_id"] = Utils.parseIntOr(address?.town_id)
        map["address"] = address?.address ?: ""
        map["consignee"] = address?.consignee ?: ""
        map["consignee_phone"] = address?.consignee_phone ?: ""
        map["longitude"] = address?.longitude ?: ""
        map["latitude"] = address?.latitude ?: ""
        map["invoice_progress"] = invoice_progress
        map["invoice_id"] = invoice_id
        map["is_cart"] = is_cart
        // is_replace_pay is sent only when it equals 1; null or 0 leave the key out.
        if (is_replace_pay != null && is_replace_pay == 1) map["is_replace_pay"] = is_replace_pay
        map["realname"] = realname
        map["id_card_no"] = id_card_no
        map["special_type"] = special_type
        // group_id is left out when null.
        if (group_id != null) map["group_id"] = group_id
        // pay_method is left out for choosePayMethod 1.
        if (choosePayMethod != 1) map["pay_method"] = choosePayMethod
        return map
    }

    fun buildRabbitOrderMap(items_info: List<ConfirmRabbitOrderBean>, province_id: Int, city_id: Int, district_id: Int,
                            address: String, consignee: String, consignee_phone: String): HashMap<String, Any> {
        // Region ids and contact details come in ready-made as Ints and strings; no address bean
        // is read.
        val map = newParamMap()
        map["order_from"] = 1
        map["items_info"] = items_info
        map["province_id"] = province_id
        map["city_id"] = city_id
        map["district_id"] = district_id
        map["address"] = address
        map["consignee"] = consignee
        map["consignee_phone"] = consignee_phone
        return map
    }

    /** 缴纳保证金 */
    fun buildGoodsOrderMap(goods_id: String): HashMap<String, Any> {
        val map = newParamMap()
        // Fixed order_from 1 and type 2 alongside the string goods_id. The other overload is
        // chosen by passing two arguments.
        map["order_from"] = 1
        map["type"] = 2
        map["goods_id"] = goods_id
        return map
    }

    /** Post or review detail: id or goods_id, empty values left out. */
    fun buildGoodsOrderMap(id: String?, goods_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        // Either key, both or neither can be present, depending on which arguments are non-empty.
        if (!id.isNullOrEmpty()) map["id"] = id
        if (!goods_id.isNullOrEmpty()) map["goods_id"] = goods_id
        return map
    }

    fun addCartParams(period: Int, package_id: Int, periods_type: Int, nums: String): HashMap<String, Any> {
        val map = newParamMap()
        // period, package_id and periods_type are Ints; nums stays a string.
        map["period"] = period
        map["package_id"] = package_id
        map["periods_type"] = periods_type
        map["nums"] = nums
        return map
    }

    fun periodPackageParams(period: Int, periods_type: Int): HashMap<String, Any> {
        // Both are Ints.
        val map = newParamMap()
        map["period"] = period
        map["periods_type"] = periods_type
        return map
    }

    // ---- invoices ----

    fun buildOrderSnMap(id: String, order_sn: String): HashMap<String, Any> {
        // The id map plus order_sn as a string.
        val map = idMap(id)
        map["order_sn"] = order_sn
        return map
    }

    /** Day-only dates are widened to the whole day. */
    fun buildTimeRangeMap(page: Int, stime: String?, etime: String?, smoney: String?, emoney: String?, order_type: String?): HashMap<String, Any> {
        val map = invoiceRangeMap(page, stime, etime, smoney, emoney)
        // order_type is sent as a number and only when non-empty.
        if (!order_type.isNullOrEmpty()) map["order_type"] = Utils.parseIntOr(order_type)
        return map
    }

    fun buildTimeRangeTypeMap(page: Int, stime: String?, etime: String?, smoney: String?, emoney: String?): HashMap<String, Any> {
        val map = invoiceRangeMap(page, stime, etime, smoney, emoney)
        // type is fixed at the Int 1 on top of the shared range map.
        map["type"] = 1
        return map
    }

    private fun invoiceRangeMap(page: Int, stime: String?, etime: String?, smoney: String?, emoney: String?): HashMap<String, Any> {
        val map = pageParams(page)
        // A day string gets " 00:00:00" appended at the start and " 23:59:59" at the end, so a
        // one-day range covers the whole day. Money bounds are passed through unchanged, and each
        // filter is sent only when non-empty.
        if (!stime.isNullOrEmpty()) map["stime"] = "$stime 00:00:00"
        if (!etime.isNullOrEmpty()) map["etime"] = "$etime 23:59:59"
        if (!smoney.isNullOrEmpty()) map["smoney"] = smoney
        if (!emoney.isNullOrEmpty()) map["emoney"] = emoney
        return map
    }

    fun buildReceiptOrdersMap(receipt_id: String, orders: String): HashMap<String, Any> {
        val map = newParamMap()
        // branch "0" carries an orders string; buildReceiptMap sends branch "3" with a single
        // order_no. way is the Int 0 in both.
        map["branch"] = "0"
        map["orders"] = orders
        map["way"] = 0
        map["receipt_id"] = receipt_id
        return map
    }

    fun buildReceiptMap(receipt_id: String, order_no: String): HashMap<String, Any> {
        val map = newParamMap()
        map["branch"] = "3"
        map["way"] = 0
        map["receipt_id"] = receipt_id
        map["order_no"] = order_no
        return map
    }

    // ---- wine party ----

    fun buildCityKeywordsMap(page: Int, city_id: String, keywords: String?): HashMap<String, Any> {
        val map = pageParams(page)
        // city_id is always sent; keywords only when non-empty.
        map["city_id"] = city_id
        if (!keywords.isNullOrEmpty()) map["keywords"] = keywords
        return map
    }

    fun buildCodeMap(code: String): HashMap<String, Any> {
        val map = newParamMap()
        map["code"] = code
        return map
    }

    fun buildEntryCodeMap(entry_code: String): HashMap<String, Any> {
        val map = newParamMap()
        map["entry_code"] = entry_code
        return map
    }

    fun buildPartyPackageMap(party_id: Int, package_id: Int, coupon_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        map["party_id"] = party_id
        map["package_id"] = package_id
        // coupon_id is converted to a number and sent only when non-empty.
        if (!coupon_id.isNullOrEmpty()) map["coupon_id"] = Utils.parseIntOr(coupon_id)
        return map
    }

    /** coupon_id is the number 0 unless a non-empty id is given. */
    fun buildWinepartyOrderMap(wineparty_owner_uid: Int, party_id: Int, package_id: Int, gid: Int, group_status: Int, coupon_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        map["wineparty_owner_uid"] = wineparty_owner_uid
        map["party_id"] = party_id
        map["package_id"] = package_id
        map["order_from"] = 1
        // coupon_id starts as the Int 0 and the line below may replace it. The other zero fields
        // are fixed.
        map["coupon_id"] = 0
        map["money_off_value"] = 0
        map["invoice_progress"] = 0
        map["invoice_id"] = 0
        map["gid"] = gid
        map["group_status"] = group_status
        map["review_status"] = 0
        // A non-empty id replaces the 0 as the caller's string, not parsed into a number, unlike
        // buildPartyPackageMap.
        if (!coupon_id.isNullOrEmpty()) map["coupon_id"] = coupon_id
        return map
    }

    // ---- coupons ----

    fun buildTypeMap(type: Int, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // type is an Int next to page and limit.
        map["type"] = type
        return map
    }

    // ---- community ----

    fun buildListTypeMap(page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // list_type is fixed at 1; buildListTypeDefaultMap sends the same flag without paging.
        map["list_type"] = 1
        return map
    }

    fun buildListTypeDefaultMap(): HashMap<String, Any> {
        val map = newParamMap()
        map["list_type"] = 1
        return map
    }

    fun buildPagedDataMap(list: List<FindCommunityFragmentOtherSendM>, startIndex: Int, endIndex: Int): HashMap<String, Any> {
        val map = newParamMap()
        // The list and both indexes are stored as given; the indexes are not checked against the
        // list size.
        map["data"] = list
        map["start_index"] = startIndex
        map["end_index"] = endIndex
        return map
    }

    fun recommendExtraParams(list: List<FindCommunityFragmentOtherSendM>, startIndex: Int, endIndex: Int) =
        buildPagedDataMap(list, startIndex, endIndex)

    /** Fixed at page 1 with 5 items. */
    fun topicRefreshParams(): HashMap<String, Any> {
        val map = pageParams(1, 5)
        map["type"] = 2
        return map
    }

    fun hotTopicParams(type: String, title: String, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // type is a String here, and title is always sent, even when empty.
        map["type"] = type
        map["title"] = title
        return map
    }

    fun buildTopicMap(topicid: Int, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // The topicid argument goes out under topic_id.
        map["topic_id"] = topicid
        return map
    }

    fun buildTypeTwoMap(page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // type is fixed at the Int 2 with paging.
        map["type"] = 2
        return map
    }

    fun buildOtherUidMap(other_uid: Number, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // type is fixed at 1; other_uid keeps whatever Number type the caller passed.
        map["type"] = 1
        map["other_uid"] = other_uid
        return map
    }

    fun buildOperateUidMap(operate_uid: String): HashMap<String, Any> {
        val map = newParamMap()
        // The uid stays a string.
        map["operate_uid"] = operate_uid
        return map
    }

    fun buildOperateStatusMap(operate_uid: String, status: String): HashMap<String, Any> {
        // operate_uid plus status, both strings.
        val map = buildOperateUidMap(operate_uid)
        map["status"] = status
        return map
    }

    fun buildOperateTypeMap(operate_uid: String, type: String, page: Int): HashMap<String, Any> {
        // Paging plus operate_uid and a String type.
        val map = pageParams(page)
        map["operate_uid"] = operate_uid
        map["type"] = type
        return map
    }

    fun buildPostsMap(page: Int, id: String): HashMap<String, Any> {
        val map = pageParams(page)
        // The id string goes out under posts_id.
        map["posts_id"] = id
        return map
    }

    fun buildWineEvalMap(page: Int, id: String): HashMap<String, Any> {
        val map = pageParams(page)
        // The id string goes out under wine_evaluation_id.
        map["wine_evaluation_id"] = id
        return map
    }

    /** Reply ids go out as numbers and only when non-empty; record_id only with refuse_pid. */
    fun buildPostReplyMap(posts_id: Number, content: String, type_data: String, first_id: String?, reply_comment_id: String?,
                          reply_uid: String?, refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        // posts_id is added after the shared reply fields and keeps its Number type.
        val map = commentReplyMap(content, type_data, first_id, reply_comment_id, reply_uid, refuse_pid, record_id)
        map["posts_id"] = posts_id
        return map
    }

    fun buildWineEvalReplyMap(id: Number, content: String, type_data: String, first_id: String?, reply_comment_id: String?,
                              reply_uid: String?, refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        // Same shared reply fields; the id goes under wine_evaluation_id.
        val map = commentReplyMap(content, type_data, first_id, reply_comment_id, reply_uid, refuse_pid, record_id)
        map["wine_evaluation_id"] = id
        return map
    }

    private fun commentReplyMap(content: String, type_data: String, first_id: String?, reply_comment_id: String?,
                                reply_uid: String?, refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        // content and type_data are always sent, even when empty.
        map["content"] = content
        map["type_data"] = type_data
        // Each reply id is converted to a number and sent only when non-empty.
        if (!first_id.isNullOrEmpty()) map["first_id"] = Utils.parseIntOr(first_id)
        if (!reply_comment_id.isNullOrEmpty()) map["reply_comment_id"] = Utils.parseIntOr(reply_comment_id)
        if (!reply_uid.isNullOrEmpty()) map["reply_uid"] = Utils.parseIntOr(reply_uid)
        // refuse_pid decides whether record_id goes along. When it does, record_id is converted
        // even if it is null or empty.
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseIntOr(refuse_pid)
            map["record_id"] = Utils.parseIntOr(record_id)
        }
        return map
    }

    /** from "3" posts a goods item (goods_id, type 1, no video_url); record_id decides refuse_pid. */
    fun buildPostContentMap(content: String, topicid: String, type_data: String, video_url: String, record_id: String?,
                            refuse_pid: String?, from: String?, goods_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        map["content"] = content
        map["topicid"] = topicid
        map["type_data"] = type_data
        // Only from "3" takes the goods branch, which sends no video_url. Any other value, null
        // included, sends video_url even when it is empty.
        when (from) {
            "3" -> {
                map["goods_id"] = Utils.parseIntOr(goods_id)
                map["type"] = 1
            }
            else -> map["video_url"] = video_url
        }
        // Here record_id decides, the reverse of commentReplyMap where refuse_pid does. refuse_pid
        // is then converted even if it is null or empty.
        if (!record_id.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseIntOr(refuse_pid)
            map["record_id"] = Utils.parseIntOr(record_id)
        }
        return map
    }

    /**
     * Argument order and result match buildWineStatusMap.
     */
    fun buildWineIdTypeMap(wine_id: String, status: Int) = buildWineStatusMap(wine_id, status)

    fun buildWineStatusMap(wine_id: String, status: Int): HashMap<String, Any> {
        val map = newParamMap()
        // wine_id stays a string and status is an Int.
        map["wine_id"] = wine_id
        map["status"] = status
        return map
    }

    // ---- battles ----

    fun buildExpressBattleMap(page: Int, battle_id: Int, express: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // Paging plus two Int keys; the order of the arguments differs from the order of the keys.
        map["express"] = express
        map["battle_id"] = battle_id
        return map
    }

    fun buildBattleCommentMap(battle_id: Int, comment_id: Int): HashMap<String, Any> {
        // Both are Ints.
        val map = newParamMap()
        map["battle_id"] = battle_id
        map["comment_id"] = comment_id
        return map
    }

    fun buildIdValueMap(page: Int, id: Int): HashMap<String, Any> {
        // Paging plus an Int id.
        val map = pageParams(page)
        map["id"] = id
        return map
    }

    fun buildBattleTypeMap(battle_id: Int, type: Int): HashMap<String, Any> {
        // Both are Ints.
        val map = newParamMap()
        map["battle_id"] = battle_id
        map["type"] = type
        return map
    }

    fun buildCommentMap(battle_id: Int, express: Int, content: String?, type_data: String?, comment_id: Int?,
                        refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        map["battle_id"] = battle_id
        // Null content becomes "", so content is always present. type_data and comment_id are sent
        // only when given.
        map["content"] = content ?: ""
        map["express"] = express
        if (!type_data.isNullOrEmpty()) map["type_data"] = type_data
        if (comment_id != null) map["comment_id"] = comment_id
        // record_id goes along only with a non-empty refuse_pid, the same rule as commentReplyMap.
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseIntOr(refuse_pid)
            map["record_id"] = Utils.parseIntOr(record_id)
        }
        return map
    }

    // ---- short video / live ----

    /**
     * from: "1" video list, "2" title search, "3" one user's videos (own: type 2, other: type 4
     * with uid), "4" one video by id.
     */
    fun buildFromTypeMap(page: Int, from: String, uid: String? = null, title: String? = null, id: String? = null): HashMap<String, Any> {
        val map = pageParams(page)
        // Any from outside "1" to "4" adds nothing beyond page and limit.
        when (from) {
            "1" -> map["type"] = 1
            "2" -> {
                map["type"] = 1
                map["title"] = title ?: ""
            }
            "3" -> {
                // UserPrefs.isCurrentUser decides between the own list and another user's. Only
                // the other-user case sends the uid, as a number.
                if (UserPrefs.isCurrentUser(uid)) {
                    map["type"] = 2
                } else {
                    map["type"] = 4
                    map["uid"] = Utils.parseIntOr(uid)
                }
            }
            "4" -> map["id"] = Utils.parseIntOr(id)
        }
        return map
    }

    fun buildVideoIdMap(video_id: String): HashMap<String, Any> {
        val map = newParamMap()
        // Keeps video_id as a string; buildVideoIdOnlyMap sends it as an Int.
        map["video_id"] = video_id
        return map
    }

    fun buildVideoIdOnlyMap(video_id: Int): HashMap<String, Any> {
        val map = newParamMap()
        map["video_id"] = video_id
        return map
    }

    /**
     * Same map as buildVideoIdOnlyMap.
     */
    fun shortVideoLikeParams(video_id: Int) = buildVideoIdOnlyMap(video_id)

    fun buildVideoStatusMap(video_id: Int): HashMap<String, Any> {
        val map = buildVideoIdOnlyMap(video_id)
        // type 1 and status 1, both fixed.
        map["type"] = 1
        map["status"] = 1
        return map
    }

    fun buildVideoTypeStatusMap(video_id: Int): HashMap<String, Any> {
        val map = buildVideoIdOnlyMap(video_id)
        // Same as buildVideoStatusMap but with type 3.
        map["type"] = 3
        map["status"] = 1
        return map
    }

    fun buildCommentIdMap(comment_id: Int): HashMap<String, Any> {
        val map = newParamMap()
        // comment_id is an Int.
        map["comment_id"] = comment_id
        return map
    }

    fun buildVideoCommentMap(video_id: Int, content: String?, type_data: String?, pid: String,
                             refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        val map = buildVideoIdOnlyMap(video_id)
        // Null content or type_data become "", and pid is required. refuse_pid gates record_id as
        // in the other comment builders.
        map["content"] = content ?: ""
        map["type_data"] = type_data ?: ""
        map["pid"] = pid
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseIntOr(refuse_pid)
            map["record_id"] = Utils.parseIntOr(record_id)
        }
        return map
    }

    fun getLiveList(page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // is_anchor is fixed at 0 on top of paging.
        map["is_anchor"] = 0
        return map
    }

    fun getFindAuctionList(page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // label is fixed at 3 on top of paging.
        map["label"] = 3
        return map
    }

    fun auctionCollection(id: Int): HashMap<String, Any> {
        val map = newParamMap()
        // The Int argument is sent under goods_id.
        map["goods_id"] = id
        return map
    }

    fun auctionDelCollection(id: List<Int>): HashMap<String, Any> {
        val map = newParamMap()
        // The whole list goes under goods_ids.
        map["goods_ids"] = id
        return map
    }

    fun getBaseLastIdParameter(last_id: String?, limit: Int = 10): HashMap<String, Any> {
        val map = newParamMap()
        // Cursor paging: last_id is converted through Utils.parseLong instead of sending a page
        // number, and limit defaults to 10.
        map["last_id"] = Utils.parseLong(last_id)
        map["limit"] = limit
        return map
    }

    fun buildLiveIdMap(live_id: Int): HashMap<String, Any> {
        val map = newParamMap()
        // The only key is live_id.
        map["live_id"] = live_id
        return map
    }

    /** Always the first page. */
    fun buildLiveMap(live_id: Int): HashMap<String, Any> {
        val map = pageParams(1)
        // Page 1 with the default limit of 10, plus live_id.
        map["live_id"] = live_id
        return map
    }

    fun buildLiveCommentMap(live_id: Int, message: String): HashMap<String, Any> {
        // live_id plus the message text as given.
        val map = buildLiveIdMap(live_id)
        map["message"] = message
        return map
    }

    fun buildPeriodsInMap(goods_ids: String): HashMap<String, Any> {
        val map = newParamMap()
        // The goods_ids string is sent under periods_in.
        map["periods_in"] = goods_ids
        return map
    }

    /**
     * Same map as buildPeriodsInMap.
     */
    fun buildGoodsIdMap(goods_ids: String) = buildPeriodsInMap(goods_ids)

    // ---- messages ----

    fun buildNoticeTypeMap(notice_type: Int, page: Int): HashMap<String, Any> {
        val map = pageParams(page)
        // type is fixed at 1 and notice_type comes from the caller.
        map["type"] = 1
        map["notice_type"] = notice_type
        return map
    }

    // ---- search / goods ----

    /** from: 2 and 5 "commodity", 3 "index", 4 "bbs"; any other sends no channel. */
    fun buildSearchChannelMap(page: Int, pageSize: Int, postType: String, keyword: String): HashMap<String, Any> {
        val map = pageParams(page)
        // The pageSize argument only picks the channel; the page size itself stays at pageParams'
        // default of 10. For example, pageSize 5 gives channel "commodity". search_type and
        // keywords are always sent.
        when (pageSize) {
            2, 5 -> map["channel"] = "commodity"
            3 -> map["channel"] = "index"
            4 -> map["channel"] = "bbs"
        }
        map["search_type"] = postType
        map["keywords"] = keyword
        return map
    }

    fun buildTypeShowMap(type: Int): HashMap<String, Any> {
        val map = newParamMap()
        map["type"] = type
        // is_show is fixed at 1; buildTypeMap2 returns the same map.
        map["is_show"] = 1
        return map
    }

    fun buildTypeMap2(type: Int) = buildTypeShowMap(type)

    fun buildUniqueCodeMap(): HashMap<String, Any> {
        val map = newParamMap()
        // The per-device uuid from DeviceIdentity; buildSatisfactionMap builds on this map.
        map["user_unique_code"] = DeviceIdentity.deviceUuid
        return map
    }

    fun buildSatisfactionMap(keywords: String, satisfaction: Int): HashMap<String, Any> {
        // Device code plus the keywords and an Int rating.
        val map = buildUniqueCodeMap()
        map["keywords"] = keywords
        map["satisfaction"] = satisfaction
        return map
    }

    fun buildKeywordsMap(page: Int, keywords: String): HashMap<String, Any> {
        val map = pageParams(page)
        // Paging plus keywords, which is sent even when empty.
        map["keywords"] = keywords
        return map
    }

    /** Always page 1; the type chooses the returned fields. */
    fun buildFieldsMap(keyword: String, type: Int): HashMap<String, Any> {
        val map = pageParams(1)
        // A type outside 1..4 sends no fields key. keyword is sent in every case.
        when (type) {
            1 -> map["fields"] = "id,winery_name_cn,winery_name_en"
            2 -> map["fields"] = "id,country_name_cn,country_name_en"
            3 -> map["fields"] = "id,regions_name_cn,regions_name_en"
            4 -> map["fields"] = "id,gname_en,gname_cn"
        }
        map["keyword"] = keyword
        return map
    }

    fun buildImageUrlMap(imageurl: String): HashMap<String, Any> {
        val map = newParamMap()
        // The URL is passed through unchanged.
        map["imageurl"] = imageurl
        return map
    }

    fun buildWineIdOnlyMap(wid: String): HashMap<String, Any> {
        val map = newParamMap()
        // wid stays a string.
        map["wid"] = wid
        return map
    }

    fun buildWineIdTypeMap(page: Int, wid: String): HashMap<String, Any> {
        // Paging plus wid.
        val map = pageParams(page)
        map["wid"] = wid
        return map
    }

    fun buildWineScoreMap(wid: String, content: String, score: Int): HashMap<String, Any> {
        // Builds on the wid map; score is an Int.
        val map = buildWineIdOnlyMap(wid)
        map["content"] = content
        map["score"] = score
        return map
    }

    /**
     * The edit variant sends no wid.
     */
    fun buildWineEditMap(data: KnowWineEditPostM) = buildWineCorrectMap(data, null)

    /** Each field only when non-empty; the master image is also sent as moddle_image. */
    fun buildWineCorrectMap(data: KnowWineEditPostM, wid: String?): HashMap<String, Any> {
        val map = newParamMap()
        // wid is sent only when non-empty.
        if (!wid.isNullOrEmpty()) map["wid"] = wid
        // A non-empty master image is written under both master_image and moddle_image. An empty
        // or null image sends neither key.
        data.master_image?.takeIf { it.isNotEmpty() }?.let {
            map["master_image"] = it
            map["moddle_image"] = it
        }
        data.wename?.takeIf { it.isNotEmpty() }?.let { map["wename"] = it }
        data.cid?.takeIf { it.isNotEmpty() }?.let { map["cid"] = it }
        data.chaid?.takeIf { it.isNotEmpty() }?.let { map["chaid"] = it }
        data.aid?.takeIf { it.isNotEmpty() }?.let { map["aid"] = it }
        data.wyear?.takeIf { it.isNotEmpty() }?.let { map["wyear"] = it }
        data.gid?.takeIf { it.isNotEmpty() }?.let { map["gid"] = it }
        data.colorid?.takeIf { it.isNotEmpty() }?.let { map["colorid"] = it }
        data.smellid?.takeIf { it.isNotEmpty() }?.let { map["smellid"] = it }
        data.tasteid?.takeIf { it.isNotEmpty() }?.let { map["tasteid"] = it }
        data.readyd_rink?.takeIf { it.isNotEmpty() }?.let { map["readyd_rink"] = it }
        data.foodid?.takeIf { it.isNotEmpty() }?.let { map["foodid"] = it }
        data.temper?.takeIf { it.isNotEmpty() }?.let { map["temper"] = it }
        data.tasting?.takeIf { it.isNotEmpty() }?.let { map["tasting"] = it }
        data.scores?.takeIf { it.isNotEmpty() }?.let { map["scores"] = it }
        return map
    }

    fun buildYouLikeMap(period_id: String): HashMap<String, Any> {
        val map = newParamMap()
        map["period_id"] = period_id
        // Sent as a Boolean. For guests the && stops before isNewUser is called, so the value is
        // false.
        map["is_newcomer"] = UserPrefs.isLogin() && UserPrefs.isNewUser()
        return map
    }

    fun buildPreferenceTagMap(id: String, user_id: String): HashMap<String, Any> {
        val map = newParamMap()
        // The id goes under user_portrait_labels_id and user_id under user_portrait_id.
        map["user_portrait_labels_id"] = id
        map["user_portrait_id"] = user_id
        return map
    }

    /** key and value are sent only together. */
    fun seckillListParams(page: Int, key: String?, value: String?, second_id: String?): HashMap<String, Any> {
        val map = pageParams(page)
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            map["key"] = key
            map["value"] = value
        }
        // second_id is sent only when non-empty.
        if (!second_id.isNullOrEmpty()) map["second_id"] = second_id
        return map
    }

    /** [3, 7] is sent as mid "3,7"; left out when empty. */
    fun seckillSiftParams(midList: List<Int>?): HashMap<String, Any> {
        val map = newParamMap()
        if (!midList.isNullOrEmpty()) map["mid"] = midList.joinToString(",")
        return map
    }

    fun seckillSiftOptionParams(second_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        // second_id is always present, converted through Utils.parseIntOr, even when null.
        map["second_id"] = Utils.parseIntOr(second_id)
        return map
    }

    fun buildFromAddrMap(cityName: String): HashMap<String, Any> {
        val map = newParamMap()
        // The city name goes out under from_addr.
        map["from_addr"] = cityName
        return map
    }

    /**
     * A positive activity id wins over the channel; whichever is used goes out as a one-element
     * array. Null sort and order default to "sort" and "desc". The selected labels and countries
     * are not part of this request.
     */
    fun buildProductListMap(channelId: String?, activityId: String?, page: Int, sort_type: String?, order: String?,
                            sift: DialogSiftM?, shanGoLocationM: ShanGoLocationM? = null,
                            selectedLabels: List<*>? = null, selectedPlatCountries: List<String>? = null): HashMap<String, Any> {
        val map = pageParams(page)
        // The activity id is parsed once for the test and again for the value. For example,
        // activityId "12" sends activity_list [12] and no periods_type, while a null or
        // non-positive activity id sends periods_type holding the parsed channel id.
        if (Utils.parseIntOr(activityId) > 0) {
            map["activity_list"] = arrayOf(Utils.parseIntOr(activityId))
        } else {
            map["periods_type"] = arrayOf(Utils.parseIntOr(channelId))
        }
        // Location has three levels: a selected city with a name sends both lonlat and city;
        // otherwise the device location sends lonlat only when both parts are non-empty; otherwise
        // only the address's city name is sent. With no location object, none of these keys is
        // sent.
        if (shanGoLocationM != null) {
            val cityName = shanGoLocationM.selectCityBean?.name
            if (cityName.isNullOrEmpty()) {
                val lon = shanGoLocationM.locationM?.longitude
                val lat = shanGoLocationM.locationM?.latitude
                if (!lon.isNullOrEmpty() && !lat.isNullOrEmpty()) {
                    map["lonlat"] = "$lon,$lat"
                } else {
                    val addCityName = shanGoLocationM.addressManageBean?.city_name
                    if (!addCityName.isNullOrEmpty()) map["city"] = addCityName
                }
            } else {
                map["lonlat"] = "${shanGoLocationM.selectCityBean?.longitude},${shanGoLocationM.selectCityBean?.latitude}"
                map["city"] = cityName
            }
        }
        // A null sort_type or order falls back to "sort" and "desc".
        map["sort_type"] = sort_type ?: "sort"
        map["order"] = order ?: "desc"
        if (sift != null) {
            // Blank or unparsable price bounds are left out, 0 is still sent.
            val minPrice = Utils.parseIntOr(sift.minPrice, -1)
            if (minPrice >= 0) map["price_gte"] = minPrice
            val maxPrice = Utils.parseIntOr(sift.maxPrice, -1)
            if (maxPrice >= 0) map["price_lte"] = maxPrice
            // An index of -1 means nothing is selected for that group and passes null to the bean.
            // Any other index must lie within its list, or the lookup throws. filters is set
            // whenever sift is present.
            val types = if (sift.selectTypeIndex != -1) arrayOf(sift.typeList[sift.selectTypeIndex].string ?: "") else null
            val cities = if (sift.selectCityIndex != -1) arrayOf(sift.cityList[sift.selectCityIndex].string ?: "") else null
            val keys = if (sift.selectKeyIndex != -1) arrayOf(sift.keyList[sift.selectKeyIndex].string ?: "") else null
            map["filters"] = ShanGoFiltersBean(cities, types, keys)
        }
        return map
    }

    /**
     * "lon,lat" by priority: a selected city with a name, else the device location when both
     * parts are known; null otherwise.
     */
    fun formatLonLat(shanGoLocationM: ShanGoLocationM?): String? {
        if (shanGoLocationM == null) return null
        // Same priority as buildProductListMap, but with no fallback to the address's city name.
        // The selected-city branch does not check that its coordinates are non-null.
        if (shanGoLocationM.selectCityBean?.name.isNullOrEmpty()) {
            val lon = shanGoLocationM.locationM?.longitude
            val lat = shanGoLocationM.locationM?.latitude
            return if (!lon.isNullOrEmpty() && !lat.isNullOrEmpty()) "$lon,$lat" else null
        }
        return "${shanGoLocationM.selectCityBean?.longitude},${shanGoLocationM.selectCityBean?.latitude}"
    }

    // ---- auction ----

    fun buildAuctionDraft1Map(draft: SendAuctionDraft1M?): HashMap<String, Any> {
        val map = newParamMap()
        // A null draft yields an empty map. order_type is sent under periods_type and order_no
        // under main_order_no.
        if (draft != null) {
            map["period"] = draft.period ?: ""
            map["periods_type"] = draft.order_type ?: ""
            map["main_order_no"] = draft.order_no ?: ""
            map["package_id"] = draft.package_id ?: ""
        }
        return map
    }

    /**
     * draftType 1 builds the category from the selected good; any other uses otherSelectType (or
     * -1) with only a category name. product_id and other_parameter are always sent.
     */
    fun buildAuctionSubmitMap(draft1: SendAuctionDraft1M?, draft2: SendAuctionDraft2M?, good: SendWineAuctionGoodBean?): HashMap<String, Any> {
        val map = newParamMap()
        if (draft1 != null) {
            val id = draft1.reSendAuctionId
            // id is sent only when reSendAuctionId is non-empty.
            if (!id.isNullOrEmpty()) map["id"] = id
            // The category bean takes seven fields from the selected good in this order, with ""
            // for each missing value and for a missing good.
            if (draft1.draftType == 1) {
                map["product_type"] = 1
                map["category_arr"] = SendAuctionCategoryArrM(good?.product_type_name ?: "", good?.country_name ?: "",
                    good?.capacity ?: "", good?.producing_area_name ?: "", good?.grape ?: "", good?.alcohol ?: "",
                    good?.products_years ?: "")
            } else {
                val productType = draft1.otherSelectType
                // A null otherSelectType becomes -1 both for product_type and for the name looked
                // up through SendOtherAuctionActivity.getCategoryName. The other six category
                // fields are "".
                map["product_type"] = productType ?: -1
                map["category_arr"] = SendAuctionCategoryArrM(SendOtherAuctionActivity.getCategoryName(productType ?: -1),
                    "", "", "", "", "", "")
            }
            map["period"] = draft1.period ?: ""
            map["period_type"] = draft1.order_type ?: ""
            map["product_img"] = draft1.cover ?: ""
            map["front_mark_img"] = draft1.zbCover ?: ""
            map["back_mark_img"] = draft1.bbCover ?: ""
            map["bottleneck_img"] = draft1.pkCover ?: ""
            map["wine_location_img"] = draft1.jywzCover ?: ""
            val others = draft1.otherCoverList
            // Extra images are joined with commas and sent only when the list is non-empty.
            if (!others.isNullOrEmpty()) map["detail_img"] = others.joinToString(",")
            map["title"] = draft1.title ?: ""
            map["brief"] = draft1.des ?: ""
        }
        if (draft2 != null) {
            map["quote"] = draft2.quote ?: ""
            map["price"] = draft2.price ?: ""
            map["markup"] = draft2.markup ?: ""
            map["service_charge_id"] = draft2.service_charge_id ?: ""
            map["sell_time"] = FormatUtils.formatDateTime(draft2.sell_time, 1000)
            map["closing_auction_time"] = FormatUtils.formatDateTime(draft2.closing_auction_time, 1000)
            // Only the exact string "1" turns the reserve price on.
            map["is_reserve_price"] = if (draft2.is_reserve_price == "1") 1 else 0
            map["reserve_price"] = draft2.reserve_price ?: ""
        }
        // product_id and other_parameter are sent even without draft1 or good; the missing parts
        // become "".
        map["product_id"] = good?.id ?: ""
        map["other_parameter"] = SendAuctionOtherParameterM(draft1?.period ?: "", draft1?.order_type ?: "",
            draft1?.order_no ?: "", draft1?.package_id ?: "", draft1?.payment_amount ?: "")
        return map
    }

    /** Without an address only order_id is sent. */
    fun buildPersonalDeliveryMap(order_id: String?, address: AddressManageBean?, pickupStartTime: String?,
                                 pickupEndTime: String?, isGuaranteeValue: Int): HashMap<String, Any> {
        val map = newParamMap()
        // order_id is always present, as "" when null.
        map["order_id"] = order_id ?: ""
        // Every other field depends on the address, including the pickup times and
        // isGuaranteeValue. remark and desp carry the same fixed text.
        if (address != null) {
            map["province_id"] = address.province_id ?: ""
            map["province_name"] = address.province_name ?: ""
            map["city_id"] = address.city_id ?: ""
            map["city_name"] = address.city_name ?: ""
            map["district_id"] = address.town_id ?: ""
            map["district_name"] = address.town_name ?: ""
            map["address"] = address.address ?: ""
            map["consignee_phone"] = address.consignee_phone ?: ""
            map["consignee"] = address.consignee ?: ""
            map["remark"] = "个人拍品发货"
            map["pickupStartTime"] = pickupStartTime ?: ""
            map["pickupEndTime"] = pickupEndTime ?: ""
            map["desp"] = "个人拍品发货"
            map["isGuaranteeValue"] = isGuaranteeValue
        }
        return map
    }

    // ---- AI customer service ----

    /** History before the given message; the first page when null. */
    fun buildMessageIdMap(message_id: String?): HashMap<String, Any> {
        val map = newParamMap()
        // An empty string is treated like null, so the key is left out.
        if (!message_id.isNullOrEmpty()) map["message_id"] = message_id
        return map
    }

    /** genre 1: typed text, 2: a button's request. */
    fun buildGenreRequestMap(genre: Int, request: Any?, quick_text: String?): HashMap<String, Any> {
        val map = newParamMap()
        map["genre"] = genre
        // A null request becomes an empty JsonObject, so request is always present as an object.
        map["request"] = request ?: JsonObject()
        if (!quick_text.isNullOrEmpty()) map["quick_text"] = quick_text
        return map
    }

    // ---- ad channel reports: OAID, md5 of the device id, os 0 ----

    private fun adEventMap(eventType: String, weight: Any): HashMap<String, Any> {
        val map = newParamMap()
        // oaid comes from DeviceIdentity.savedOaid. The imei key holds the md5 of
        // DeviceIdentity.uniqueId, not the raw id.
        map["oaid"] = DeviceIdentity.savedOaid
        map["imei"] = Utils.md5(DeviceIdentity.uniqueId)
        map["os"] = 0
        map["event_type"] = eventType
        // event_weight is typed Any: the non-pay events pass the Int 0 and the pay events pass a
        // Double.
        map["event_weight"] = weight
        return map
    }

    /**
     * These four non-pay events send weight 0 and differ only in event_type.
     */
    fun buildActiveRegisterEventMap() = adEventMap("active_register", 0)
    fun buildActiveEventMap() = adEventMap("active", 0)
    /** The amount is sent unscaled. */
    fun buildActivePayEventMap(money: String?) = adEventMap("active_pay", Utils.parseDoubleOr(money, 0.0))
    fun buildRegisterEventMap() = adEventMap("register", 0)
    fun buildActivateEventMap() = adEventMap("activate", 0)
    /** The Baidu pay weight is the amount times 100. */
    fun buildOrdersEventMap(money: String?) = adEventMap("orders", Utils.parseDoubleOr(money, 0.0) * 100)

    // ---- seconds (FastDeliverViewModel), as V3APIUtils builds them ----

    /** genre "goods" is sent as "second_goods"; an unknown genre or a type outside 1..3 leaves its key out. */
    fun buildFeedbackMap(genre: String?, feedbackType: Int, item_id: String?): HashMap<String, Any> {
        // Only the four listed genres pass through unchanged; an unknown or null genre leaves the
        // key out.
        val map = newParamMap()
        when (genre) {
            "auction", "news", "wine", "posts" -> map["genre"] = genre
            "goods" -> map["genre"] = "second_goods"
        }
        // Types outside 1..3 leave feedback_type out.
        when (feedbackType) {
            1 -> map["feedback_type"] = "lose_interest"
            2 -> map["feedback_type"] = "have_bought"
            3 -> map["feedback_type"] = "content_repetition"
        }
        // item_id is always present, as "" when null.
        map["item_id"] = item_id ?: ""
        return map
    }

    fun buildTuuidLocationMapCompat(page: Int, shanGoLocationM: ShanGoLocationM?, count: Int = 0, lastQuestionCount: Int = 0): HashMap<String, Any> {
        val map = pageParams(page)
        map["uuid"] = DeviceIdentity.deviceUuid
        val lonLat = formatLonLat(shanGoLocationM)
        // lonlat is sent only when formatLonLat returns a non-empty string. count and the
        // questionnaire count default to 0.
        if (!lonLat.isNullOrEmpty()) map["lonlat"] = lonLat
        map["count"] = count
        map["last_questionnaire_count"] = lastQuestionCount
        return map
    }

    fun buildLocationTagMap(page: Int, shanGoLocationM: ShanGoLocationM?, identifier: String): HashMap<String, Any> {
        val map = pageParams(page)
        // The pair from formatLonLat is split at the comma, and lng and lat are sent only when
        // exactly two parts result. For example, "120.1,30.2" gives lng "120.1" and lat "30.2".
        val arr = formatLonLat(shanGoLocationM)?.split(",")
        if (arr != null && arr.size == 2) {
            map["lng"] = arr[0]
            map["lat"] = arr[1]
        }
        map["tag"] = identifier
        map["uuid"] = DeviceIdentity.deviceUuid
        return map
    }

    /** mid: the ids joined by commas, left out when there are none; longitude/latitude from the location. */
    fun buildIdListMap(midList: List<Int>?, shanGoLocationM: ShanGoLocationM): HashMap<String, Any> {
        val map = newParamMap()
        // client is fixed at 1. The same split of formatLonLat fills longitude and latitude.
        map["client"] = 1
        if (!midList.isNullOrEmpty()) map["mid"] = midList.joinToString(",")
        val arr = formatLonLat(shanGoLocationM)?.split(",")
        if (arr != null && arr.size == 2) {
            map["longitude"] = arr[0]
            map["latitude"] = arr[1]
        }
        return map
    }

    /** locations: the selected city, else the device location ("0,0" when unknown) or the address's city name. */
    fun buildMidLocationMapCompat(shanGoLocationM: ShanGoLocationM?): HashMap<String, Any> {
        val map = newParamMap()
        // channel is fixed at "second".
        map["channel"] = "second"
        // Defaults apply when there is no location or no usable coordinates. The address's city
        // name is used only when the device coordinates are incomplete.
        var lonLat = "0,0"
        var cityName = ""
        if (shanGoLocationM != null) {
            if (shanGoLocationM.selectCityBean?.name.isNullOrEmpty()) {
                val lon = shanGoLocationM.locationM?.longitude
                val lat = shanGoLocationM.locationM?.latitude
                if (!lon.isNullOrEmpty() && !lat.isNullOrEmpty()) lonLat = "$lon,$lat"
                else shanGoLocationM.addressManageBean?.city_name?.takeIf { it.isNotEmpty() }?.let { cityName = it }
            } else {
                lonLat = "${shanGoLocationM.selectCityBean?.longitude},${shanGoLocationM.selectCityBean?.latitude}"
                // toString is safe here because this branch runs only when the name is non-empty.
                cityName = shanGoLocationM.selectCityBean?.name.toString()
            }
        }
        // The pair and the city name travel together in one bean under locations.
        map["locations"] = MiaoFaMerchantsListM(lonLat, cityName)
        return map
    }

    fun buildLngLatMap(lng: String, lat: String): HashMap<String, Any> {
        val map = newParamMap()
        // Both are strings passed through as given.
        map["lng"] = lng
        map["lat"] = lat
        return map
    }

    fun buildSurveyResultMap(id: Int, result: Int): HashMap<String, Any> {
        // Both are Ints.
        val map = newParamMap()
        map["satisfaction_survey_id"] = id
        map["result"] = result
        return map
    }

    /** Each id string loses its trailing separator; merchant_params only with periods, periods_params only when not empty. */
    fun buildSecondMerchantMap(merchant_params: HomeSecondMerchantParamsM, news_params: String?, post_params: String?,
                               auction_params: String?, winepart_params: String?, goods_params: String?,
                               periods_params: List<SecondPeriodsParams>): HashMap<String, Any> {
        val map = newParamMap()
        // dropLast(1) removes the final character whatever it is, so callers must end each id
        // string with a separator. For example, "12,15," becomes "12,15".
        if (!news_params.isNullOrEmpty()) map["news_params"] = news_params.dropLast(1)
        if (!post_params.isNullOrEmpty()) map["post_params"] = post_params.dropLast(1)
        if (!auction_params.isNullOrEmpty()) map["auction_params"] = auction_params.dropLast(1)
        if (!winepart_params.isNullOrEmpty()) map["winepart_params"] = winepart_params.dropLast(1)
        if (!goods_params.isNullOrEmpty()) map["goods_params"] = goods_params.dropLast(1)
        // merchant_params is sent only when its periods list has entries; periods_params only when
        // the list itself is non-empty.
        if (merchant_params.periods.isNotEmpty()) map["merchant_params"] = merchant_params
        if (periods_params.isNotEmpty()) map["periods_params"] = periods_params
        return map
    }
}
