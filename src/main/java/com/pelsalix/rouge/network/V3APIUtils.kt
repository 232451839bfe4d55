/*
 * Builds the request parameter maps and signed request headers for the app's network calls. Each
 * builder starts from getBaseParameter, or from getBasePageParameter or getBaseLastIdParameter
 * when paging keys are needed. It then adds endpoint-specific keys from its arguments and model
 * objects and returns the map to the caller. getHeaderMap takes a finished map and signs its
 * serialized form together with a timestamp, a random nonce and the stored login token, so any key
 * added to the map after the headers are made is not covered by the sign. Several location-aware
 * builders choose coordinates through getSecondLonLat or the same precedence written inline, and
 * the six ad event builders all extend the private uploadADDouYin map.
 */
package com.pelsalix.rouge.network

import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.ConfirmOrderMerchantsBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponBean
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherSendM
import com.pelsalix.rouge.model.GTPushM
import com.pelsalix.rouge.model.HomeSecondMerchantParamsM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.KnowWineEditPostM
import com.pelsalix.rouge.model.MainBuriedPointModel
import com.pelsalix.rouge.model.MiaoFaExtend
import com.pelsalix.rouge.model.MiaoFaMerchantsListM
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.model.SecondPeriodsParams
import com.pelsalix.rouge.model.SendAuctionCategoryArrM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendAuctionOtherParameterM
import com.pelsalix.rouge.model.SendWineAuctionGoodBean
import com.pelsalix.rouge.model.ShanGoFiltersBean
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.utils.Constant
import com.pelsalix.rouge.utils.DeviceInfoUtil
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils
import java.util.TreeMap

/**
 * Holds no fields of its own; the only values read between calls come from SPUserUtil,
 * SPSystemUtil, Constant and DeviceInfoUtil, so header values always reflect the current login,
 * channel and device state at the time of the call.
 */
object V3APIUtils {

    /**
     * Returns a new, empty HashMap on every call, so a builder can add or overwrite keys without
     * touching another request's map. A key meant for every request would have to be added here,
     * since all builders below start from this method.
     */
    fun getBaseParameter(): HashMap<String, Any> {
        return HashMap()
    }

    fun getOSSParameter(): HashMap<String, Any> {
        val map = getBaseParameter()
        // _t is whole seconds as text: 1700000000123 ms divided by 1000 gives 1700000000, and the
        // integer division drops the milliseconds before toString.
        map["_t"] = (System.currentTimeMillis() / 1000).toString()
        return map
    }

    /**
     * 请求头：签名、时间戳、渠道来源等
     */
    fun getHeaderMap(urlTAG: String, map: Map<String, Any>, isPost: Boolean, baseUrl: String = "v3",
                     queryListMap: Map<String, List<*>>? = null): HashMap<String, String> {
        // First builds oq, the text that is signed, then fills the fixed client headers and the
        // optional source headers. The map must already hold every parameter, because the sign
        // covers only what it contains at this moment.
        val headerMap = HashMap<String, String>()
        var token = ""
        val oq: String
        if (isPost) {
            // For POST the JSON form of the whole map from FormatUtil.toJson is signed; an empty
            // map is not serialized and is signed as the literal text {}.
            oq = if (map.isEmpty()) "{}" else FormatUtil.toJson(map)
        } else {
            val sb = StringBuilder()
            if (map.isNotEmpty()) {
                // GET 参数按 key 排序后参与签名
                val sortedMap = TreeMap<String, Any>()
                // TreeMap orders keys by natural String order, which is case-sensitive, so
                // uppercase keys sort before lowercase ones. For the map {b=2, a=1} the loop below
                // writes &a=1&b=2, whatever the HashMap's own order was.
                for ((key, value) in map) {
                    sortedMap[key] = value
                }
                for ((key, value) in sortedMap) {
                    sb.append("&")
                    sb.append(key)
                    sb.append("=")
                    sb.append(value)
                }
            }
            // Repeated-key values are appended after the sorted pairs, in queryListMap's own
            // iteration order and without sorting. Each item writes its own key=value, so
            // ids=[3,4] adds &ids=3&ids=4, and an empty list adds nothing.
            if (!queryListMap.isNullOrEmpty()) {
                for ((key, list) in queryListMap) {
                    if (list.isNotEmpty()) {
                        for (item in list) {
                            sb.append("&")
                            sb.append(key)
                            sb.append("=")
                            sb.append(item)
                        }
                    }
                }
            }
            // Every pair was written with a leading &, so cutting the first character turns
            // &a=1&b=2&ids=3&ids=4 into a=1&b=2&ids=3&ids=4. When nothing was appended, the signed
            // text is the empty string.
            oq = if (sb.isEmpty()) "" else sb.toString().substring(1)
        }
        // Time and nonce are read fresh on each call, so two header maps for the same parameters
        // differ in T, nouncestr and sign.
        val time = Utils.getCreatedTime10().toString()
        val nouncestr = Utils.getNouncestr(18)
        // When logged out the token stays empty, so the sign covers only oq, time and nonce, and
        // access-token is still sent as an empty header rather than left out.
        if (SPUserUtil.isLogin()) {
            token = SPUserUtil.getToken()
        }
        // The parts are joined with no separators in the order oq, time, nonce, token before
        // Utils.md5. Changing that order, the oq format or the key sort gives a different sign for
        // the same request.
        val sign = Utils.md5(oq + time + nouncestr + token)
        // The endpoint tag goes through Utils.uriEncode before it is placed in a header; baseUrl
        // carries the base-url key, which getOSSHeaderMap replaces with its own value.
        headerMap["wyUrlTag"] = Utils.uriEncode(urlTAG)
        headerMap["baseUrl"] = baseUrl
        headerMap["vinehoo-client-version"] = Utils.getVersionName()
        headerMap["vinehoo-client"] = "android"
        headerMap["T"] = time
        headerMap["nouncestr"] = nouncestr
        headerMap["sign"] = sign
        headerMap["access-token"] = token
        headerMap["vinehoo-uid"] = SPUserUtil.getUIDOrUUID()
        // The first two channel names get fixed source-platform and source-event values. Any other
        // channel falls back to the stored tag source, and each of those two headers is set only
        // when its stored value is non-empty, so either one may be missing.
        when (Constant.getChannelName()) {
            "DouYinAd" -> {
                headerMap["source-platform"] = "vinehoo"
                headerMap["source-event"] = "douyin-Android"
            }
            "BaiDuAd" -> {
                headerMap["source-platform"] = "vinehoo"
                headerMap["source-event"] = "baidu-Android"
            }
            else -> {
                val tagSource = SPSystemUtil.getTagSource()
                val sourcePlatform = tagSource?.source_platform
                if (!sourcePlatform.isNullOrEmpty()) {
                    headerMap["source-platform"] = sourcePlatform
                }
                val sourceEvent = tagSource?.source_event
                if (!sourceEvent.isNullOrEmpty()) {
                    headerMap["source-event"] = sourceEvent
                }
            }
        }
        Utils.logD("sign:$sign")
        return headerMap
    }

    fun getOSSHeaderMap(urlTAG: String, map: Map<String, Any>, isPost: Boolean): HashMap<String, String> {
        // Signs exactly as getHeaderMap does, with only the baseUrl header changed to v3_oss_json.
        // No repeated-key list is passed, so GET signing covers the map alone.
        return getHeaderMap(urlTAG, map, isPost, "v3_oss_json")
    }

    fun getStartAd(): HashMap<String, Any> {
        val params = getBaseParameter()
        // client is sent as the Int 1 here and in the other ad builders below.
        params["client"] = 1
        return params
    }

    fun getMainDialogAd(): HashMap<String, Any> {
        val params = getBaseParameter()
        // type and status are Strings here while client is an Int, and that mix of value types is
        // kept as-is in the map.
        params["type"] = "3"
        params["status"] = "1"
        params["client"] = 1
        params["form"] = "client"
        return params
    }

    /**
     * Differs from getBannerAdList only in its type value; channel is passed through as the given
     * Int.
     */
    fun getGoodItemAdList(channel: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = "5"
        map["status"] = "1"
        map["client"] = 1
        map["channel"] = channel
        return map
    }

    fun getBannerAdList(channel: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = "1"
        map["status"] = "1"
        map["client"] = 1
        map["channel"] = channel
        return map
    }

    fun getMyAuctionShopList(type: Int, keyword: String, page: Int): HashMap<String, Any> {
        // keyword is added only when non-empty, so a blank search sends just paging and type.
        // getOrderList below follows the same rule.
        val map = getBasePageParameter(page)
        map["type"] = type
        if (keyword.isNotEmpty()) map["keyword"] = keyword
        return map
    }

    fun getOrderList(type: String, keyword: String, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = type
        if (keyword.isNotEmpty()) map["keyword"] = keyword
        return map
    }

