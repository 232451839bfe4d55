/*
 * ViewModel behind a product-list screen. Each request method builds a parameter map with
 * V3APIUtils, wraps that map in a header map, and passes the Retrofit call to requestNetworkData
 * together with the LiveData field the screen observes for that endpoint. Several methods first
 * need a LoadingDialog whose checkAndShowLoading returns true, and otherwise send nothing.
 * getListOtherData groups the new list items by their store ids and posts the request into data8.
 * setListOtherData writes returned delivery types back onto adapter rows and redraws only those
 * rows.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.adapter.MiaoFaFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.MiaoFaCityM
import com.pelsalix.rouge.model.MiaoFaM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.ShanGoOtherBeanBean
import com.pelsalix.rouge.model.ShanGoOtherBeanM
import com.pelsalix.rouge.model.ShanGoStoresBean
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each request method feeds exactly one of the numbered fields below, and both branches of
 * getPeriodsPackageInventory share data4, so an observer must watch the field that matches the
 * call it made.
 */
class MiaoFaFragmentVM : BaseViewModel() {
    /**
     * The lazy delegate creates each LiveData only on first access, whether an observer or a
     * request method touches it first.
     */
    val data by lazy { MutableLiveData<BaseModel<ShanGoTabFragmentM>>() }
    val data1 by lazy { MutableLiveData<BaseModel<SiftM>>() }
    val data2 by lazy { MutableLiveData<BaseModel<MiaoFaM>>() }
    val data3 by lazy { MutableLiveData<BaseModel<ShanGoAdListM>>() }
    val data4 by lazy { MutableLiveData<BaseModel<GoodPackageM>>() }
    val data5 by lazy { MutableLiveData<BaseModel<Any>>() }
    val data6 by lazy { MutableLiveData<BaseModel<SearchHotBean>>() }
    val data7 by lazy { MutableLiveData<BaseModel<AddressManageM>>() }
    val data8 by lazy { MutableLiveData<BaseModel<ShanGoOtherBeanM>>() }
    val data9 by lazy { MutableLiveData<BaseModel<MiaoFaCityM>>() }
    val data10 by lazy { MutableLiveData<BaseModel<List<Int>>>() }

