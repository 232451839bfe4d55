/*
 * Backs the address create and edit screen with LiveData for region data, the picked region, save
 * results and AI address matching. loadAreaData fetches the region JSON, parses it off the main
 * thread, and stores three parallel picker lists (item1, item2, item3) on the CityM it posts to
 * cityData. setProvince later reads those lists, together with the raw data.list tree, to turn
 * picker indices into names and ids. Add and update requests flatten an AddressManageBean into a
 * parameter map and post results to the same LiveData. Most calls go ahead only when the given
 * dialog's tryShow returns true.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import com.pelsalix.rouge.model.AddressAiMatchBean
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CityJsonBean
import com.pelsalix.rouge.model.CityM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CreateAddressViewModel : BaseViewModel() {
    /**
     * Receives the parsed CityM with its picker lists and code 0 on success; every failure path in
     * loadAreaData posts BaseModel(null, -1, null) instead.
     */
    val cityData = MutableLiveData<BaseModel<CityM>>()
    val addressData = MutableLiveData<AddressManageBean>()
    /**
     * Shared by addAddress and updateAddress, so an observer cannot tell from this LiveData alone
     * which request produced a result.
     */
    val addressResultData = MutableLiveData<BaseModel<Any>>()
    val aiMatchData = MutableLiveData<BaseModel<AddressAiMatchBean>>()

    /**
     * Does nothing when the dialog is null or tryShow returns false; a null address is sent as an
     * empty string.
     */
    fun matchAddressAi(loadingDialog: LoadingDialog?, address: String?) {
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.buildAddressOnlyMap(address ?: "")
            val headers = RequestParams.buildSignedParams("收货地址智能匹配接口", params, false)
            requestNetworkData(
                aiMatchData,
                RetrofitHelper.getLazyInstance().createV3Service().matchAddressAi(headers, params)
            )
        }
    }

    fun setProvince(
        loadingDialog: LoadingDialog?,
        cityM: CityM?,
        options1: Int,
        options2: Int,
        options3: Int
    ) {
        // Returns without posting to addressData when the dialog gate fails, so observers get no
        // result for that call.
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        // The index lookups run on Dispatchers.Default, and the result is posted back on Main
        // because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            // Any level that is skipped or fails keeps the bean's default values for its name and
            // id.
            val addressManageBean = AddressManageBean()
            val item1 = cityM?.item1
            val item2 = cityM?.item2
            val item3 = cityM?.item3
            if (item1 != null) {
                if (item1.isNotEmpty()) {
                    try {
                        // The name comes from the picker list and the id from data.list at the
                        // same index; this works because loadAreaData adds one item1 entry per
                        // data.list entry, in the same order. An out-of-range index is caught and
                        // both fields become empty strings.
                        addressManageBean.province_name = item1[options1].pickerViewText
                        addressManageBean.province_id = cityM?.data?.list?.get(options1)?.id.toString()
                    } catch (e: Exception) {
                        addressManageBean.province_name = ""
                        addressManageBean.province_id = ""
                    }
                }
                if (item2 != null) {
                    // City fields are filled only when the selected province has at least one city
                    // entry in item2.
                    if (item2.isNotEmpty() && item2[options1].isNotEmpty()) {
                        try {
                            addressManageBean.city_name = item2[options1][options2]
                            // A province with no children gets a placeholder city named "" from
                            // loadAreaData, but children is null here, so the id falls back to ""
                            // through the elvis operator.
                            addressManageBean.city_id =
                                cityM?.data?.list?.get(options1)?.children?.get(options2)?.id?.toString() ?: ""
                        } catch (e: java.lang.Exception) {
                            addressManageBean.city_name = ""
                            addressManageBean.city_id = ""
                        }
                    }
                    // Town fields are set only when item3 holds a nonempty town list for the
                    // chosen province and city. Picks outside those lists are caught, and the town
                    // name and id are cleared.
                    if (item3 != null && item2.isNotEmpty() && item3[options1].isNotEmpty() && item3[options1][options2].isNotEmpty()) {
                        try {
                            addressManageBean.town_name = item3[options1][options2][options3]
                            addressManageBean.town_id = cityM?.data?.list?.get(options1)?.children?.get(options2)
                                ?.children?.get(options3)?.id?.toString() ?: ""
                        } catch (e: java.lang.Exception) {
                            addressManageBean.town_name = ""
                            addressManageBean.town_id = ""
                        }
                    }
                }
            }
            viewModelScope.launch(Dispatchers.Main) {
                // Skips the post if viewModelScope has been cancelled before this block runs on
                // Main.
                if (viewModelScope.isActive) {
                    addressData.value = addressManageBean
                }
            }
        }
    }

    /**
     * Unlike the other requests this has no dialog gate. Every null field is sent as an empty
     * string, so the server receives all twelve keys.
     */
    fun addAddress(addressManageBean: AddressManageBean) {
        val params = RequestParams.buildAddressMap(
            addressManageBean.province_id ?: "",
            addressManageBean.city_id ?: "",
            addressManageBean.town_id ?: "",
            addressManageBean.consignee ?: "",
            addressManageBean.consignee_phone ?: "",
            addressManageBean.address ?: "",
            addressManageBean.code ?: "",
            addressManageBean.label ?: "",
            addressManageBean.province_name ?: "",
            addressManageBean.city_name ?: "",
            addressManageBean.town_name ?: "",
            addressManageBean.is_default ?: ""
        )
        val headers = RequestParams.buildSignedParams("添加用户收货地址", params, true)
        requestNetworkData(
            addressResultData,
            RetrofitHelper.getLazyInstance().createV3Service().addAddress(headers, params)
        )
    }

    /**
     * 修改收货地址
     */
    fun updateAddress(addressManageBean: AddressManageBean) {
        // Uses the same mapping as addAddress plus the record id. A null id is sent as an empty
        // string.
        val params = RequestParams.buildAddressUpdateMap(
            addressManageBean.id ?: "",
            addressManageBean.province_id ?: "",
            addressManageBean.city_id ?: "",
            addressManageBean.town_id ?: "",
            addressManageBean.consignee ?: "",
            addressManageBean.consignee_phone ?: "",
            addressManageBean.address ?: "",
            addressManageBean.code ?: "",
            addressManageBean.label ?: "",
            addressManageBean.province_name ?: "",
            addressManageBean.city_name ?: "",
            addressManageBean.town_name ?: "",
            addressManageBean.is_default ?: ""
        )
        val headers = RequestParams.buildSignedParams("修改用户收货地址", params, true)
        requestNetworkData(
            addressResultData,
            RetrofitHelper.getLazyInstance().createV3Service().updateAddress(headers, params)
        )
    }

    /**
     * 加载地区数据
     */
    fun loadAreaData(loadingDialog: LoadingDialog?, isForceShow: Boolean) {
        // When isForceShow is true the condition short-circuits, so tryShow is never called and
        // the request goes out even with a null dialog.
        if (!isForceShow && (loadingDialog == null || !loadingDialog.tryShow())) {
            return
        }
        val params = RequestParams.buildTimestampMap()
        // These headers come from buildOssHeaders rather than buildSignedParams, unlike the other
        // requests.
        val headers = RequestParams.buildOssHeaders("地区数据", params, false)
        requestRawData(
            RetrofitHelper.getLazyInstance().createV3Service().getAreaJson(headers, params), object : ResultCallback {
                override fun onResult(code: Int, msg: String?, data: Any?) {
                    // With a non-zero code, msg is not parsed and the failure model is posted at
                    // once.
                    if (code != 0) { // 失败
                        cityData.value = BaseModel(null, -1, null)
                        return
                    }
                    if (code == 0) {
                        viewModelScope.launch(Dispatchers.Default) {
                            // The response body arrives in msg and is parsed to CityM on a
                            // background dispatcher, because the region tree can be large.
                            val cityM = FormatUtils.fromJson2<CityM>(msg, CityM::class.java)
                            if (cityM == null) {
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (viewModelScope.isActive) {
                                        ToastUtil.getLazyInstance().showToast("数据不存在")
                                        cityData.value = BaseModel(null, -1, null)
                                    }
                                }
                                return@launch
                            }
                            // error_code is compared as the string "0", so a numeric-looking value
                            // such as "00" still counts as an error.
                            if (cityM.error_code != "0") {
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (viewModelScope.isActive) {
                                        ToastUtil.getLazyInstance().showToast(cityM.error_msg)
                                        cityData.value = BaseModel(null, -1, null)
                                    }
                                }
                                return@launch
                            }
                            if (cityM.data?.list == null) {
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (viewModelScope.isActive) {
                                        ToastUtil.getLazyInstance().showToast("数据不存在")
                                        cityData.value = BaseModel(null, -1, null)
                                    }
                                }
                                return@launch
                            }
                            // Already checked for null just above; a copy is taken so the later
                            // passes work on a non-null list.
                            val cityDataTemp = cityM.data?.list!!
                            // Build the three picker option levels: province, city, town
                            val options1Items: ArrayList<CityJsonBean> = ArrayList()
                            val options2Items: ArrayList<ArrayList<String>> = ArrayList()
                            val options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()
                            // First pass copies each province into a CityJsonBean tree. An empty
                            // level is replaced by a single "" entry so every level keeps at least
                            // one item at index 0. For example, a province with no children
                            // becomes one city named "" whose area is [""].
                            cityDataTemp.forEach { cityBean ->
                                val cityJsonBean = CityJsonBean()
                                cityJsonBean.name = cityBean.name ?: ""
                                val cities = ArrayList<CityJsonBean.CityBean>()
                                if (!cityBean.children.isNullOrEmpty()) {
                                    cityBean.children!!.forEach { cityBean1 ->
                                        val cityBean = CityJsonBean.CityBean()
                                        cityBean.name = cityBean1.name ?: ""
                                        val cityList = ArrayList<String>()
                                        if (!cityBean1.children.isNullOrEmpty()) {
                                            cityBean1.children!!.forEach { cityBean2 ->
                                                cityList.add(cityBean2.name ?: "")
                                            }
                                        } else {
                                            // A city with no towns gets area [""], so item3 still
                                            // has an entry at that city's position.
                                            cityList.add("")
                                        }
                                        cityBean.area = cityList
                                        cities.add(cityBean)
                                    }
                                } else {
                                    val city = CityJsonBean.CityBean()
                                    city.name = ""
                                    val area = ArrayList<String>()
                                    area.add("")
                                    city.area = area
                                    cities.add(city)
                                }
                                cityJsonBean.cityList = cities
                                options1Items.add(cityJsonBean)
                            }
                            // Second pass flattens the tree into parallel lists. options2Items[i]
                            // holds the city names of province i, and options3Items[i][j] holds
                            // the town names of city j in province i. For example, if the first
                            // province has three cities, options2Items[0] and options3Items[0]
                            // each have size 3.
                            options1Items.forEach { cityJsonBean ->
                                val mOptions1Items: ArrayList<String> = ArrayList()
                                val mOptions2Items: ArrayList<ArrayList<String>> = ArrayList()
                                cityJsonBean.cityList.forEach { city ->
                                    mOptions1Items.add(city.name)
                                    // Copies area into a new list so the nested picker list does
                                    // not share the CityBean's list object.
                                    val mOptions3Items: ArrayList<String> = ArrayList()
                                    mOptions3Items.addAll(city.area)
                                    mOptions2Items.add(mOptions3Items)
                                }
                                options2Items.add(mOptions1Items)
                                options3Items.add(mOptions2Items)
                            }
                            // Storing the lists on cityM is what lets setProvince read them back
                            // from the model posted to cityData.
                            cityM.item1 = options1Items
                            cityM.item2 = options2Items
                            cityM.item3 = options3Items
                            viewModelScope.launch(Dispatchers.Main) {
                                if (viewModelScope.isActive) {
                                    // Code 0 marks success here, matching the -1 used on every
                                    // failure path above.
                                    cityData.value = BaseModel(cityM, 0)
                                }
                            }
                        }
                    }
                }
            })
    }
}