    /**
     * is_cross is added, as 1, only when submit_type is exactly 2; null or any other value leaves
     * it out. Each time bound is added when non-null, even if it is an empty string.
     */
    fun getOrderText(type: Int, start_time: String? = null, end_time: String? = null, submit_type: Int? = null): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = type
        if (submit_type != null && submit_type == 2) {
            map["is_cross"] = 1
        }
        if (start_time != null) map["start_time"] = start_time
        if (end_time != null) map["end_time"] = end_time
        return map
    }

    /**
     * 获取意向单详情
     */
    fun getOrderDetail4(order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["order_no"] = order_no
        return map
    }

    /**
     * payment_method, order_type and the three identity fields take fixed values, and the identity
     * fields are sent as empty strings rather than omitted. payment_amount stays the String it was
     * given.
     */
    fun umsPay(main_order_no: String, payment_amount: String, is_cross: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["main_order_no"] = main_order_no
        map["payment_amount"] = payment_amount
        map["payment_method"] = 0
        map["order_type"] = 1
        map["is_cross"] = is_cross
        map["open_id"] = ""
        map["realname"] = ""
        map["id_card_no"] = ""
        return map
    }

    /**
     * All three values are passed through unchanged, source and payment_method as Ints.
     */
    fun getAliPay(source: Int, main_order_no: String, payment_method: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["source"] = source
        map["main_order_no"] = main_order_no
        map["payment_method"] = payment_method
        return map
    }

    /**
     * Missing address fields default to the String 0 instead of being left out, so a null
     * addressManage sends 0 for all four location keys. items_info is sent only for a non-empty
     * list.
     */
    fun getMerchantsData(addressManage: AddressManageBean?, items_info: ArrayList<ConfirmOrderBean>?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["province_id"] = addressManage?.province_id ?: "0"
        map["city_id"] = addressManage?.city_id ?: "0"
        map["longitude"] = addressManage?.longitude ?: "0"
        map["latitude"] = addressManage?.latitude ?: "0"
        if (!items_info.isNullOrEmpty()) {
            val newArr = ArrayList<ConfirmOrderMerchantsBean>()
            // Each ConfirmOrderBean is flattened into a ConfirmOrderMerchantsBean, with period,
            // periods_type, package_id and nums converted to Strings and a null price replaced by
            // an empty string.
            for (bean in items_info) {
                val dMoney = bean.price ?: ""
                val newBean = ConfirmOrderMerchantsBean(bean.period.toString(), bean.periods_type.toString(), bean.package_id.toString(), bean.nums.toString(), dMoney)
                newArr.add(newBean)
            }
            map["items_info"] = newArr
        }
        return map
    }

    fun getInvoiceInfo(items_info: List<ConfirmOrderMerchantsBean>): HashMap<String, Any> {
        val map = getBaseParameter()
        map["items_info"] = items_info
        return map
    }

    /**
     * Each filter is sent only when non-empty. The date bounds get fixed time-of-day suffixes so
     * that a plain date covers the whole day.
     */
    fun getOrderInvoiceOrderList(page: Int, stime: String?, etime: String?, smoney: String?, emoney: String?, order_type: String?): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        if (!stime.isNullOrEmpty()) {
            // A stime of D is sent as D 00:00:00, and below an etime of D is sent as D 23:59:59,
            // so both ends take in the full day.
            map["stime"] = "$stime 00:00:00"
        }
        if (!etime.isNullOrEmpty()) {
            map["etime"] = "$etime 23:59:59"
        }
        if (!smoney.isNullOrEmpty()) {
            map["smoney"] = smoney
        }
        if (!emoney.isNullOrEmpty()) {
            map["emoney"] = emoney
        }
        if (!order_type.isNullOrEmpty()) {
            // order_type arrives as text and is sent as the Int from Utils.parseInt.
            map["order_type"] = Utils.parseInt(order_type)
        }
        return map
    }

    /**
     * Uses the same filters as getOrderInvoiceOrderList, with a fixed type of 1 and no order_type.
     */
    fun getOrderInvoiceWineList(page: Int, stime: String?, etime: String?, smoney: String?, emoney: String?): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = 1
        if (!stime.isNullOrEmpty()) {
            map["stime"] = "$stime 00:00:00"
        }
        if (!etime.isNullOrEmpty()) {
            map["etime"] = "$etime 23:59:59"
        }
        if (!smoney.isNullOrEmpty()) {
            map["smoney"] = smoney
        }
        if (!emoney.isNullOrEmpty()) {
            map["emoney"] = emoney
        }
        return map
    }

    /**
     * Merges up to three sources. draftM1 gives the id, category, images and text, draftM2 gives
     * pricing and times, and selectGoodM gives product_id and, for draftType 1, the category
     * fields. A null draft skips its block, but product_id and other_parameter are set in every
     * case.
     */
    fun sendAuctionCreate(draftM1: SendAuctionDraft1M?, draftM2: SendAuctionDraft2M?, selectGoodM: SendWineAuctionGoodBean?): HashMap<String, Any> {
        val map = getBaseParameter()
        if (draftM1 != null) {
            val id = draftM1.reSendAuctionId
            // id is sent only for a non-empty reSendAuctionId, so a first submission carries no id
            // key.
            if (!id.isNullOrEmpty()) {
                map["id"] = id
            }
            // draftType 1 builds category_arr from the selected product's seven fields, each
            // defaulting to empty. Any other draftType uses otherSelectType as product_type and to
            // look up a category name, leaving the other six category fields empty.
            if (draftM1.draftType == 1) {
                map["product_type"] = 1
                val commodityName = selectGoodM?.product_type_name ?: ""
                val country = selectGoodM?.country_name ?: ""
                val capacity = selectGoodM?.capacity ?: ""
                val color = selectGoodM?.producing_area_name ?: ""
                val style = selectGoodM?.grape ?: ""
                val volume = selectGoodM?.alcohol ?: ""
                val vintage = selectGoodM?.products_years ?: ""
                map["category_arr"] = SendAuctionCategoryArrM(commodityName, country, capacity, color, style, volume, vintage)
            } else {
                //其他
                val product_type = draftM1.otherSelectType
                // A null otherSelectType is sent as -1, and the same -1 is passed to
                // getCategoryName.
                map["product_type"] = product_type ?: -1
                val name = SendOtherAuctionActivity.getCategoryName(product_type
                        ?: -1)
                map["category_arr"] = SendAuctionCategoryArrM(name, "", "", "", "", "", "")
            }
            map["period"] = draftM1.period ?: ""
            map["period_type"] = draftM1.order_type ?: ""
            //图片
            map["product_img"] = draftM1.cover ?: ""
            map["front_mark_img"] = draftM1.zbCover ?: ""
            map["back_mark_img"] = draftM1.bbCover ?: ""
            map["bottleneck_img"] = draftM1.pkCover ?: ""
            map["wine_location_img"] = draftM1.jywzCover ?: ""
            // detail_img is one comma-joined string. Each path is appended with a trailing comma
            // and the last character is then cut, so paths a and b build a,b, and the cut leaves
            // a,b. The key is omitted for a null or empty list.
            if (!draftM1.otherCoverList.isNullOrEmpty()) {
                val selectImages = StringBuilder()
                for (path in draftM1.otherCoverList!!) {
                    selectImages.append(path).append(",")
                }
                map["detail_img"] = selectImages.substring(0, selectImages.lastIndex)
            }
            map["title"] = draftM1.title ?: ""
            map["brief"] = draftM1.des ?: ""

        }
        //价格等
        if (draftM2 != null) {
            map["quote"] = draftM2.quote ?: ""
            map["price"] = draftM2.price ?: ""
            map["markup"] = draftM2.markup ?: ""
            map["service_charge_id"] = draftM2.service_charge_id ?: ""
            // Both times go through FormatUtil.formatTimeTimestamp2 with the same factor, so the
            // start and closing times reach the request in the same form.
            map["sell_time"] = FormatUtil.formatTimeTimestamp2(draftM2.sell_time, 1000)
            map["closing_auction_time"] = FormatUtil.formatTimeTimestamp2(draftM2.closing_auction_time, 1000)
            // is_reserve_price becomes the Int 1 only for the exact text 1; null, 0 or anything
            // else becomes 0. reserve_price is sent in both cases.
            if (draftM2.is_reserve_price == "1") {
                map["is_reserve_price"] = 1
            } else {
                map["is_reserve_price"] = 0
            }
            map["reserve_price"] = draftM2.reserve_price ?: ""
        }

        map["product_id"] = selectGoodM?.id ?: ""
        // other_parameter is built even when draftM1 is null, and then all five of its fields are
        // empty strings.
        map["other_parameter"] = SendAuctionOtherParameterM(draftM1?.period ?: "",
                draftM1?.order_type ?: "", draftM1?.order_no ?: "",
                draftM1?.package_id ?: "", draftM1?.payment_amount ?: "")

        return map
    }

    /**
     * Only order_id is sent when the address is null; every address, pickup and guarantee field
     * depends on addressManageBean being present. The district keys read the bean's town fields.
     */
    fun sendAuctionGood(order_id: String?, addressManageBean: AddressManageBean?, pickupStartTime: String?,
                        pickupEndTime: String?, isGuaranteeValue: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["order_id"] = order_id ?: ""
        if (addressManageBean != null) {
            map["province_id"] = addressManageBean.province_id ?: ""
            map["province_name"] = addressManageBean.province_name ?: ""
            map["city_id"] = addressManageBean.city_id ?: ""
            map["city_name"] = addressManageBean.city_name ?: ""
            map["district_id"] = addressManageBean.town_id ?: ""
            map["district_name"] = addressManageBean.town_name ?: ""
            map["address"] = addressManageBean.address ?: ""
            map["consignee_phone"] = addressManageBean.consignee_phone ?: ""
            map["consignee"] = addressManageBean.consignee ?: ""
            // remark and desp carry the same fixed text on every call, and neither depends on the
            // arguments.
            map["remark"] = "个人拍品发货"
            map["pickupStartTime"] = pickupStartTime ?: ""
            map["pickupEndTime"] = pickupEndTime ?: ""
            map["desp"] = "个人拍品发货"
            map["isGuaranteeValue"] = isGuaranteeValue
        }
        return map
    }

    /**
     * lonlat is included only when getSecondLonLat finds a location. count and
     * last_questionnaire_count default to 0 and are always sent.
     */
    fun getSecondHome(page: Int, shanGoLocationM: ShanGoLocationM?, count: Int = 0, lastQuestionCount: Int = 0): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["uuid"] = DeviceInfoUtil.getUUID()
        val lonLat = getSecondLonLat(shanGoLocationM)
        if (!lonLat.isNullOrEmpty()) {
            map["lonlat"] = lonLat
        }
        map["count"] = count
        map["last_questionnaire_count"] = lastQuestionCount
        return map
    }

    /**
     * Uses the same location lookup as getSecondHome but sends it as separate lng and lat. A value
     * that does not split into exactly two parts on commas sends neither key.
     */
    fun getSecondHomeByLabel(page: Int, shanGoLocationM: ShanGoLocationM?, identifier: String): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        val lonLat = getSecondLonLat(shanGoLocationM)
        if (!lonLat.isNullOrEmpty()) {
            val arr = lonLat.split(",")
            if (arr.size == 2) {
                map["lng"] = arr[0]
                map["lat"] = arr[1]
            }
        }
        map["tag"] = identifier
        map["uuid"] = DeviceInfoUtil.getUUID()
        return map
    }

    /**
     * A logged-out user is always sent as not a newcomer; SPUserUtil.isNewUser is consulted only
     * after login is confirmed.
     */
    fun getSecondsGoodYouLikeData(period_id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["period_id"] = period_id
        if (SPUserUtil.isLogin()) {
            map["is_newcomer"] = SPUserUtil.isNewUser()
        } else {
            map["is_newcomer"] = false
        }
        return map
    }

    /**
     * Each of the five String arguments is expected to end in a separator character that is cut
     * off. merchant_params is sent only when its periods list has entries, and periods_params only
     * when it is non-empty.
     */
    fun getSecondsOtherData(merchant_params: HomeSecondMerchantParamsM, news_params: String?, post_params: String?,
                            auction_params: String?, winepart_params: String?, goods_params: String?,
                            periods_params: List<SecondPeriodsParams>): HashMap<String, Any> {
        val map = getBaseParameter()
        // 各参数串去掉最后一个字符（结尾分隔符）
        if (!news_params.isNullOrEmpty()) {
            // substring(0, lastIndex) drops the final character, so 1,2, becomes 1,2. A
            // one-character value becomes empty, and null or empty values are left out.
            map["news_params"] = news_params.substring(0, news_params.lastIndex)
        }
        if (!post_params.isNullOrEmpty()) {
            map["post_params"] = post_params.substring(0, post_params.lastIndex)
        }
        if (!auction_params.isNullOrEmpty()) {
            map["auction_params"] = auction_params.substring(0, auction_params.lastIndex)
        }
        if (!winepart_params.isNullOrEmpty()) {
            map["winepart_params"] = winepart_params.substring(0, winepart_params.lastIndex)
        }
        if (!goods_params.isNullOrEmpty()) {
            map["goods_params"] = goods_params.substring(0, goods_params.lastIndex)
        }
        if (!merchant_params.periods.isEmpty()) {
            map["merchant_params"] = merchant_params
        }
        if (periods_params.isNotEmpty()) {
            map["periods_params"] = periods_params
        }
        return map
    }

    fun homeSecondsFeedback(genre: String?, feedbackType: Int, item_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        // Five genres are recognised, and goods is renamed to second_goods. Any other genre,
        // including null, sends no genre key.
        when (genre) {
            "auction" -> map["genre"] = "auction"
            "news" -> map["genre"] = "news"
            "wine" -> map["genre"] = "wine"
            "goods" -> map["genre"] = "second_goods"
            "posts" -> map["genre"] = "posts"
        }
        // feedback_type is set only for 1 to 3, and other values omit it. item_id is always sent,
        // as an empty string when null.
        when (feedbackType) {
            1 -> map["feedback_type"] = "lose_interest"
            2 -> map["feedback_type"] = "have_bought"
            3 -> map["feedback_type"] = "content_repetition"
        }
        map["item_id"] = item_id ?: ""
        return map
    }

    /**
     * from chooses which keys go with the paging, and an unknown value sends paging alone. For
     * from 3 the type depends on whether uid is the logged-in user: own videos use type 2 with no
     * uid, others use type 4 with uid parsed to an Int.
     */
    fun getVideoList(page: Int, from: String, uid: String? = null, title: String? = null, id: String? = null): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        when (from) {
            "1" -> {//视频列表
                map["type"] = 1
            }
            "2" -> {//视频列表搜索
                map["type"] = 1
                map["title"] = title ?: ""
            }
            "3" -> {//视频列表自己与他人
                if (SPUserUtil.isMyself(uid)) {
                    map["type"] = 2
                } else {
                    map["type"] = 4
                    map["uid"] = Utils.parseInt(uid)
                }
            }
            "4" -> {//视频详情
                // For from 4 the id is parsed to an Int and no type key is set.
                map["id"] = Utils.parseInt(id)
            }
        }
        return map
    }

    fun getListDynamicData(video_id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["video_id"] = video_id
        return map
    }

    fun getVideoListOtherData(sub_order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        return map
    }

    /**
     * field is added only when non-null; an empty field string is still sent.
     */
    fun getOrderDetail(order_no: String, field: String? = null): HashMap<String, Any> {
        val map = getBaseParameter()
        map["order_no"] = order_no
        if (field != null) {
            map["field"] = field
        }
        return map
    }

    fun getOrderRefundMoney(sub_order_no: String, order_type: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        map["order_type"] = order_type
        return map
    }

    fun checkChangeAddress(sub_order_no: String, order_type: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        map["order_type"] = order_type
        return map
    }

    /**
     * Required after-sales values are always sent. The three replenish fields go in only when
     * non-empty, and the nine address fields only when an address is given, with district taken
     * from the bean's town fields and ids kept as Strings.
     */
    fun applyAfterSales(sub_order_no: String, order_type: Int, type: Int, goods_status: Int,
                        refund_reason: String, ts_time: Int, ts_money: String, apply_money: String,
                        replenish_content: String?, replenish_imgs: String?, replenish_video: String?,
                        addressManage: AddressManageBean?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        map["order_type"] = order_type
        map["type"] = type
        map["goods_status"] = goods_status
        map["refund_reason"] = refund_reason
        map["ts_time"] = ts_time
        map["ts_money"] = ts_money
        map["apply_money"] = apply_money
        if (!replenish_content.isNullOrEmpty()) {
            map["replenish_content"] = replenish_content
        }
        if (!replenish_imgs.isNullOrEmpty()) {
            map["replenish_imgs"] = replenish_imgs
        }
        if (!replenish_video.isNullOrEmpty()) {
            map["replenish_video"] = replenish_video
        }
        if (addressManage != null) {
            map["province_id"] = addressManage.province_id ?: ""
            map["city_id"] = addressManage.city_id ?: ""
            map["district_id"] = addressManage.town_id ?: ""
            map["address"] = addressManage.address ?: ""
            map["province_name"] = addressManage.province_name ?: ""
            map["city_name"] = addressManage.city_name ?: ""
            map["district_name"] = addressManage.town_name ?: ""
            map["consignee"] = addressManage.consignee ?: ""
            map["consignee_phone"] = addressManage.consignee_phone ?: ""
        }
        return map
    }

    /**
     * Pickup time and pickup address are read only when return_method is 2; for any other method
     * they are ignored, even if passed.
     */
    fun enterReturnInfo(sub_order_no: String, return_method: Int, useRangeBean: PickUpDateRangeUseBean?,
                        return_logistics: String?, return_waybill_no: String?, selectCompanyId: String?,
                        addressManageBean: AddressManageBean?, useRBAddressManageBean: AddressManageBean?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        map["return_method"] = return_method
        if (return_method == 2) {
            if (useRangeBean != null) {
                // Each bound is the bean's day joined by one space to its start or end time.
                map["pick_up_start_time"] = "${useRangeBean.day} ${useRangeBean.startTime}"
                map["pick_up_end_time"] = "${useRangeBean.day} ${useRangeBean.endTime}"
            }
            if (useRBAddressManageBean != null) {
                map["pick_up_province_name"] = useRBAddressManageBean.province_name ?: ""
                map["pick_up_province_id"] = useRBAddressManageBean.province_id ?: ""
                map["pick_up_city_name"] = useRBAddressManageBean.city_name ?: ""
                map["pick_up_city_id"] = useRBAddressManageBean.city_id ?: ""
                map["pick_up_district_name"] = useRBAddressManageBean.town_name ?: ""
                map["pick_up_district_id"] = useRBAddressManageBean.town_id ?: ""
                map["pick_up_address"] = useRBAddressManageBean.address ?: ""
                map["pick_up_consignee_phone"] = useRBAddressManageBean.consignee_phone ?: ""
                map["pick_up_consignee"] = useRBAddressManageBean.consignee ?: ""
            }
        }

        if (!return_logistics.isNullOrEmpty()) {
            map["return_logistics"] = return_logistics
        }

        if (!return_waybill_no.isNullOrEmpty()) {
            map["return_waybill_no"] = return_waybill_no
        }

        if (!selectCompanyId.isNullOrEmpty()) {
            // The chosen company id is sent as an Int under return_logisticsid. The return address
            // ids below are also parsed to Ints, unlike applyAfterSales, which sends them as
            // Strings.
            map["return_logisticsid"] = Utils.parseInt(selectCompanyId)
        }

        if (addressManageBean != null) {
            map["province_id"] = Utils.parseInt(addressManageBean.province_id)
            map["city_id"] = Utils.parseInt(addressManageBean.city_id)
            map["district_id"] = Utils.parseInt(addressManageBean.town_id)
            map["address"] = addressManageBean.address ?: ""
            map["consignee"] = addressManageBean.consignee ?: ""
            map["consignee_phone"] = addressManageBean.consignee_phone ?: ""
            map["province_name"] = addressManageBean.province_name ?: ""
            map["city_name"] = addressManageBean.city_name ?: ""
            map["district_name"] = addressManageBean.town_name ?: ""
        }
        return map
    }

    /**
     * 意向单确认收货
     */
    fun orderGoodsReceipt(sub_order_no_str: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no_str"] = sub_order_no_str
        // operator here, and is_ts in orderSendGoods, are fixed String values of 0.
        map["operator"] = "0"
        return map
    }

    fun orderSendGoods(order_no: String, order_type: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["order_no"] = order_no
        map["order_type"] = order_type
        map["is_ts"] = "0"
        return map
    }

    fun orderCancelDeleteOrder(type: String, order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = type
        map["order_no"] = order_no
        return map
    }

    /**
     * The order keys, the fixed type 4 and the refund reason text are sent only when
     * orderPersonInfoM is present. The receive_ fields are always sent, with ids parsed to Ints
     * and the bean's town fields used for area.
     */
    fun orderChangeAddress(addressManageBean: AddressManageBean, orderPersonInfoM: OrderPersonInfoM?): HashMap<String, Any> {
        val map = getBaseParameter()
        if (orderPersonInfoM != null) {
            map["sub_order_no"] = orderPersonInfoM.order_no ?: ""
            map["order_type"] = orderPersonInfoM.order_type ?: ""
            map["type"] = 4
            map["refund_reason"] = "修改地址"
        }
        map["receive_province_id"] = Utils.parseInt(addressManageBean.province_id)
        map["receive_city_id"] = Utils.parseInt(addressManageBean.city_id)
        map["receive_area_id"] = Utils.parseInt(addressManageBean.town_id)
        map["receive_province"] = addressManageBean.province_name ?: ""
        map["receive_city"] = addressManageBean.city_name ?: ""
        map["receive_area"] = addressManageBean.town_name ?: ""
        map["receive_address"] = addressManageBean.address ?: ""
        map["receive_name"] = addressManageBean.consignee ?: ""
        map["receive_phone"] = addressManageBean.consignee_phone ?: ""
        return map
    }

    /**
     * 获取售后列表
     */
    fun getServiceOrderList(is_ts: Boolean, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        // The Boolean is sent as the Int 1 or 0.
        if (is_ts) map["is_ts"] = 1 else map["is_ts"] = 0
        return map
    }

    /**
     * 获取售后详情
     */
    fun getAfterSales(sub_order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        return map
    }

    /**
     * 取消售后
     */
    fun cancelAfterSales(sub_order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        return map
    }

    fun getPeriodsPackageInventory(period: Int, periods_type: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["period"] = period
        map["periods_type"] = periods_type
        return map
    }

    /**
     * 拍卖期数的详情
     */
    fun getAuctionGoodInfo(draftM: SendAuctionDraft1M?): HashMap<String, Any> {
        // Reads the same draft fields as other_parameter in sendAuctionCreate, but order_type goes
        // to periods_type and order_no to main_order_no. A null draft gives an empty map.
        val map = getBaseParameter()
        if (draftM != null) {
            map["period"] = draftM.period ?: ""
            map["periods_type"] = draftM.order_type ?: ""
            map["main_order_no"] = draftM.order_no ?: ""
            map["package_id"] = draftM.package_id ?: ""
        }
        return map
    }

    fun getPersonItem(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["client"] = 1
        map["channel"] = 5
        return map
    }

    fun getLiveGoods(goods_ids: String): HashMap<String, Any> {
        val map = getBaseParameter()
        // goods_ids is passed through unchanged under periods_in, with no splitting or parsing.
        map["periods_in"] = goods_ids
        return map
    }

    fun getWinePartyOrderDetail(order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["main_order_no"] = order_no
        return map
    }

    fun userSendSmsCode(telephone: String, randstr: String, ticket: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["telephone"] = telephone
        map["randstr"] = randstr
        map["ticket"] = ticket
        return map
    }

    fun userLoginByCode(telephone: String, code: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["telephone"] = telephone
        map["code"] = code
        // reg_from is the fixed String 1 here and in the other login-related builders below.
        map["reg_from"] = "1"
        return map
    }

    fun userLoginQuit(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["reg_from"] = "1"
        return map
    }

    fun userOneClick(token: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["token"] = token
        map["reg_from"] = "1"
        return map
    }

    fun getUserOpenid(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["reg_from"] = "1"
        return map
    }

    /**
     * 酒局列表
     */
    fun getWinePartyList(page: Int, city_id: String, keywords: String?): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["city_id"] = city_id
        if (!keywords.isNullOrEmpty()) {
            map["keywords"] = keywords
        }
        return map
    }

    fun getWinepartyDetail(party_id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["party_id"] = party_id
        return map
    }

    /**
     * mid is the comma-joined id list: each id is written after a comma and the first character is
     * cut, so [3, 7] gives 3,7. The location comes from getSecondLonLat and is split into
     * longitude and latitude only when it has exactly two parts.
     */
    fun getHomeSeconHeaddData(midList: List<Int>?, shanGoLocationM: ShanGoLocationM): HashMap<String, Any> {
        val map = getBaseParameter()
        map["client"] = 1
        if (!midList.isNullOrEmpty()) {
            val mid = StringBuilder()
            for (i in midList) {
                mid.append(",").append(i)
            }
            map["mid"] = mid.toString().substring(1)
        }
        val lonLat = getSecondLonLat(shanGoLocationM)
        if (!lonLat.isNullOrEmpty()) {
            val arr = lonLat.split(",")
            if (arr.size == 2) {
                map["longitude"] = arr[0]
                map["latitude"] = arr[1]
            }
        }
        return map
    }

    fun saveperiodrepurchmsg(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["is_msg"] = 1
        return map
    }

    /**
     * 查询预约取件时间
     */
    fun getPickUpDateRange(gd_id: String, pick_up_province_name: String,
                           pick_up_city_name: String, pick_up_district_name: String, pick_up_address: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["gd_id"] = gd_id
        map["pick_up_province_name"] = pick_up_province_name
        map["pick_up_city_name"] = pick_up_city_name
        map["pick_up_district_name"] = pick_up_district_name
        map["pick_up_address"] = pick_up_address
        return map
    }

    /**
     * Picks a lon,lat string in order of precedence. A selected city with a non-empty name wins
     * and supplies that city's coordinates. Otherwise the device location is used when both parts
     * are non-empty, and failing that the result is null.
     */
    fun getSecondLonLat(shanGoLocationM: ShanGoLocationM?): String? {
        var lonLat: String? = null
        if (shanGoLocationM != null) {
            val selectCityBean = shanGoLocationM.selectCityBean
            val cityName = selectCityBean?.name
            if (cityName.isNullOrEmpty()) {
                val locationLon = shanGoLocationM.locationM?.longitude
                val locationLat = shanGoLocationM.locationM?.latitude
                if (!locationLon.isNullOrEmpty() && !locationLat.isNullOrEmpty()) {
                    lonLat = "${locationLon},${locationLat}"
                } else {
                    val addCityName = shanGoLocationM.addressManageBean?.city_name
                    if (!addCityName.isNullOrEmpty()) {
                    }
                }
            } else {
                lonLat = "${shanGoLocationM.selectCityBean?.longitude},${shanGoLocationM.selectCityBean?.latitude}"
                cityName.toString()
            }
        }
        return lonLat
    }

    fun getMySendDetail(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun getOtherParameterDetail(auctionId: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        // A null auctionId is sent as an empty string rather than omitted.
        map["id"] = auctionId ?: ""
        return map
    }

    fun mySendAuctionAbandon(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun getWinePartyOrderCode(code: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["code"] = code
        return map
    }

    fun winePartyUseCode(entry_code: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["entry_code"] = entry_code
        return map
    }

    fun stagingGood(order_no: String, order_type: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = order_no
        map["order_type"] = order_type
        return map
    }

    fun upgradeColdChain(order_no: String, order_type: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = order_no
        map["order_type"] = order_type
        return map
    }

    fun userAttentionOperate(operate_uid: String, status: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["operate_uid"] = operate_uid
        map["status"] = status
        return map
    }

    fun getPushMessageList(notice_type: Int, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        // type is fixed at 1 while notice_type comes from the caller.
        map["type"] = 1
        map["notice_type"] = notice_type
        return map
    }

    /**
     * 读取全部消息
     */
    fun clearPushMessage(notice_type: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["notice_type"] = notice_type
        return map
    }

    fun readByNoticeType(data: GTPushM): HashMap<String, Any> {
        val map = getBaseParameter()
        // Both ids arrive as text on the push model and are sent as Ints from Utils.parseInt.
        map["notice_id"] = Utils.parseInt(data.notice_id)
        map["notice_type"] = Utils.parseInt(data.notice_type)
        return map
    }

    /**
     * 阅读单个消息
     */
    fun readPushMessage(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun userSetNewsPush(btntype: Int, btnstatus: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["btntype"] = btntype
        map["btnstatus"] = btnstatus
        return map
    }

    /**
     * Coupon, address and flag values decide which optional keys appear. submit_type, order_from,
     * items_info, the invoice and cart values, identity fields and special_type are always sent.
     */
    fun oderCreate(submit_type: Int, items_info: List<ConfirmOrderBean>, couponItem: NotIn?,
                   invoice_progress: Int, invoice_id: Int, is_cart: Int, realname: String,
                   id_card_no: String, special_type: Int, group_id: Int?,
                   addressManage: AddressManageBean?, is_replace_pay: Int?, choosePayMethod: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["submit_type"] = submit_type
        map["order_from"] = 1
        map["items_info"] = items_info
        // A coupon_type of 3001 sends the id as express_coupon_id. Any other type, or no coupon at
        // all, sends it under coupon_id, in both cases parsed with Utils.parseInt.
        if (couponItem?.coupon_type == "3001") {
            map["express_coupon_id"] = Utils.parseInt(couponItem?.id)
        } else {
            map["coupon_id"] = Utils.parseInt(couponItem?.id)
        }
        // Address ids are parsed to Ints, and the text fields and coordinates default to empty
        // strings when the address is null.
        map["province_id"] = Utils.parseInt(addressManage?.province_id)
        map["city_id"] = Utils.parseInt(addressManage?.city_id)
        map["district_id"] = Utils.parseInt(addressManage?.town_id)
        map["address"] = addressManage?.address ?: ""
        map["consignee"] = addressManage?.consignee ?: ""
        map["consignee_phone"] = addressManage?.consignee_phone ?: ""
        map["longitude"] = addressManage?.longitude ?: ""
        map["latitude"] = addressManage?.latitude ?: ""
        map["invoice_progress"] = invoice_progress
        map["invoice_id"] = invoice_id
        map["is_cart"] = is_cart
        // is_replace_pay is sent only when it is exactly 1; null and other values are left out.
        if (is_replace_pay != null && is_replace_pay == 1) {
            map["is_replace_pay"] = is_replace_pay
        }
        map["realname"] = realname
        map["id_card_no"] = id_card_no
        map["special_type"] = special_type
        if (group_id != null) {
            map["group_id"] = group_id
        }
        // pay_method is left out when choosePayMethod is 1 and sent for any other value.
        if (choosePayMethod != 1) {
            map["pay_method"] = choosePayMethod
        }
        return map
    }

    /**
     * Unlike oderCreate, every address value comes in already resolved, so nothing here is parsed
     * or defaulted.
     */
    fun oderRabbitCreate(items_info: List<ConfirmRabbitOrderBean>, province_id: Int, city_id: Int, district_id: Int,
                         address: String, consignee: String, consignee_phone: String): HashMap<String, Any> {
        val map = getBaseParameter()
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

    fun earnestCreate(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["order_from"] = 1
        map["type"] = 2
        map["goods_id"] = id
        return map
    }

    /**
     * Fixed zero values fill the discount, invoice and review keys. coupon_id starts as the Int 0
     * and is replaced by the given String when that is non-empty, so the sent value is either an
     * Int or a String.
     */
    fun oderWinePartyCreate(wineparty_owner_uid: Int, party_id: Int, package_id: Int, gid: Int, group_status: Int, coupon_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["wineparty_owner_uid"] = wineparty_owner_uid
        map["party_id"] = party_id
        map["package_id"] = package_id
        map["order_from"] = 1
        map["coupon_id"] = 0
        map["money_off_value"] = 0
        map["invoice_progress"] = 0
        map["invoice_id"] = 0
        map["gid"] = gid
        map["group_status"] = group_status
        map["review_status"] = 0
        if (!coupon_id.isNullOrEmpty()) {
            map["coupon_id"] = coupon_id
        }
        return map
    }


    /**
     * 新增申请开票
     * invoice_progress 0.不要发票 1.要发票
     */
    fun orderInfoApplyBilling(sub_order_no: String, order_type: String, invoice_id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = sub_order_no
        map["order_type"] = order_type
        map["invoice_progress"] = 1
        map["invoice_id"] = invoice_id
        return map
    }

    /**
     * Mirrors the coupon split in oderCreate. An express coupon forces is_use_coupon to 0;
     * otherwise useCoupon chooses between 1 and 0. Missing coordinates default to the String 0.
     */
    fun orderCalculateMoney(submit_type: Int, items_info: List<ConfirmOrderBean>, useCoupon: Boolean,
                            couponItem: NotIn?,
                            province_id: Int, city_id: Int, district_id: Int, special_type: Int,
                            longitude: String?, latitude: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["submit_type"] = submit_type
        map["items_info"] = items_info
        if (couponItem?.coupon_type == "3001") {
            map["express_coupon_id"] = Utils.parseInt(couponItem?.id)
            map["is_use_coupon"] = 0
        } else {
            map["coupon_id"] = Utils.parseInt(couponItem?.id)
            if (useCoupon) {
                map["is_use_coupon"] = 1
            } else {
                map["is_use_coupon"] = 0
            }
        }
        map["province_id"] = province_id
        map["city_id"] = city_id
        map["district_id"] = district_id
        map["special_type"] = special_type
        map["longitude"] = longitude ?: "0"
        map["latitude"] = latitude ?: "0"
        return map
    }

    fun orderWineCalculateMoney(party_id: Int, package_id: Int, coupon_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["party_id"] = party_id
        map["package_id"] = package_id
        // coupon_id is parsed to an Int and sent only when non-empty.
        if (!coupon_id.isNullOrEmpty()) {
            map["coupon_id"] = Utils.parseInt(coupon_id)
        }
        return map
    }

    /**
     * 优惠券列表
     */
    fun couponissueOrderCoupon(type: String, items_info: ArrayList<ConfirmOrderOrderCouponBean>,
                               total_discount: String? = null): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = type
        // total_discount is sent only when non-empty; items_info is always sent.
        if (!total_discount.isNullOrEmpty()) {
            map["total_discount"] = total_discount
        }
        map["items_info"] = items_info
        return map
    }

    /**
     * 计算购物车商品的金额
     */
    fun cartCalculateGoodsMoney(items_info: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["items_info"] = items_info
        return map
    }

    fun getAllTopicList(topicid: Int, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["topic_id"] = topicid
        return map
    }

    /**
     * Builds paging by hand with page 1 and limit 5 instead of using getBasePageParameter's
     * default limit of 10.
     */
    fun getRefreshTopic(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = 2
        map["page"] = 1
        map["limit"] = 5
        return map
    }


    /**
     * 获取帖子列表评论
     * posts_id: 帖子id
     */
    fun getPostsCommentList(page: Int, id: String): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["posts_id"] = id
        return map
    }


    fun getHotTopic(type: String, title: String, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = type
        map["title"] = title
        return map
    }


    /**
     * 发表帖子评论
     */
    fun postsComment(posts_id: Int, content: String, type_data: String,
                     first_id: String?, reply_comment_id: String?, reply_uid: String?,
                     refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        // Each reply id is parsed to an Int and sent only when non-empty. record_id is tied to
        // refuse_pid and is sent, parsed, only when refuse_pid is non-empty.
        val map = getBaseParameter()
        map["posts_id"] = posts_id
        map["content"] = content
        map["type_data"] = type_data
        if (!first_id.isNullOrEmpty()) {
            map["first_id"] = Utils.parseInt(first_id)
        }
        if (!reply_comment_id.isNullOrEmpty()) {
            map["reply_comment_id"] = Utils.parseInt(reply_comment_id)
        }
        if (!reply_uid.isNullOrEmpty()) {
            map["reply_uid"] = Utils.parseInt(reply_uid)
        }
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseInt(refuse_pid)
            map["record_id"] = Utils.parseInt(record_id)
        }
        return map
    }

    /**
     * Each id is sent only when non-empty, so two empty arguments give an empty map.
     */
    fun getPostsDetail(id: String?, goods_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        if (!id.isNullOrEmpty()) {
            map["id"] = id
        }
        if (!goods_id.isNullOrEmpty()) {
            map["goods_id"] = goods_id
        }
        return map
    }

    fun getVideoCommentList(video_id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = 1
        map["status"] = 1
        map["video_id"] = video_id
        return map
    }

    /**
     * Sends locations as a MiaoFaMerchantsListM holding a lon,lat text and a city name, with
     * defaults of 0,0 and empty. A named selected city supplies both values. Otherwise device
     * coordinates replace the default lon,lat, and failing those the saved address's city name is
     * sent with lon,lat left at 0,0.
     */
    fun getMerchantsList(shanGoLocationM: ShanGoLocationM? = null): HashMap<String, Any> {
        val map = getBaseParameter()
        map["channel"] = "second"
        var lonLat = "0,0"
        var cityName = ""
        if (shanGoLocationM != null) {
            val selectCityBean = shanGoLocationM.selectCityBean
            val selectCityName = selectCityBean?.name
            if (selectCityName.isNullOrEmpty()) {
                val locationLon = shanGoLocationM.locationM?.longitude
                val locationLat = shanGoLocationM.locationM?.latitude
                if (!locationLon.isNullOrEmpty() && !locationLat.isNullOrEmpty()) {
                    lonLat = "${locationLon},${locationLat}"
                } else {
                    val addCityName = shanGoLocationM.addressManageBean?.city_name
                    if (!addCityName.isNullOrEmpty()) {
                        cityName = addCityName
                    }
                }
            } else {
                lonLat = "${shanGoLocationM.selectCityBean?.longitude},${shanGoLocationM.selectCityBean?.latitude}"
                cityName = shanGoLocationM.selectCityBean?.name.toString()
            }
        }
        map["locations"] = MiaoFaMerchantsListM(lonLat, cityName)
        return map
    }

    fun getDimensionList(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["list_type"] = 1
        return map
    }

    /**
     * 关键字获取项目列表
     */
    fun getMiaoFaList(page: Int, key: String?, value: String?, second_id: String?): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        // key and value are sent only as a pair; if either is empty, both are omitted.
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            map["key"] = key
            map["value"] = value
        }
        if (!second_id.isNullOrEmpty()) {
            map["second_id"] = second_id
        }
        return map
    }

    fun getCommunityUserList(page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["list_type"] = 1
        return map
    }

    /**
     * Joins mid the same way as getHomeSeconHeaddData; getMiaoFaSift1 below does the same without
     * the client key.
     */
    fun getMiaoFaHeadData(midList: List<Int>?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["client"] = 1
        if (!midList.isNullOrEmpty()) {
            val mid = StringBuilder()
            for (i in midList) {
                mid.append(",").append(i)
            }
            map["mid"] = mid.toString().substring(1)
        }
        return map
    }

    fun getMiaoFaSift1(midList: List<Int>?): HashMap<String, Any> {
        val map = getBaseParameter()
        if (!midList.isNullOrEmpty()) {
            val mid = StringBuilder()
            for (i in midList) {
                mid.append(",").append(i)
            }
            map["mid"] = mid.toString().substring(1)
        }
        return map
    }

    fun getMiaoFaGoodList(second_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["second_id"] = Utils.parseInt(second_id)
        return map
    }

    /**
     * Each entry of lonlat becomes its own top-level key holding the list. extend is written last,
     * so an entry named extend would be replaced.
     */
    fun getMiaoFaOtherData(lonlat: HashMap<String, List<String>>, startIndex: Int, endIndex: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        if (lonlat.isNotEmpty()) {
            for ((key, valueArr) in lonlat) {
                map[key] = valueArr
            }
        }
        map["extend"] = MiaoFaExtend(startIndex, endIndex)
        return map
    }

    fun getOrderTrack(logisticCode: String, expressType: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["logisticCode"] = logisticCode
        map["expressType"] = expressType
        // isGetTrailUrl is a fixed Int of 2, sent next to the caller's code and express type.
        map["isGetTrailUrl"] = 2
        return map
    }

    /**
     * from 1 to 4 maps to type 0 to 3; any other value sends no type.
     */
    fun searchSecond(page: Int, keywords: String, from: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        when (from) {
            1 -> map["type"] = 0
            2 -> map["type"] = 1
            3 -> map["type"] = 2
            4 -> map["type"] = 3
        }
        map["keywords"] = keywords
        return map
    }

    fun getPostsCommentLike(id: Int, action: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["type"] = 1
        map["action"] = action
        return map
    }

    /**
     * is_ap and is_vp are always 1. submit_type 0 sets only use_flash and 1 sets only use_second,
     * leaving the other key absent; 4 sets both to 1; null or any other value sends both as 0.
     */
    fun getAddPurchase(submit_type: Int?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["is_ap"] = 1
        map["is_vp"] = 1

        when (submit_type) {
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

    fun getOtherPostsPostsList(other_uid: Int, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = 1
        map["other_uid"] = other_uid
        return map
    }

    /**
     * 发送评论
     */
    fun videoCommentPublish(video_id: Int, content: String?, type_data: String?, pid: String,
                            refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        // content and type_data default to empty strings. record_id is parsed and sent only
        // together with a non-empty refuse_pid.
        val map = getBaseParameter()
        map["video_id"] = video_id
        //评论内容
        map["content"] = content ?: ""
        map["type_data"] = type_data ?: ""
        map["pid"] = pid
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseInt(refuse_pid)
            map["record_id"] = Utils.parseInt(record_id)
        }
        return map
    }

    /**
     * 微信登陆接口
     */
    fun wechatLogin(unionid: String, openid: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["unionid"] = unionid//微信UnionID
        map["openid"] = openid//微信OpenID
        map["reg_from"] = "1"//客户端注册来源 1是安卓
        return map
    }

    /**
     * 微信绑定手机号登陆
     */
    fun wechatBindPhone(unionid: String, openid: String, telephone: String, code: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["unionid"] = unionid//微信UnionID
        map["openid"] = openid//微信OpenID
        map["reg_from"] = "1"//客户端注册来源 1是安卓
        map["telephone"] = telephone
        map["code"] = code
        return map
    }

    fun bindingWechat(openid: String, unionid: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["openid"] = openid
        map["unionid"] = unionid
        return map
    }

    fun getWinePostsPostsList(page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = 2
        return map
    }

    fun getPostsPostsLike(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["type"] = 0
        return map
    }

    /**
     * from 3 sends goods_id parsed to an Int with type 1 and omits video_url; every other from,
     * including null, sends video_url. Unlike the comment builders, refuse_pid and record_id are
     * both added when record_id is non-empty.
     */
    fun postCreate(content: String, topicid: String, type_data: String,
                   video_url: String, record_id: String?, refuse_pid: String?,
                   from: String?, goods_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["content"] = content
        map["topicid"] = topicid
        map["type_data"] = type_data
        when (from) {
            "3" -> {
                map["goods_id"] = Utils.parseInt(goods_id)
                map["type"] = 1
            }
            else -> map["video_url"] = video_url
        }
        if (!record_id.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseInt(refuse_pid)
            map["record_id"] = Utils.parseInt(record_id)
        }
        return map
    }

    fun getHotPostsPostsList(topicid: Int, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = 0
        map["topicid"] = topicid
        return map
    }

    fun getAttentionList(operate_uid: String, type: String, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["operate_uid"] = operate_uid
        map["type"] = type
        return map
    }

    /**
     * 删除帖子
     */
    fun postDelete(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        //3:删除
        map["id"] = id
        map["type"] = 3
        return map
    }

    fun getBattleCommentList(page: Int, id: Int, express: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["express"] = express
        map["battle_id"] = id
        return map
    }

    fun battleCommentLike(battle_id: Int, comment_id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["battle_id"] = battle_id
        map["comment_id"] = comment_id
        return map
    }

    fun getBattleCommentInfo(page: Int, id: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["id"] = id
        return map
    }

    fun battleDetailGoVote(battle_id: Int, type: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["battle_id"] = battle_id
        map["type"] = type
        return map
    }

    /**
     * content defaults to empty. type_data and the refuse ids are added only when non-empty, and
     * comment_id only when non-null.
     */
    fun battleComment(battle_id: Int, express: Int, content: String?, type_data: String?, comment_id: Int?, refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["battle_id"] = battle_id
        //评论内容
        map["content"] = content ?: ""
        map["express"] = express
        if (!type_data.isNullOrEmpty()) {
            map["type_data"] = type_data
        }
        if (comment_id == null) {
        } else {
            map["comment_id"] = comment_id
        }
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseInt(refuse_pid)
            map["record_id"] = Utils.parseInt(record_id)
        }
        return map
    }

    fun getWineCommentLike(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["type"] = 0
        return map
    }

    fun getWineCommentItemLike(id: Int, action: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["type"] = 1
        map["action"] = action
        return map
    }

    fun getPostsWineCommentList(page: Int, id: String): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["wine_evaluation_id"] = id
        return map
    }

    fun postsWineComment(id: Int, content: String, type_data: String,
                         first_id: String?, reply_comment_id: String?, reply_uid: String?,
                         refuse_pid: String?, record_id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["wine_evaluation_id"] = id
        map["content"] = content
        map["type_data"] = type_data
        if (!first_id.isNullOrEmpty()) {
            map["first_id"] = Utils.parseInt(first_id)
        }
        if (!reply_comment_id.isNullOrEmpty()) {
            map["reply_comment_id"] = Utils.parseInt(reply_comment_id)
        }
        if (!reply_uid.isNullOrEmpty()) {
            map["reply_uid"] = Utils.parseInt(reply_uid)
        }
        if (!refuse_pid.isNullOrEmpty()) {
            map["refuse_pid"] = Utils.parseInt(refuse_pid)
            map["record_id"] = Utils.parseInt(record_id)
        }
        return map
    }

    fun videoUploadCreateUploadVideo(FileName: String, Title: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["FileName"] = FileName
        map["Title"] = Title
        return map
    }

    fun getBattleDetail(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun getLiveDetail(live_id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["live_id"] = live_id
        return map
    }

    fun getShoppingCartList(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["groupid"] = "2"
        return map
    }


    /**
     * 通过id获取直播评论
     */
    fun getLiveComment(live_id: Int): HashMap<String, Any> {
        // Always requests the first page with the default limit of 10.
        val map = getBasePageParameter(1)
        map["live_id"] = live_id
        return map
    }

    /**
     * 发表评论
     */
    fun addLiveComment(live_id: Int,  message: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["live_id"] = live_id
        map["message"] = message
        return map
    }

    fun closeAuthorize(telephone: String, code: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["telephone"] = telephone
        map["code"] = code
        return map
    }

    fun getVersionInfo(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["apk_channel"] = 1
        return map
    }

    /**
     * 关闭账号
     */
    fun closeUserId(close_reason: String, access_token: String, timestamp: String): HashMap<String, Any> {
        // access_token and timestamp go in the body exactly as given, apart from the access-token
        // and T headers that getHeaderMap builds.
        val map = getBaseParameter()
        //关闭原因
        map["close_reason"] = close_reason
        //token
        map["access_token"] = access_token
        //时间戳
        map["timestamp"] = timestamp
        return map
    }

    /**
     * Only non-null fields are sent, so a partial update carries just the changed values; an empty
     * String is still sent.
     */
    fun userUpdate(avatar_image: String?, nickname: String?, sex: String?, birthday: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        if (avatar_image != null) {
            map["avatar_image"] = avatar_image
        }
        if (nickname != null) {
            map["nickname"] = nickname
        }
        if (sex != null) {
            map["sex"] = sex
        }
        if (birthday != null) {
            map["birthday"] = birthday
        }
        return map
    }

    /**
     * 删除购物车商品数量
     */
    fun cartDelete(ids: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["ids"] = ids
        return map
    }

    /**
     * 修改购物车期数数量
     */
    fun cartChangeNums(id: String, nums: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["nums"] = nums
        return map
    }

    fun videoCommentLikeDeal(comment_id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["comment_id"] = comment_id
        return map
    }

    /**
     * 短视频点赞
     */
    fun videoLikeDeal(video_id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["video_id"] = video_id//视频ID
        return map
    }

    /**
     * The id is sent under video_id together with fixed type 3 and status 1.
     */
    fun videoDelete(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["video_id"] = id//视频ID
        map["type"] = 3
        map["status"] = 1
        return map
    }

    /**
     * 创建发票
     */
    fun receiptAdd(invoiceManageBean: InvoiceManageBean): HashMap<String, Any> {
        // Every invoice field defaults to an empty string when null, and is_default is always sent
        // as the String 0.
        val map = getBaseParameter()
        map["id"] = invoiceManageBean.id ?: ""
        //发票类型
        map["invoice_type"] = invoiceManageBean.invoice_type ?: ""
        map["type_id"] = invoiceManageBean.type_id ?: ""
        map["invoice_name"] = invoiceManageBean.invoice_name ?: ""
        //纳税人识别号
        map["taxpayer"] = invoiceManageBean.taxpayer ?: ""
        //联系方式
        map["telephone"] = invoiceManageBean.telephone ?: ""
        //邮箱
        map["email"] = invoiceManageBean.email ?: ""
        //公司地址
        map["company_address"] = invoiceManageBean.company_address ?: ""
        map["company_tel"] = invoiceManageBean.company_tel ?: ""
        //开户银行
        map["opening_bank"] = invoiceManageBean.opening_bank ?: ""
        //银行账号
        map["bank_account"] = invoiceManageBean.bank_account ?: ""

        map["consignee"] = invoiceManageBean.consignee ?: ""
        // Region ids and names are sent only when city_id parses to a number above 0 and city_name
        // is non-empty, so an incomplete region is left out as a whole.
        if (Utils.parseInt(invoiceManageBean.city_id) > 0 && !invoiceManageBean.city_name.isNullOrEmpty()) {
            map["province_id"] = invoiceManageBean.province_id ?: ""
            map["city_id"] = invoiceManageBean.city_id ?: ""
            map["town_id"] = invoiceManageBean.town_id ?: ""
            map["province_name"] = invoiceManageBean.province_name ?: ""
            map["city_name"] = invoiceManageBean.city_name ?: ""
            map["town_name"] = invoiceManageBean.town_name ?: ""
        }
        map["address"] = invoiceManageBean.address ?: ""
        map["is_default"] = "0"
        return map
    }

    fun deleteReceipt(id: List<Int>): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    /**
     * 获取自提范围内的门店列表
     */
    fun deliveryStoreRangeList(lng: String, lat: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["lng"] = lng
        map["lat"] = lat
        return map
    }

    fun businesshours(lonlat: String, good_id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["lonlat"] = lonlat
        map["good_id"] = good_id
        return map
    }

    /**
     * operate_uid: 用户id
     */
    fun communityGetUserInfo(operate_uid: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["operate_uid"] = operate_uid
        return map
    }

    /**
     * 删除收货地址
     */
    fun deleteAddress(id: List<Int>): HashMap<String, Any> {
        val map = getBaseParameter()
        //收货地址id
        map["id"] = id
        return map
    }

    /**
     * 设置默认地址
     */
    fun addressSetDefault(id: String): HashMap<String, Any> {
        // Sends is_default as the String 1, while receiptAdd sends 0.
        val map = getBaseParameter()
        map["id"] = id
        map["is_default"] = "1"
        return map
    }

    fun changeLoginAccount(telephone: String, code: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["telephone"] = telephone
        map["code"] = code
        return map
    }

    fun getCouponInfo(id: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = Utils.parseInt(id)
        return map
    }

    fun couponissueMy(type: Int, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = type
        return map
    }

    fun setSystemConfig(btntype: Int, btnstatus: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["btntype"] = btntype
        map["btnstatus"] = btnstatus
        return map
    }

    fun vinehooInfo(id: String, order_sn: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        map["order_sn"] = order_sn
        return map
    }

    /**
     * lonlat: 经纬度
     */
    fun getMiaoFaOtherDataQuery(lonlat: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["lonlat"] = lonlat
        map["channel"] = "second"
        return map
    }

    fun freightEstimateMoney(cityName: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["from_addr"] = cityName
        return map
    }

    /**
     * 添加地址
     */
    fun addressAdd(province_id: String, city_id: String, town_id: String, consignee: String,
                   consignee_phone: String, address: String, code: String, label: String,
                   province_name: String, city_name: String, town_name: String, is_default: String): HashMap<String, Any> {
        val map = getBaseParameter()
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

    /**
     * 更新地址
     */
    fun addressUpdate(id: String, province_id: String, city_id: String, town_id: String, consignee: String,
                      consignee_phone: String, address: String, code: String, label: String,
                      province_name: String, city_name: String, town_name: String, is_default: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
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

    /**
     * 是否同意协议
     * xid: 协议id
     */
    fun agreeProtocol(xid: Int): HashMap<String, Any> {
        // Carries page 1 and limit 10 from getBasePageParameter alongside xid.
        val map = getBasePageParameter(1)
        map["xid"] = xid
        return map
    }

    /**
     * 地址匹配城市
     * address: 地址
     */
    fun addressAiMatch(address: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["address"] = address
        return map
    }

    /**
     * 地址转换经纬度
     */
    fun tolonglat(addr: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["addr"] = addr
        return map
    }

    /**
     * 添加拍品收藏
     */
    fun auctionCollection(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["goods_id"] = id
        return map
    }

    fun auctionAuth(realname: String?, id_card: String?, alipay_account: String?, code: String?): HashMap<String, Any> {
        val map = getBaseParameter()
        map["realname"] = realname ?: ""
        map["id_card"] = id_card ?: ""
        map["alipay_account"] = alipay_account ?: ""
        map["code"] = code ?: ""
        return map
    }

    fun authenticationSubmit(real_name: String, id_card: String, info: String, quali_img: String, idcard_img: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["real_name"] = real_name
        map["id_card"] = id_card
        map["info"] = info
        map["quali_img"] = quali_img
        map["idcard_img"] = idcard_img
        return map
    }

    fun addShoppingCart(period: Int, package_id: Int, periods_type: Int, nums: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["period"] = period//期数id
        map["package_id"] = package_id//包装id
        map["periods_type"] = periods_type
        map["nums"] = nums//数量
        return map
    }

    fun getLiveList(page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["is_anchor"] = 0
        return map
    }

    fun periodsDelCollection(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun wineCollection(id: String, status: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["wine_id"] = id
        map["status"] = status
        return map
    }

    fun repurchaseStatistics(order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["sub_order_no"] = order_no
        return map
    }

    fun getShowFeedback(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["user_unique_code"] = DeviceInfoUtil.getUUID()
        return map
    }

    /**
     * from chooses the field list for the lookup, and unknown values send no fields key. The page
     * is always 1.
     */
    fun getSearchList(keyword: String, from: Int): HashMap<String, Any> {
        val map = getBasePageParameter(1)
        when (from) {
            1 -> map["fields"] = "id,winery_name_cn,winery_name_en"
            2 -> map["fields"] = "id,country_name_cn,country_name_en"
            3 -> map["fields"] = "id,regions_name_cn,regions_name_en"
            4 -> map["fields"] = "id,gname_en,gname_cn"
        }
        map["keyword"] = keyword
        return map
    }

    fun getSearchHot(type: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["type"] = type
        map["is_show"] = 1
        return map
    }

    /**
     * from 2 and 5 both map to channel commodity; any other value omits channel.
     */
    fun getSearchAll(page: Int, from: Int, search_type: String, keywords: String): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        when (from) {
            2 -> map["channel"] = "commodity"
            3 -> map["channel"] = "index"
            4 -> map["channel"] = "bbs"
            5 -> map["channel"] = "commodity"
        }
        map["search_type"] = search_type
        map["keywords"] = keywords
        return map
    }

    fun getFindAuctionList(page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["label"] = 3
        return map
    }

    fun getFindCommunityOtherData(list: List<FindCommunityFragmentOtherSendM>, startIndex: Int, endIndex: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["data"] = list
        map["start_index"] = startIndex
        map["end_index"] = endIndex
        return map
    }

    /**
     * Both invoice builders send way 0. They differ in the branch value and in whether the orders
     * go under orders or order_no.
     */
    fun goodInvoiceCreate(receipt_id: String, orders: String): HashMap<String, Any> {
        val map = getBaseParameter()
        //开票主体
        map["branch"] = "0"
        //开票信息
        map["orders"] = orders
        //开票方式
        map["way"] = 0
        //开票ID
        map["receipt_id"] = receipt_id
        return map
    }

    fun wineInvoiceCreate(receipt_id: String, order_no: String): HashMap<String, Any> {
        val map = getBaseParameter()
        //开票主体
        map["branch"] = "3"
        //开票方式
        map["way"] = 0
        //开票ID
        map["receipt_id"] = receipt_id
        //开票信息
        map["order_no"] = order_no
        return map
    }

    fun winesmellCollection(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        // status is always the String 0 for this call.
        map["status"] = "0"
        return map
    }

    /**
     * 问卷调查提交
     */
    fun submitQuestionnaire(id: Int, result: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["satisfaction_survey_id"] = id
        map["result"] = result
        return map
    }

    /**
     * 意见提交
     */
    fun submitShowFeedback(keywords: String, satisfaction: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        // Uses the same device UUID source as getShowFeedback, so feedback and its lookup share
        // one user_unique_code.
        map["user_unique_code"] = DeviceInfoUtil.getUUID()
        map["keywords"] = keywords
        map["satisfaction"] = satisfaction
        return map
    }

    /**
     * Sender fields are sent only when the origin address is given; receiver fields are always
     * sent, each defaulting to empty.
     */
    fun standardCalendar(formAddressManageBean: AddressManageBean?, toAddressManageBean: AddressManageBean): HashMap<String, Any> {
        val map = getBaseParameter()
        if (formAddressManageBean != null) {
            map["senderProvince"] = formAddressManageBean.province_name ?: ""
            map["senderCity"] = formAddressManageBean.city_name ?: ""
            map["senderDistrict"] = formAddressManageBean.town_name ?: ""
            map["senderDetailAddress"] = formAddressManageBean.address ?: ""
        }
        map["receiverProvince"] = toAddressManageBean.province_name ?: ""
        map["receiverCity"] = toAddressManageBean.city_name ?: ""
        map["receiverDistrict"] = toAddressManageBean.town_name ?: ""
        map["receiverDetailAddress"] = toAddressManageBean.address ?: ""
        return map
    }

    fun submitLikeType(id: String, user_id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["user_portrait_labels_id"] = id
        map["user_portrait_id"] = user_id
        return map
    }

    fun getMySendAuctionList(type: String, keyword: String, page: Int): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["type"] = type
        // The argument named keyword is sent under keywords, and only when non-empty.
        if (keyword.isNotEmpty()) map["keywords"] = keyword
        return map
    }

    /**
     * Sets is_login to 1 on the passed model when appIsLogin is true, which changes the caller's
     * object; it never sets it back to 0. The model is sent as the only element of a list under
     * data.
     */
    fun buriedPoint(data: MainBuriedPointModel): HashMap<String, Any> {
        val map = getBaseParameter()
        if (data.appIsLogin) {
            data.is_login = 1
        }
        val list = ArrayList<MainBuriedPointModel>()
        list.add(data)
        map["data"] = list
        return map
    }

    /**
     * Builds the commodity list request from three parts: the channel or activity scope, an
     * optional location, and an optional sift of price bounds and list choices.
     */
    fun openapiCommodityList(channelId: String?, activityId: String?, page: Int, sort_type: String?, order: String?,
                             sift: DialogSiftM?, shanGoLocationM: ShanGoLocationM? = null): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        // An activityId that parses above 0 is sent as a one-element activity_list and channelId
        // is ignored; otherwise channelId is sent as a one-element periods_type.
        if (Utils.parseInt(activityId) > 0) {
            map["activity_list"] = arrayOf(Utils.parseInt(activityId))
        } else {
            map["periods_type"] = arrayOf(Utils.parseInt(channelId))
        }
        if (shanGoLocationM != null) {
            val cityName = shanGoLocationM.selectCityBean?.name
            // Follows the same precedence as getMerchantsList: a named selected city sends its
            // lon,lat and name, then device coordinates, then the saved address's city name alone.
            if (cityName.isNullOrEmpty()) {
                val locationLon = shanGoLocationM.locationM?.longitude
                val locationLat = shanGoLocationM.locationM?.latitude
                if (!locationLon.isNullOrEmpty() && !locationLat.isNullOrEmpty()) {
                    map["lonlat"] = "${locationLon},${locationLat}"
                } else {
                    val addCityName = shanGoLocationM.addressManageBean?.city_name
                    if (!addCityName.isNullOrEmpty()) {
                        map["city"] = addCityName
                    }
                }
            } else {
                map["lonlat"] = "${shanGoLocationM.selectCityBean?.longitude},${shanGoLocationM.selectCityBean?.latitude}"
                map["city"] = shanGoLocationM.selectCityBean?.name.toString()
            }
        }
        // Missing sort values default to sort and desc, so both keys are always present.
        map["sort_type"] = sort_type ?: "sort"
        map["order"] = order ?: "desc"
        if (sift != null) {
            // Prices are parsed with a fallback of -1 and sent only when 0 or more, so blank or
            // unparsable text leaves the bound out while 0 is kept.
            val minPrice = Utils.parseInt(sift.minPrice, -1)
            if (minPrice >= 0) {
                map["price_gte"] = minPrice
            }
            val maxPrice = Utils.parseInt(sift.maxPrice, -1)
            if (maxPrice >= 0) {
                map["price_lte"] = maxPrice
            }
            val typeList = sift.typeList
            val selectTypeIndex = sift.selectTypeIndex
            // A selected index of -1 means no choice and gives null. Any other index reads that
            // list entry, so it must lie within the list's bounds, and a null entry string becomes
            // an empty one.
            val types = if (selectTypeIndex != -1) arrayOf(typeList[selectTypeIndex].string ?: "") else null
            val cityList = sift.cityList
            val selectCityIndex = sift.selectCityIndex
            val cities = if (selectCityIndex != -1) arrayOf(cityList[selectCityIndex].string ?: "") else null
            val keyList = sift.keyList
            val selectKeyIndex = sift.selectKeyIndex
            val keys = if (selectKeyIndex != -1) arrayOf(keyList[selectKeyIndex].string ?: "") else null
            map["filters"] = ShanGoFiltersBean(cities, types, keys)
        }
        return map
    }

    fun searchKnowWine(page: Int, keywords: String): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["keywords"] = keywords
        return map
    }

    /**
     * Only non-empty fields are sent, and the image goes under both master_image and moddle_image.
     * wid is added only when given.
     */
    fun knowWineCreate(data: KnowWineEditPostM, wid: String? = null): HashMap<String, Any> {
        val map = getBaseParameter()
        if (!wid.isNullOrEmpty()) {
            map["wid"] = wid
        }
        if (!data.master_image.isNullOrEmpty()) {
            map["master_image"] = data.master_image!!
            map["moddle_image"] = data.master_image!!
        }
        if (!data.wename.isNullOrEmpty()) {
            map["wename"] = data.wename!!
        }
        if (!data.cid.isNullOrEmpty()) {
            map["cid"] = data.cid!!
        }
        if (!data.chaid.isNullOrEmpty()) {
            map["chaid"] = data.chaid!!
        }
        if (!data.aid.isNullOrEmpty()) {
            map["aid"] = data.aid!!
        }
        if (!data.wyear.isNullOrEmpty()) {
            map["wyear"] = data.wyear!!
        }
        if (!data.gid.isNullOrEmpty()) {
            map["gid"] = data.gid!!
        }
        if (!data.colorid.isNullOrEmpty()) {
            map["colorid"] = data.colorid!!
        }
        if (!data.smellid.isNullOrEmpty()) {
            map["smellid"] = data.smellid!!
        }
        if (!data.tasteid.isNullOrEmpty()) {
            map["tasteid"] = data.tasteid!!
        }
        if (!data.readyd_rink.isNullOrEmpty()) {
            map["readyd_rink"] = data.readyd_rink!!
        }
        if (!data.foodid.isNullOrEmpty()) {
            map["foodid"] = data.foodid!!
        }
        if (!data.temper.isNullOrEmpty()) {
            map["temper"] = data.temper!!
        }
        if (!data.tasting.isNullOrEmpty()) {
            map["tasting"] = data.tasting!!
        }
        if (!data.scores.isNullOrEmpty()) {
            map["scores"] = data.scores!!
        }
        return map
    }

    /**
     * 创建酒格评论
     */
    fun knowWineInfoAddComment(id: String, content: String, score: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["wid"] = id
        map["content"] = content
        map["score"] = score
        return map
    }


    /**
     * 获取酒格数据
     */
    fun knowWineInfo(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun knowWineInfoCommentList(page: Int, id: String): HashMap<String, Any> {
        val map = getBasePageParameter(page)
        map["wid"] = id
        return map
    }

    /**
     * 获取酒数据
     */
    fun knowWineInfoCountdata(id: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["wid"] = id
        return map
    }

    fun knowWine(imageurl: String): HashMap<String, Any> {
        val map = getBaseParameter()
        map["imageurl"] = imageurl
        return map
    }

    fun getTopicDetail(id: Int): HashMap<String, Any> {
        val map = getBaseParameter()
        map["id"] = id
        return map
    }

    fun auctionDelCollection(id: List<Int>): HashMap<String, Any> {
        val map = getBaseParameter()
        map["goods_ids"] = id
        return map
    }

    /**
     * The default limit is 10, and page is passed through unchanged.
     */
    fun getBasePageParameter(page: Int, limit: Int = 10): HashMap<String, Any> {
        val map = getBaseParameter()
        map["page"] = page
        map["limit"] = limit
        return map
    }

    fun getBaseLastIdParameter(last_id: String?, limit: Int = 10): HashMap<String, Any> {
        val map = getBaseParameter()
        // last_id arrives as text and is converted with Utils.parseLong; limit defaults to 10 as
        // in getBasePageParameter.
        map["last_id"] = Utils.parseLong(last_id)
        map["limit"] = limit
        return map
    }


    /**
     * Common base for the six ad event builders below, which each add event_type and event_weight.
     * The IMEI is sent only as the Utils.md5 result, and os is fixed at 0.
     */
    private fun uploadADDouYin(): HashMap<String, Any> {
        val map = getBaseParameter()
        map["oaid"] = DeviceInfoUtil.getOAID()
        map["imei"] = Utils.md5(DeviceInfoUtil.getIMEI())
        map["os"] = 0
        return map
    }

    /**
     * 注册行为
     */
    fun uploadADDouYinRegister(): HashMap<String, Any> {
        // The register and launch events share this base and differ only in event_type; the weight
        // is 0 for both.
        val map = uploadADDouYin()
        map["event_type"] = "active_register"
        map["event_weight"] = 0
        return map
    }

    /**
     * 启动行为
     */
    fun uploadADDouYinActive(): HashMap<String, Any> {
        val map = uploadADDouYin()
        map["event_type"] = "active"
        map["event_weight"] = 0
        return map
    }

    /**
     * 启动支付
     */
    fun uploadADDouYinPay(money: String?): HashMap<String, Any> {
        val map = uploadADDouYin()
        map["event_type"] = "active_pay"
        // event_weight is the money text parsed to a Double, with 0.0 passed as the fallback.
        map["event_weight"] = Utils.parseDouble(money, 0.0)
        return map
    }

    /**
     * 百度注册行为
     */
    fun uploadADBaiDuRegister(): HashMap<String, Any> {
        // Reuses the same base map, so these events carry the same device keys; only the
        // event_type text differs from the earlier builders.
        val map = uploadADDouYin()
        map["event_type"] = "register"
        map["event_weight"] = 0
        return map
    }

    /**
     * 百度激活行为
     */
    fun uploadADBaiDuActive(): HashMap<String, Any> {
        val map = uploadADDouYin()
        map["event_type"] = "activate"
        map["event_weight"] = 0
        return map
    }

    /**
     * 百度支付行为
     */
    fun uploadADBaiDuPay(money: String?): HashMap<String, Any> {
        val map = uploadADDouYin()
        map["event_type"] = "orders"
        // Parses the money the same way as the first pay event, then multiplies by 100: 12.5
        // becomes 1250.0, and a fallback of 0.0 stays 0.0.
        map["event_weight"] = Utils.parseDouble(money, 0.0) * 100
        return map
    }
}