    /**
     * 获取商品列表
     */
    fun openapiCommodityList(loadingDialog: LoadingDialog?, showLoading: Boolean, page: Int, sift: DialogSiftM?, sort_type: String?, order: String?, shanGoLocationM: ShanGoLocationM) {
        // When showLoading is false no dialog is needed and the request always goes out; when it
        // is true, a null dialog or a false checkAndShowLoading drops the request silently.
        if (showLoading) {
            if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
                return
            }
        }
        val map = V3APIUtils.openapiCommodityList("1", null, page, sort_type, order, sift, shanGoLocationM)
        requestNetworkData(data, RetrofitHelper.getInstance().getV3Server().openapiCommodityList(
            headerMap = V3APIUtils.getHeaderMap("查询秒发商品列表", map, true),
            body = map))
    }

    /**
     * 获取商家列表
     */
    fun getMerchantsList(shanGoLocationM: ShanGoLocationM) {
        val map = V3APIUtils.getMerchantsList(shanGoLocationM)
        requestNetworkData(data10, RetrofitHelper.getInstance().getV3Server().getMerchantsList(
            headerMap = V3APIUtils.getHeaderMap("获取当前定位下的商家ID列表", map, true),
            body = map))
    }

    /**
     * 广告位
     */
    fun getItemListAdList() {
        val map = V3APIUtils.getGoodItemAdList(2)
        requestNetworkData(data3, RetrofitHelper.getInstance().getV3Server().getAdList(
            headerMap = V3APIUtils.getHeaderMap("秒发列表广告位", map, false),
            body = map))
    }

    /**
     * 获取秒发可筛选商品国家、类型、关键词
     */
    fun getKeyList() {
        val map = V3APIUtils.getBaseParameter()
        requestNetworkData(data1, RetrofitHelper.getInstance().getV3Server().getMiaoFaGoodFilter(
            headerMap = V3APIUtils.getHeaderMap("获取秒发可筛选商品国家、类型、关键词", map, false),
            body = map))
    }

    /**
     * 秒发主页聚合
     */
    fun getHeadData(data: List<Int>?) {
        val map = V3APIUtils.getMiaoFaHeadData(data)
        requestNetworkData(data2, RetrofitHelper.getInstance().getV3Server().getSecondsHome(
            headerMap = V3APIUtils.getHeaderMap("秒发首页聚合", map, false),
            body = map))
    }

    /**
     * 获取期数套餐信息
     *
     * @param period 期数
     */
    fun getPeriodsPackageInventory(loadingDialog: LoadingDialog?, period: String?, periods_type: String?) {
        // Unlike openapiCommodityList there is no flag here, so a null dialog always means no
        // request and no update to data4.
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
            return
        }
        // periods_type is parsed with -1 as its fallback value, while period uses parseInt's own
        // default.
        val map = V3APIUtils.getPeriodsPackageInventory(Utils.parseInt(period), Utils.parseInt(periods_type, -1))
        // The branch tests the raw string, not the parsed number, and both endpoints receive the
        // same map and post into data4.
        if (periods_type == "9") {
            requestNetworkData(data4, RetrofitHelper.getInstance().getV3Server().getPeriods9PackageInventory(
                headerMap = V3APIUtils.getHeaderMap("获取商家期数套餐信息", map, false),
                body = map))
        } else {
            requestNetworkData(data4, RetrofitHelper.getInstance().getV3Server().getPeriodsPackageInventory(
                headerMap = V3APIUtils.getHeaderMap("获取期数套餐信息", map, false),
                body = map))
        }
    }

    /**
     * 加入购物车
     */
    fun addShoppingCart(loadingDialog: LoadingDialog?, period: String?, package_id: String?, periods_type: String?, nums: String?) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
            return
        }
        // A null nums is sent as an empty string rather than dropping the field.
        val map = V3APIUtils.addShoppingCart(Utils.parseInt(period),
                Utils.parseInt(package_id), Utils.parseInt(periods_type, -1), nums ?: "")
        requestNetworkData(data5, RetrofitHelper.getInstance().getV3Server().addShoppingCart(
            headerMap = V3APIUtils.getHeaderMap("加入购物车", map, true),
            body = map))
    }

    /**
     * 获取城市
     */
    fun getSelectCity(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
            return
        }
        val map = V3APIUtils.getBaseParameter()
        requestNetworkData(data9, RetrofitHelper.getInstance().getV3Server().getMiaoFaCity(
            headerMap = V3APIUtils.getHeaderMap("秒发商家地区", map, false),
            body = map))
    }

    /**
     * 查询秒发默认推荐搜索
     */
    fun getDefKey() {
        val map = V3APIUtils.getSearchHot(2)
        requestNetworkData(data6, RetrofitHelper.getInstance().getV3Server().getSearchDefKey(
            headerMap = V3APIUtils.getHeaderMap("根据频道获取默认搜索关键词", map, false),
            body = map))
    }

    /**
     * 获取地址列表
     */
    fun getAddressList() {
        // Guests get no request, so data7 keeps whatever value it last held.
        if (!SPUserUtil.isLogin()) return//游客模式不进行请求
        val map = V3APIUtils.getBaseParameter()
        requestNetworkData(data7, RetrofitHelper.getInstance().getV3Server().getAddressList(
            headerMap = V3APIUtils.getHeaderMap("获取收货地址列表", map, false),
            body = map))
    }

    /**
     * 获取ListIndex before~after商品的配送类型
     */
    fun setListOtherData(adapter: MiaoFaFragmentAdapter?, list: List<ShanGoOtherBeanBean?>?, start_index: String?, end_index: String?) {
        // Applies returned delivery types to rows already in the adapter, and changes nothing when
        // the list is empty or there is no adapter.
        if (list.isNullOrEmpty() || adapter == null) return
        // start_index becomes after and end_index becomes before; a missing or unparsable index
        // gives -1, which the bounds check below rejects.
        val after = Utils.parseInt(start_index, -1)
        val before = Utils.parseInt(end_index, -1)
        val data = adapter.data
        // An index equal to data.size passes the check, and subList(size, size) is just an empty
        // range, so nothing matches.
        if (after < 0 || after > data.size || before < 0 || before > data.size) return
        // When end is below start the scan runs from start to the end of the data, for example
        // size 30, start 20, end 10 covers rows 20 to 29; otherwise it is the half-open range
        // [start, end).
        val subList = if (before < after) data.subList(after, data.size) else data.subList(after, before)
        list.forEach { other ->
            if (other != null) {
                for (item in subList) {
                    // Only the first row with a matching id is updated, because the loop breaks
                    // right after it.
                    if (item.id == other.id) {
                        item.delivery_type = other.type
                        val headerLayoutCount = adapter.headerLayoutCount
                        // Adapter positions count header views before the data rows, so the header
                        // count is added to the item's data position.
                        adapter.notifyItemChanged(adapter.getItemPosition(item) + headerLayoutCount)
                        break
                    }
                }
            }
        }
    }

    /**
     * Resolves a location string on the calling thread, then builds the store-keyed request on
     * Dispatchers.Default.
     */
    fun getListOtherData(list: List<ShanGoTabFragmentBean>?, oldDataSize: Int, shanGoLocationM: ShanGoLocationM) {
        var lon: String? = null
        var lat: String? = null
        // The device location is used when its city is non-empty; otherwise the chosen city is
        // used when its name is non-empty; if neither applies, both coordinates stay null.
        if (!shanGoLocationM.locationM?.city.isNullOrEmpty()) {
            lon = shanGoLocationM.locationM?.longitude
            lat = shanGoLocationM.locationM?.latitude
        } else if (!shanGoLocationM.selectCityBean?.name.isNullOrEmpty()) {
            lon = shanGoLocationM.selectCityBean?.longitude
            lat = shanGoLocationM.selectCityBean?.latitude
        }
        // For example, longitude 116.4 and latitude 39.9 give "116.4,39.9", while a missing
        // coordinate becomes "0".
        val location = "${lon ?: "0"},${lat ?: "0"}"
        viewModelScope.launch(Dispatchers.Default) {
            val map: HashMap<String, ArrayList<String?>> = HashMap()
            list?.forEach {
                // Items with no id are skipped, and so are items whose stores JSON yields no
                // parsed entries.
                if (!it.id.isNullOrEmpty()) {
                    val formJsonArray = FormatUtil.fromJsonArray(it.stores, ShanGoStoresBean::class.java)?.list
                    if (!formJsonArray.isNullOrEmpty()) {
                        val sb = StringBuilder()
                        formJsonArray.forEach { f ->
                            if (!f.store_id.isNullOrEmpty()) {
                                // Store ids are joined with '#' and blank ids are skipped, so
                                // stores 5 and 8 produce "#5#8" before the leading '#' is deleted.
                                sb.append("#" + f.store_id)
                            }
                        }
                        if (sb.isNotEmpty()) {
                            sb.deleteCharAt(0)
                        }
                        val key = sb.toString()
                        if (key.isNotEmpty()) {
                            // Items that have the same store-id string share one key, so their ids
                            // build up in one list, for example two items at stores 5 and 8 give
                            // map["5#8"] = [idA, idB].
                            val arrayList: ArrayList<String?>? = map[key]
                            if (arrayList.isNullOrEmpty()) {
                                val arrayList1 = ArrayList<String?>()
                                arrayList1.add(it.id)
                                map[key] = arrayList1
                            } else {
                                arrayList.add(it.id)
                                map[key] = arrayList
                            }
                        }
                    }
                }
            }
            // If no item produced a key, nothing is sent and data8 is not updated.
            if (map.isEmpty()) {
                return@launch
            }
            // A negative oldDataSize is treated as 0; for example, oldDataSize 20 with 10 new
            // items gives after 20 and before 30.
            val after = if (oldDataSize < 0) 0 else oldDataSize
            val before = after + (list?.size ?: 0)
            val map1 = V3APIUtils.getMiaoFaOtherData(map, after, before)
            // The location string travels separately from the body, as a query built by
            // getMiaoFaOtherDataQuery, while the header map is built from map1.
            requestNetworkData(data8, RetrofitHelper.getInstance().getV3Server().getMiaoFaOtherData(
                headerMap = V3APIUtils.getHeaderMap("根据定位获取商家商品距离", map1, true),
                location = V3APIUtils.getMiaoFaOtherDataQuery(location = location),
                body = map1))
        }
    }
}
